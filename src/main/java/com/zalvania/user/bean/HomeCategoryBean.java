/*
 * Describes one home-screen category: an int logo value, an int id, a display name and a Class to
 * go to. The values are set together by the four-argument constructor or one by one through the
 * setters.
 */
package com.zalvania.user.bean;

/**
 * 首页类别实体类
 */

public class HomeCategoryBean {
    private int categoryLogo;
    private int categoryId;
    private String categoryName;
    /**
     * Stored as a raw Class, so the compiler does not restrict which class is held here.
     */
    private Class gotoPage;

    public HomeCategoryBean() {
    }

    public HomeCategoryBean(int categoryLogo, int categoryId, String categoryName, Class gotoPage) {
        this.categoryLogo = categoryLogo;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.gotoPage = gotoPage;
    }

    public int getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(int categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Class getGotoPage() {
        return gotoPage;
    }

    public void setGotoPage(Class gotoPage) {
        this.gotoPage = gotoPage;
    }
}
