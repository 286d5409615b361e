/*
 * Groups cart products under one shop, with the shop's freight and total as strings, a moduletype
 * string and the list of lines in carinfos.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 购物车店铺实体类，moduletype为"3"时快递配送
 */

public class CartShopBean {

    private String shopName;
    private String freight;
    private String totalAmount;
    private String moduletype;
    private List<CartProductBean> carinfos;

    public String getShopName() {
        return shopName;
    }

    public String getFreight() {
        return freight;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getModuletype() {
        return moduletype;
    }

    public List<CartProductBean> getCarinfos() {
        return carinfos;
    }
}
