/*
 * Read-only holder of a version entry (version, title, remark, url), filled only by reflection.
 */
package com.zalvania.user.bean;

/**
 * 版本信息实体类
 */

public class VersionInfoBean {

    private String version;
    private String title;
    private String remark;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
