/*
 * Holds one product line of a refund: name, SKU, price as a string, an int count and image URLs.
 * These are the same fields as OrderProductBean, without isRefund.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 退款单商品实体类
 */

public class OrderRefundProductBean {

    private String productName;
    private String productSku;
    private String productPrice;
    private int count;
    private List<String> productImages;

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
}
