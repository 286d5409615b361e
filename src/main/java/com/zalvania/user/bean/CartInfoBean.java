/*
 * Holds a cart or order summary: the shop groups of products, a total amount kept as a string, and
 * the delivery address.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 购物车/确认订单实体类
 */

public class CartInfoBean {

    private List<CartShopBean> list;
    private String totalAmount;
    private AddressBean address;

    public List<CartShopBean> getList() {
        return list;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public AddressBean getAddress() {
        return address;
    }
}
