/*
 * Holds one shop: an int sno, its name, a description and an icon string, readable through getters
 * only.
 */
package com.zalvania.user.bean;

/**
 * 店铺实体类
 */

public class ShopBean {

    private int sno;
    private String shopName;
    private String shopDesc;
    private String shopIcon;

    public int getSno() {
        return sno;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getShopIcon() {
        return shopIcon;
    }
}
