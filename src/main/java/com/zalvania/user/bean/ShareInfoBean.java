/*
 * Holds the four strings a share needs: a URL, a title, content text and an icon. Nothing here
 * checks that any of them is set.
 */
package com.zalvania.user.bean;

/**
 * 分享信息实体类
 */

public class ShareInfoBean {

    private String shareurl;
    private String sharetitle;
    private String sharecontent;
    private String shareicon;

    public String getShareurl() {
        return shareurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getShareicon() {
        return shareicon;
    }
}
