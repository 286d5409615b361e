/*
 * Groups the home screen's three lists: banners, products and notices. Each list is null until set
 * from outside, since nothing here initializes it.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 首页数据实体类
 */

public class HomeInfo {

    private List<BannerBean> banner;
    private List<ProductListBean> productList;
    private List<NoticeBean> notice;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }
}
