/*
 * Holds one banner's image URL string; nothing in the class sets it.
 */
package com.zalvania.user.bean;

/**
 * 轮播图实体类，imageurl为相对路径
 */

public class BannerBean {

    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }
}
