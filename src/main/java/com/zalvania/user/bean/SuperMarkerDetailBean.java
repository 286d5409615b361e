/*
 * Read-only holder of a shop's number, name, address, icon and category list. It has no setters or
 * constructor, so its private fields can only be filled by reflection. Until then they keep the
 * defaults 0 and null.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 店铺（超市）详情及商品分类实体类
 */

public class SuperMarkerDetailBean {

    private int shopSno;
    private String shopName;
    private String shopAddress;
    private String shopIcon;
    /**
     * Stays null unless the parsed data carries a category list, so callers should check it before
     * iterating.
     */
    private List<CategoryBean> categoryList;

    public int getShopSno() {
        return shopSno;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }
}
