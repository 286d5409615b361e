/*
 * Holds one product line of an order: name, SKU, price as a string, an int count, image URLs and
 * an isRefund string.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 订单商品实体类，isRefund: 1退款中 2已退款
 */

public class OrderProductBean {

    private String productName;
    private String productSku;
    private String productPrice;
    private int count;
    private List<String> productImages;
    /**
     * This is a string code, not a boolean, so checks must compare text.
     */
    private String isRefund;

    public String getProductName() {
        return productName;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getCount() {
        return count;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public String getIsRefund() {
        return isRefund;
    }
}
