/*
 * Holds one category: its int sno, a display name and an icon string.
 */
package com.zalvania.user.bean;

/**
 * 分类实体类
 */

public class CategoryBean {

    private int sno;
    private String categoryName;
    private String categoryIcon;

    public int getSno() {
        return sno;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }
}
