/*
 * Builds the cross-border home screen: an image banner, a four-column category grid and a paged
 * list of popular shops, each filled from its own POST request. initView wires the lists before
 * the three requests go out, and every reply comes back through onSuccess or onFailure, which
 * switch on the request path. The page field is shared by the load-more listener, requestShops,
 * onSuccess and loadMoreFailed: it is raised before a request and lowered again if a later page
 * fails. The categories and shops lists keep the same order as the adapter rows, so a tapped
 * position can be used to look up the item.
 */
package com.zalvania.user.crossborder.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BannerBean;
import com.zalvania.user.bean.CategoryBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.ShopBean;
import com.zalvania.user.crossborder.adapter.CategoryAdapter;
import com.zalvania.user.crossborder.adapter.ShopListAdapter;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跨境电商首页
 */

public class CrossBorderIndexActivity extends BaseActivity {
    /**
     * The three views are bound by id through the matching view-binding class before initView
     * runs.
     */
    @BindView(R.id.banner_cross_border)
    BGABanner mBanner;
    @BindView(R.id.rv_crossborder_category_list)
    RecyclerView rvCategory;
    @BindView(R.id.rv_crossborder_hot_shop_list)
    RecyclerView rvHotShop;
    // 当前页码
    private int page = 1;
    // 分页大小
    private final static int PAGE_SIZE = 20;
    // banner数据
    private List<BannerBean> banners = new ArrayList<>();
    // 分类适配器
    private CategoryAdapter categoryAdapter;
    /**
     * Replaced by each category response and also handed to the adapter, so a click position
     * indexes the list being shown.
     */
    private List<CategoryBean> categories = new ArrayList<>();
    // 商户适配器
    private ShopListAdapter shopAdapter;
    /**
     * Kept in step with the shop adapter's rows so that the click listener can map a position to a
     * shop.
     */
    private List<ShopBean> shops = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cross_border_index;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.home_category_cross_border));
        // The adapters must exist before any request is sent, because onSuccess and initData use
        // them.
        initLists();
        requestBanners();
        requestCategories();
        requestShops();
    }

    private void initLists() {
        // Four categories per row; for example, eight categories fill two rows.
        rvCategory.setLayoutManager(new GridLayoutManager(context, 4));
        categoryAdapter = new CategoryAdapter(context, categories);
        rvCategory.setAdapter(categoryAdapter);
        rvHotShop.setLayoutManager(new LinearLayoutManager(context));
        shopAdapter = new ShopListAdapter(context, shops);
        // The divider is added before the adapter is attached, so it applies to every shop row.
        rvHotShop.addItemDecoration(createDivider(R.drawable.inset_recyclerview_divider));
        rvHotShop.setAdapter(shopAdapter);
    }

    /**
     * Builds a vertical divider that draws the given drawable between list rows.
     */
    public RecyclerView.ItemDecoration createDivider(@DrawableRes int id) {
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        Drawable drawable = getResources().getDrawable(id);
        divider.setDrawable(drawable);
        return divider;
    }

    @Override
    protected void initData() {
        // 分类点击监听
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CrossBorderIndexActivity.this, ShopListActivity.class);
                intent.putExtra("curCategoryId", categories.get(position).getSno());
                startActivity(intent);
            }
        });
        // 商户点击监听
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CrossBorderIndexActivity.this, ShopHomeActivity.class);
                intent.putExtra("shopSno", shops.get(position).getSno());
                startActivity(intent);
            }
        });
        // 加载更多数据
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before requesting it; loadMoreFailed steps back if that
                // page does not arrive.
                page += 1;
                requestShops();
            }
        });
    }

    /**
     * 初始化轮播
     */
    private void initBanner() {
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                handleBannerClick(banner, (ImageView) itemView, (BannerBean) model, position);
            }

            public void handleBannerClick(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
            }
        });
        // Each banner cell is filled with the image whose relative path is joined to the image
        // host from the application.
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                loadBannerImage(banner, (ImageView) itemView, (BannerBean) model, position);
            }

            public void loadBannerImage(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                String url = SmartUserApplication.getImgUrl() + model.getImageurl();
                GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_rectangle, url, itemView);
            }
        });
        // Called again on every banner response, so the banner always shows the newest list.
        mBanner.setData(banners, null);
    }

    // 请求广告图
    private void requestBanners() {
        Map<String, Object> headers = SmartUserApplication.getAuthHeaders();
        // Asks for up to four banner images; no loading dialog is shown, so the banner reply does
        // not dismiss one.
        headers.put("num", 4);
        NetworkRequest.postParams(context, TAG, "api/uapp/scoimageinfo/list", headers, this);
    }

    // 请求分类列表
    private void requestCategories() {
        LoadingDialog.show(context);
        Map<String, Object> headers = SmartUserApplication.getAuthHeaders();
        headers.put("moduletype", 3);
        NetworkRequest.postParams(context, TAG, "api/uapp/shopcategory/getshopcategorybymoduletype", headers, this);
    }

    // 请求热门商户列表
    private void requestShops() {
        LoadingDialog.show(context);
        Map<String, Object> headers = SmartUserApplication.getAuthHeaders();
        headers.put("limit", PAGE_SIZE);
        // The page number, not an item count, is sent as the offset, with PAGE_SIZE as the limit.
        headers.put("offset", page);
        headers.put("moduletype", 3);
        NetworkRequest.postParams(context, TAG, "api/uapp/shopinfo/getshopbypop", headers, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject response, String msg) {
        Type type;
        JsonObject data;
        switch (url) {
            case "api/uapp/scoimageinfo/list":
                if (code == 200) {
                    JsonArray array = response.getAsJsonArray("data");
                    if (array != null) {
                        // A banner reply without a data array leaves the old list and the banner
                        // unchanged.
                        banners = GsonUtils.getObjectList(array.toString(), BannerBean.class);
                        initBanner();
                    }
                }
                break;
            case "api/uapp/shopcategory/getshopcategorybymoduletype":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonArray array = response.getAsJsonArray("data");
                    if (array != null) {
                        categories = GsonUtils.getObjectList(array.toString(), CategoryBean.class);
                        // The field and the adapter now share the same new list, which keeps click
                        // positions aligned.
                        categoryAdapter.setNewData(categories);
                    }
                }
                break;
            case "api/uapp/shopinfo/getshopbypop":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    data = response.getAsJsonObject("data");
                    if (data != null) {
                        type = new TypeToken<PageBean<ShopBean>>() {
                        }.getType();
                        PageBean<ShopBean> pageBean = GsonUtils.jsonToBean(data.toString(), type);
                        // Only a reply to page 1 replaces the list; any later page is appended.
                        showShops(page == 1, pageBean.getRecords());
                    }
                } else {
                    // A non-200 code on a shop request is handled like a network failure.
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        // Dismisses the dialog whichever request failed.
        LoadingDialog.dismissDialog();
        if ("api/uapp/shopinfo/getshopbypop".equals(url)) {
            loadMoreFailed();
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Only a load-more can be rolled back; after a failed first page, page stays at 1 and
        // nothing is shown.
        if (page > 1) {
            page--;
            shopAdapter.loadMoreFail();
        }
    }

    // 处理商户列表
    private void showShops(boolean isRefresh, List<ShopBean> list) {
        // A null list is treated as empty.
        int size = list == null ? 0 : list.size();
        if (isRefresh) {
            shops.clear();
            if (list != null) {
                shops.addAll(list);
            }
            // On refresh, shops is cleared and refilled with the same items that the adapter
            // receives, keeping both in the same order.
            shopAdapter.setNewData(list);
        } else {
            if (size > 0) {
                shops.addAll(list);
                shopAdapter.addData(list);
            }
        }
        // A short page means no more data: for example, 7 shops with PAGE_SIZE 20 ends loading,
        // while exactly 20 allows another load-more.
        if (size < PAGE_SIZE) {
            // 加载完所有数据
            shopAdapter.loadMoreEnd(isRefresh);
        } else {
            shopAdapter.loadMoreComplete();
        }
    }
}
