/*
 * Lists shops, with a tab for each shop category and a paged list below. initView reads the
 * category to open from the intent, builds the list, and asks for the categories and the first
 * shop page. The categories reply builds the tabs and, after a short delay, selects the tab for
 * that category, which reloads page 1; tapping another tab does the same. The load-more row asks
 * for the next page, and tapping a shop opens ShopHomeActivity with its number. Replies are told
 * apart by URL, and pageNo and categoryId are the shared state read when they arrive.
 */
package com.zalvania.user.crossborder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.net.CurrentRequestCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.CategoryBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.ShopBean;
import com.zalvania.user.crossborder.adapter.ShopListAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.IndicatorLineUtil;
import com.zalvania.user.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity {

    @BindView(R.id.tablayout_shop_tab)
    TabLayout tablayoutShopTab;
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;

    /**
     * Intent extra key for the category to open. Without it categoryId is 0, no tab matches, and
     * the first tab is selected.
     */
    public static final String CUR_CATEGORY_ID_EXTRA = "curCategoryId";

    /**
     * Shops per page; showShops ends load-more on a shorter reply.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Page number sent as "offset", starting at 1; loadMoreFailed steps it back when a later page
     * fails.
     */
    private int pageNo = 1;
    private int categoryId = 0;
    /**
     * Index of the tab whose sno matches categoryId, or 0 when none does.
     */
    private int selectedTabIndex;

    /**
     * Replaced whole by the categories reply; each tab's tag holds one category's sno.
     */
    private List<CategoryBean> categories = new ArrayList<>();
    private List<ShopBean> shops = new ArrayList<>();

    private ShopListAdapter shopAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getInt(CUR_CATEGORY_ID_EXTRA, 0);
        }
        initShopList();

        // Both requests go out together, so the first shop page uses the categoryId from the
        // intent before any tab exists.
        requestCategories();
        requestShops();
    }

    @Override
    protected void initData() {
        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ShopListActivity.this, ShopHomeActivity.class);
            // position indexes shops, which showShops keeps in step with the adapter's rows.
            intent.putExtra(ShopHomeActivity.SHOP_SNO_EXTRA, shops.get(position).getSno());
            startActivity(intent);
        });
        // pageNo is raised before the request. showShops then treats any page other than 1 as an
        // append.
        shopAdapter.setOnLoadMoreListener(() -> {
            pageNo++;
            requestShops();
        });
    }

    private void initShopList() {
        rvShopList.setLayoutManager(new LinearLayoutManager(context));
        shopAdapter = new ShopListAdapter(context, shops);
        rvShopList.addItemDecoration(createDividerDecoration(R.drawable.inset_recyclerview_divider));
        rvShopList.setAdapter(shopAdapter);
        initEmptyView();
    }

    /**
     * Builds a vertical divider that draws the given drawable between rows.
     */
    public RecyclerView.ItemDecoration createDividerDecoration(@DrawableRes int resId) {
        DividerItemDecoration drawableDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        drawableDivider.setDrawable(getResources().getDrawable(resId));
        return drawableDivider;
    }

    private void initEmptyView() {
        View emptyView = View.inflate(context, R.layout.layout_empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty_view);
        // The adapter shows this view when it has no rows.
        tvEmpty.setText("该分类下还没有商家入驻哦");
        shopAdapter.setEmptyView(emptyView);
    }

    private void initTabs() {
        selectedTabIndex = 0;

        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tablayoutShopTab.newTab();
            tab.setTag(categories.get(i).getSno());
            tab.setText(categories.get(i).getCategoryName());
            // Added unselected, so that selecting the first tab below is a selection too.
            tablayoutShopTab.addTab(tab, false);

            // The tab whose sno equals categoryId sets the screen title and is remembered for
            // selection. With no match the index stays 0 and the title is left as it is.
            if (categoryId == categories.get(i).getSno()) {
                tvTitle.setText(categories.get(i).getCategoryName());
                selectedTabIndex = i;
            }
        }

        // The tab listener is added below before this runnable runs, so the selection made here
        // reaches onTabSelected and loads the chosen category's first page.
        tablayoutShopTab.postDelayed(new Runnable() {

            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(tablayoutShopTab, 0, 0);
                TabLayout.Tab selectedTab = tablayoutShopTab.getTabAt(selectedTabIndex);
                if (selectedTab != null) {
                    selectedTab.select();
                }
            }
        }, 100);

        tablayoutShopTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.master));

        tablayoutShopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was set to the category's sno in the loop above; the cast unboxes it.
                categoryId = (int) tab.getTag();
                tvTitle.setText(tab.getText());
                // Resetting to page 1 and clearing the rows makes the reply be shown as a fresh
                // list.
                pageNo = 1;
                shops.clear();
                requestShops();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void requestCategories() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("moduletype", 3);
        NetworkRequest.postParams(context, TAG, "api/uapp/shopcategory/getshopcategorybymoduletype", params, this);
    }

    private void requestShops() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("categorySno", categoryId);
        params.put("limit", PAGE_SIZE);
        // offset carries the page number, not a row count.
        params.put("offset", pageNo);
        params.put("shopName", "");
        params.put("moduletype", 3);
        // A reply for a category that is no longer selected is dropped, whenever it arrives.
        final int requestedCategoryId = categoryId;
        NetworkRequest.postParams(context, TAG, "api/uapp/shopinfo/getshopbymoduletype", params, new CurrentRequestCallback(this) {
            @Override
            protected boolean isCurrent() {
                return requestedCategoryId == categoryId;
            }
        });
    }


    @Override
    public void onSuccess(String url, int code, JsonObject response, String msg) {
        LoadingDialog.dismissDialog();
        switch (url) {
            case "api/uapp/shopcategory/getshopcategorybymoduletype":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonArray array = response.getAsJsonArray("data");
                    if (array != null) {
                        // categories is replaced by the parsed list, and initTabs builds tabs from
                        // it.
                        categories = GsonUtils.getObjectList(array.toString(), CategoryBean.class);
                        initTabs();
                    }
                }
                break;

            case "api/uapp/shopinfo/getshopbymoduletype":
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        Type type = new TypeToken<PageBean<ShopBean>>() {
                        }.getType();
                        PageBean<ShopBean> page = GsonUtils.jsonToBean(data.toString(), type);
                        // pageNo as it stands at reply time decides between a fresh list and an
                        // append.
                        showShops(pageNo == 1, page.getRecords());
                    }
                } else {
                    // A non-200 reply for a later page steps back a page; for page 1 nothing
                    // changes.
                    loadMoreFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        LoadingDialog.dismissDialog();
        // Only a failed shop page is handled; a failed category request leaves the tabs empty.
        if ("api/uapp/shopinfo/getshopbymoduletype".equals(url)) {
            loadMoreFailed();
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // If page 3 fails, pageNo goes back to 2, so the next load-more asks for page 3 again.
        if (pageNo > 1) {
            pageNo--;
            shopAdapter.loadMoreFail();
        }
    }

    /**
     * A fresh page replaces the rows; a later page is appended only when it has rows. Fewer than
     * PAGE_SIZE rows ends load-more: 20 rows keep it open, 7 or none close it.
     */
    private void showShops(boolean fresh, List<ShopBean> list) {
        int size = list == null ? 0 : list.size();
        if (fresh) {
            shops.clear();
            if (list != null) {
                shops.addAll(list);
            }
            shopAdapter.setNewData(list);
        } else if (size > 0) {
            shops.addAll(list);
            shopAdapter.addData(list);
        }

        if (size < PAGE_SIZE) {
            shopAdapter.loadMoreEnd(fresh);
        } else {
            shopAdapter.loadMoreComplete();
        }
    }
}
