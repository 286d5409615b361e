/*
 * Shows one shop's home screen: a collapsing header with the shop's name, address and logo, a
 * category list and a paged product list. initView reads the shop number from the intent and asks
 * for the shop's categories. That reply fills the header and the category list, selects the first
 * category and asks for its first product page. A category tap or the load-more row asks for more
 * products, and pageNo and categoryId are the shared state read when replies arrive. A product's
 * add button loads its detail and opens the SKU dialog, which leads to order confirmation and then
 * the order list.
 */
package com.zalvania.user.crossborder.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.CategoryBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.ProductDetailBean;
import com.zalvania.user.bean.ProductListBean;
import com.zalvania.user.bean.SuperMarkerDetailBean;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.CurrentRequestCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.product.adapter.ProductCategoryAdapter;
import com.zalvania.user.product.adapter.ProductListAdapter;
import com.zalvania.user.product.activity.ProductDetailActivity;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopHomeActivity extends BaseActivity {
    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.iv_supermarket_header_logobg)
    ImageView ivSupermarketHeaderLogobg;
    @BindView(R.id.tv_supermarket_header_name)
    TextView tvSupermarketHeaderName;
    @BindView(R.id.iv_supermarket_header_logo)
    ImageView ivSupermarketHeaderLogo;
    @BindView(R.id.tv_supermarket_header_address)
    TextView tvSupermarketHeaderAddress;
    @BindView(R.id.appBarLayout_supermarket)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_collapsing)
    CollapsingToolbarLayout mCtbarLayout;
    @BindView(R.id.rv_supermarket_category)
    RecyclerView rvSupermarketCategory;
    @BindView(R.id.rv_supermarket_product)
    RecyclerView rvSupermarketProduct;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Intent extra key for the shop number; ShopListActivity puts it when a shop row is tapped.
     */
    public static final String SHOP_SNO_EXTRA = "shopSno";

    /**
     * Rows asked for per product page; showProducts takes a reply with fewer rows than this as the
     * last page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Page number sent as "offset", starting at 1. It is raised before a load-more request and
     * lowered again by loadMoreFailed when that page does not arrive.
     */
    private int pageNo = 1;
    /**
     * Read from the intent extra, 0 when absent, then replaced by the number the shop detail
     * carries in updateHeader.
     */
    private int shopSno;
    /**
     * Sno of the selected category; each product request captures it, and the value at reply time
     * is compared against that capture.
     */
    private int categoryId = 0;

    /**
     * Title shown when the header is fully collapsed; updateHeader overwrites it with the shop's
     * name.
     */
    private String shopName = "示例商城";

    /**
     * Set by the detail reply from loadProductDetail and handed to the SKU dialog.
     */
    private ProductDetailBean productDetail;
    private SuperMarkerDetailBean shopDetail;
    /**
     * The adapters are built on these lists and the click handlers index into them by position, so
     * each change to the rows is made here as well as in the adapter.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    private List<ProductListBean> productList = new ArrayList<>();

    private ProductCategoryAdapter categoryAdapter;
    private ProductListAdapter productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_home;
    }

    @Override
    protected void initView() {
        // Keeps the collapsing layout from shrinking below the status bar plus the title bar, so
        // that room stays for the title bar when collapsed.
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        int actionBarSize = (int) getResources().getDimension(R.dimen.title_bar_height);
        mCtbarLayout.setMinimumHeight(statusBarHeight + actionBarSize);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopSno = bundle.getInt(SHOP_SNO_EXTRA, 0);

        }
        // Adapters are built before the request, because updateHeader and showProducts fill them
        // when replies come.
        initLists();
        requestCategories();
    }

    @Override
    protected void initData() {
        // verticalOffset runs from 0 with the header fully open down to minus the total scroll
        // range when fully collapsed. Fully collapsed shows the title bar drawable and the shop
        // name; fully open is transparent with no title.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int absOffset = Math.abs(verticalOffset);
                if (0 - appBarLayout.getTotalScrollRange() == verticalOffset){
                    viewTitleBar.setBackground(getResources().getDrawable(R.drawable.bg_title_bar));
                    tvTitle.setText(shopName);
                }else if (verticalOffset == 0) {
                    tvTitle.setText("");
                    viewTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    tvTitle.setText("");
                    int colorTB = getResources().getColor(R.color.titlebar_color);
                    // In between, the fraction is how far the header has scrolled: with a range of
                    // 300 and an offset of -150 it is 0.5.
                    int transColor = colorWithAlpha(colorTB, Math.abs(absOffset * 1f) / appBarLayout.getTotalScrollRange());
                    viewTitleBar.setBackgroundColor(transColor);
                }
            }
        });
    }

    /**
     * Scales the alpha of color by alpha and returns it with red, green and blue fixed at 251, so
     * only the alpha of color is used. An alpha of 255 and a fraction of 0.5 give 127.5, which the
     * cast truncates to 127.
     */
    public int colorWithAlpha( int color,float alpha){
        int a = (int)(Color.alpha(color) * alpha);
        int r = 251;
        int g = 251;
        int b = 251;
        return Color.argb(a,r,g,b);
    }

    private void initLists() {
        rvSupermarketCategory.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new ProductCategoryAdapter(context, categoryList);
        rvSupermarketCategory.setAdapter(categoryAdapter);
        // Switching category resets to page 1 and clears the rows, so the reply is shown as a
        // fresh list.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryAdapter.setSelectedPosition(position);
            categoryId = categoryList.get(position).getSno();
            pageNo = 1;
            productList.clear();
            requestProducts();
        });

        rvSupermarketProduct.setLayoutManager(new LinearLayoutManager(context));
        productAdapter = new ProductListAdapter(context, productList, true);
        rvSupermarketProduct.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A click is acted on only when position indexes a row in productList.
            if (productList.size() > 0 && position < productList.size()) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", productList.get(position).getSno());
                startActivity(intent);
            }
        });
        // pageNo is raised before the request, so the reply is appended; loadMoreFailed lowers it
        // again if that page fails.
        productAdapter.setOnLoadMoreListener(() -> {
            pageNo++;
            requestProducts();
        });

        // The add button gives only the product number; the detail reply then opens the SKU
        // dialog.
        productAdapter.setAddClickListener(productSno -> loadProductDetail(productSno));

    }

    /**
     * Runs on the category reply. Only a non-empty category list selects the first category and
     * starts its product request; with none, no products are asked for.
     */
    private void updateHeader() {
        if (shopDetail != null) {
            // Later product and dialog requests send this number from the detail, not the one from
            // the intent.
            shopSno = shopDetail.getShopSno();
            // Shown once the detail arrives; a failed category request hides it instead.
            coordinatorLayout.setVisibility(View.VISIBLE);

            if (shopDetail.getCategoryList() != null && shopDetail.getCategoryList().size() > 0) {
                categoryList.clear();
                categoryList.addAll(shopDetail.getCategoryList());
                categoryAdapter.setNewData(categoryList);

                categoryId = categoryList.get(0).getSno();
                categoryAdapter.setSelectedPosition(0);
                pageNo = 1;
                requestProducts();
            }

            tvSupermarketHeaderName.setText(shopDetail.getShopName());
            tvSupermarketHeaderAddress.setText(shopDetail.getShopAddress());
            shopName = shopDetail.getShopName();

            // 商家logo
            String shopLogo = SmartUserApplication.getImgUrl() + shopDetail.getShopIcon();
            // The logo URL is the image base URL joined with the icon path. The same image fills
            // the logo and the background, and the background is drawn at 70% opacity.
            GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, shopLogo, ivSupermarketHeaderLogo);
            // 背景图
            GlideUtils.loadImageWithCallback(context, R.mipmap.ic_default_rectangle, shopLogo, ivSupermarketHeaderLogobg);
            ivSupermarketHeaderLogobg.setAlpha(0.7f);
        }
    }

    /**
     * Does nothing until the detail reply has set productDetail.
     */
    private void showSkuDialog() {
        if (productDetail != null) {
            ProductSkuDialog dialog = new ProductSkuDialog();
            Bundle args = new Bundle();
            args.putParcelable("productInfo", productDetail);
            args.putInt("shopSno", shopSno);
            args.putInt("fromPage", 1020);

            dialog.setArguments(args);
            dialog.setOnTouchOutside(true);
            // The shopSno put in the intent is the parameter the dialog reports, which hides the
            // field. Request code 1017 is the one onActivityResult checks.
            dialog.setPurchaseNowListentr((actionType, shopSno, productSno, productSku, productQty) -> {
                Intent intent = new Intent(context, OrderConfirmActivity.class);
                intent.putExtra("actionType", actionType);
                intent.putExtra("shopSno", shopSno);
                intent.putExtra("productSno", productSno);
                intent.putExtra("productSku", productSku);
                intent.putExtra("productQty", productQty);
                startActivityForResult(intent, 1017);
            });

            dialog.show(getSupportFragmentManager(), "");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from order confirmation opens the order list, with an empty
        // orderStatus.
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra("orderStatus", "");
            startActivity(intent);
        }
    }

    private void requestCategories() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("communitySno", "");
        params.put("shopSno", shopSno);
        // The category reply also carries the shop detail that fills the header.
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/getProductCategory", params, this);
    }

    private void requestProducts() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("limit", PAGE_SIZE);
        // offset carries the page number, not a row count: the third page sends 3.
        params.put("offset", pageNo);
        params.put("name", "");
        params.put("categorysno", categoryId);
        params.put("communitySno", "");
        params.put("shopSno", shopSno);
        // A reply for a category that is no longer selected is dropped, whenever it arrives.
        final int requestedCategoryId = categoryId;
        // isCurrent compares the captured sno with the field as it stands when the reply comes. A
        // category tap in between changes the field, so the older reply fails the check.
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/getProductinfo", params, new CurrentRequestCallback(this) {
            @Override
            protected boolean isCurrent() {
                return requestedCategoryId == categoryId;
            }
        });
    }

    /**
     * Called from the add button with the product's number; the reply is handled in onSuccess.
     */
    private void loadProductDetail(int productSno) {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("productSno", productSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/productDetails", params, this);
    }

    /**
     * Every branch dismisses the loading dialog. When code is not 200 or data is null, the screen
     * stays unchanged, but for the load-more row of a later product page.
     */
    @Override
    public void onSuccess(String url, int code, JsonObject response, String msg) {
        switch (url) {
            case "api/uapp/productInfo/getProductCategory":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        shopDetail = GsonUtils.jsonToBean(data.toString(), SuperMarkerDetailBean.class);
                        updateHeader();
                    }
                }
                break;
            case "api/uapp/productInfo/productDetails":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        productDetail = GsonUtils.jsonToBean(data.toString(), ProductDetailBean.class);
                        showSkuDialog();
                    }
                }
                break;
            case "api/uapp/productInfo/getProductinfo":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        Type type = new TypeToken<PageBean<ProductListBean>>() {
                        }.getType();
                        PageBean<ProductListBean> page = GsonUtils.jsonToBean(data.toString(), type);
                        // pageNo as it stands at reply time decides between a fresh list and an
                        // append.
                        showProducts(pageNo == 1, page.getRecords());
                    }
                } else {
                    // A non-200 reply for a later page steps back a page; for page 1 nothing
                    // changes.
                    loadMoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        LoadingDialog.dismissDialog();
        switch (url) {
            case "api/uapp/productInfo/getProductCategory":
                // Without categories the header and both lists are hidden.
                coordinatorLayout.setVisibility(View.GONE);
                break;
            case "api/uapp/productInfo/getProductinfo":
                loadMoreFailed();
                break;
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // If page 3 fails, pageNo goes back to 2, so the next load-more asks for page 3 again. A
        // failed page 1 leaves pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
            productAdapter.loadMoreFail();
        }
    }

    /**
     * A fresh page replaces the rows and scrolls to the top; a later page is appended only when it
     * has rows. Fewer than PAGE_SIZE rows ends load-more: 20 rows keep it open, 7 rows or none
     * close it.
     */
    private void showProducts(boolean fresh, List<ProductListBean> list) {
        int size = list == null ? 0 : list.size();
        if (fresh) {
            productList.clear();
            if (list != null) {
                productList.addAll(list);
            }
            productAdapter.setNewData(list);
            rvSupermarketProduct.scrollToPosition(0);
        } else if (size > 0) {
            productList.addAll(list);
            productAdapter.addData(list);
        }

        if (size < PAGE_SIZE) {
            productAdapter.loadMoreEnd(fresh);
        } else {
            productAdapter.loadMoreComplete();
        }
    }
}
