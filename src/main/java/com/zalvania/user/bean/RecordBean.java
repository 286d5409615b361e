/*
 * Holds one record entry: describes text and a createTime string.
 */
package com.zalvania.user.bean;

/**
 * 操作记录实体类
 */

public class RecordBean {

    private String describes;
    private String createTime;

    public String getDescribes() {
        return describes;
    }

    public String getCreateTime() {
        return createTime;
    }
}
