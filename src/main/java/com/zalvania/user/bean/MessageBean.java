/*
 * Holds one message: an int sno, a title, describes text and a createTime string, all read-only
 * from this class.
 */
package com.zalvania.user.bean;

/**
 * 消息实体类
 */

public class MessageBean {

    private int sno;
    private String title;
    private String describes;
    private String createTime;

    public int getSno() {
        return sno;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribes() {
        return describes;
    }

    public String getCreateTime() {
        return createTime;
    }
}
