/*
 * Holds one cart line: its own sno, the product's sno, name, SKU and price, the quantity and
 * maxqty, a selection flag and image URLs.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 购物车商品实体类，sno为购物车记录编号，isChecked: 1选中 0未选中
 */

public class CartProductBean {

    private int sno;
    private int productSno;
    private String productName;
    private String productSku;
    /**
     * The price stays a string, so any arithmetic needs parsing first.
     */
    private String productPrice;
    private int qty;
    private int maxqty;
    /**
     * The flag is a string, not a boolean.
     */
    private String isChecked;
    private List<String> productImages;

    public int getSno() {
        return sno;
    }

    public int getProductSno() {
        return productSno;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getQty() {
        return qty;
    }

    public int getMaxqty() {
        return maxqty;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public List<String> getProductImages() {
        return productImages;
    }
}
