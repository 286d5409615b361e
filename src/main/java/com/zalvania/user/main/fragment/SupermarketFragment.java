/*
 * Shows the stored community's shop as a collapsing header over a category list and a paged
 * product list, and runs the network requests behind them. Loading starts from the community
 * number kept in preferences. When the category reply has categories, it fills the header, selects
 * the first category and asks for its first page of products, and scrolling to the end asks for
 * the next page. A product's add button fetches its details and opens a SKU dialog, whose purchase
 * leads to order confirmation. All replies come back through onSuccess and onFailure keyed by
 * request path, and share page, categorySno and the two lists with the click and load-more
 * handlers.
 */
package com.zalvania.user.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseFragment;
import com.zalvania.user.bean.CategoryBean;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.PageBean;
import com.zalvania.user.bean.ProductDetailBean;
import com.zalvania.user.bean.ProductListBean;
import com.zalvania.user.bean.SuperMarkerDetailBean;
import com.zalvania.user.dialog.CallPhoneDialog;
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
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.StatusBarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商超主界面
 */
public class SupermarketFragment extends BaseFragment {
    /**
     * Title bar laid over the header; its background and text follow the app bar's scroll offset
     * through the listener set in initData.
     */
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.tv_title_bar_name)
    TextView tvTitleBarName;

    /**
     * Second copy of the shop icon, drawn at 70% opacity behind the header text.
     */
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
    /**
     * Given a minimum height of status bar plus title bar in initView, so that strip stays
     * uncovered when the header is fully collapsed.
     */
    @BindView(R.id.layout_collapsing)
    CollapsingToolbarLayout mCtbarLayout;

    @BindView(R.id.rv_supermarket_category)
    RecyclerView rvSupermarketCategory;
    @BindView(R.id.rv_supermarket_product)
    RecyclerView rvSupermarketProduct;

    /**
     * Shown together with the title bar once shop details load, and hidden in favour of
     * frameLayout when the category request fails.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fl_supermarket_phone)
    FrameLayout frameLayout;
    /**
     * Made visible and labelled only when the hotline reply arrives; its click hands hotlineDict's
     * value to the call dialog.
     */
    @BindView(R.id.btn_supermarket)
    Button btnSuperMarket;

    private Activity activity;
    private ProductCategoryAdapter categoryAdapter;
    private ProductListAdapter productAdapter;
    /**
     * Latest product detail reply, read by showSkuDialog.
     */
    private ProductDetailBean productDetail;

    /**
     * Sent as limit with each product request; a reply with fewer items than this ends load-more.
     */
    private static final int pageSize = 20;
    /**
     * Page index starting at 1 and sent as offset; load-more raises it and loadMoreFailed lowers
     * it again.
     */
    private int page = 1;
    /**
     * Category whose products are listed; each product reply is checked against it, so replies for
     * an earlier category are dropped.
     */
    private int categorySno = 0;
    /**
     * communitySno is reread from preferences by loadCommunity; shopName is the collapsed title
     * and is replaced by the shop's own name once details load.
     */
    private String communitySno = "", shopName = "示例家园";
    /**
     * Taken from the shop details and passed to the SKU dialog.
     */
    private int shopSno;
    private SuperMarkerDetailBean supermarketDetail;
    /**
     * Backing lists handed to the two adapters and changed in place by the click, load-more and
     * reply handlers.
     */
    private List<CategoryBean> categories = new ArrayList<CategoryBean>();
    private List<ProductListBean> products = new ArrayList<ProductListBean>();
    /**
     * Set by the hotline reply; its value labels the button and becomes the call dialog's phone.
     */
    private DictBean hotlineDict;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supermarket;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void initImmersionBar() {
        // Pads the status bar placeholder view and asks for dark status bar icons over the light
        // header.
        ImmersionBar.with(this).statusBarView(R.id.top_view_supermarket)
                .statusBarDarkFont(true).init();
    }

    /**
     * Sets the collapsed height, creates both adapters, then starts loading from the stored
     * community.
     */
    @Override
    protected void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        int titlebarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        mCtbarLayout.setMinimumHeight(statusBarHeight + titlebarHeight);

        // Adapters must exist before loadCommunity, because the replies it triggers write into
        // them.
        initCategoryAndProductLists();
        loadCommunity();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
        // verticalOffset runs from 0 when fully expanded down to minus getTotalScrollRange when
        // fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int offset = Math.abs(verticalOffset);

                // Fully collapsed: opaque title bar background showing the shop name.
                if (0 - appBarLayout.getTotalScrollRange() == verticalOffset) {
                    llTitleBar.setBackground(getResources().getDrawable(R.drawable.bg_title_bar));
                    tvTitleBarName.setText(shopName);
                } else if (verticalOffset == 0) {
                    tvTitleBarName.setText("");
                    llTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    tvTitleBarName.setText("");
                    llTitleBar.setBackgroundColor(blendColor(getResources().getColor(R.color.titlebar_color), Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));
                }
            }
        });

        // Opens a call dialog for the hotline; depends on hotlineDict having been set by the
        // hotline reply.
        btnSuperMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhoneDialog messageDialog = new CallPhoneDialog();
                Bundle bundle = new Bundle();
                bundle.putString("common_title", "呼叫");
                bundle.putString("common_phone", hotlineDict.getVal());
                messageDialog.setArguments(bundle);
                messageDialog.setOnTouchOutside(true);
                messageDialog.show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Only color1's alpha is used, scaled by ratio; with alpha 255 and ratio 0.5 the result alpha
     * is 127, because the cast drops the fraction.
     */
    public int blendColor(int color1, float ratio) {//透明度 0 - 1.0
        return Color.argb((int) (ratio * Color.alpha(color1)), 251, 251, 251);//251, 251, 251表示通道
    }

    /**
     * 初始化分类和产品列表
     */
    private void initCategoryAndProductLists() {
        rvSupermarketCategory.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new ProductCategoryAdapter(context, categories);
        rvSupermarketCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching category resets to page 1 and empties the list before asking again,
                // and the new categorySno makes any reply still pending for the old category be
                // dropped.
                categoryAdapter.setSelectedPosition(position);
                categorySno = categories.get(position).getSno();
                page = 1;
                products.clear();
                requestProducts();
            }
        });

        rvSupermarketProduct.setLayoutManager(new LinearLayoutManager(context));
        productAdapter = new ProductListAdapter(context, products, true);
        rvSupermarketProduct.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside the loaded products.
                if (products.size() > 0 && position < products.size()) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_id", products.get(position).getSno());
                    startActivity(intent);
                }
            }
        });

        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before asking; a failed request steps it back in
                // loadMoreFailed.
                page++;
                requestProducts();
            }
        });

        productAdapter.setAddClickListener(new ProductListAdapter.AddClickListener() {
            @Override
            public void onAddClick(int productSno) {
                // Only fetches details here; the SKU dialog opens when the detail reply arrives.
                requestProductDetail(productSno);
            }
        });
    }

    /**
     * 显示商超信息
     */
    private void showShopInfo() {
        // Switches from the phone panel to the shop view; with null details nothing on screen
        // changes.
        if (supermarketDetail != null) {
            shopSno = supermarketDetail.getShopSno();
            coordinatorLayout.setVisibility(View.VISIBLE);
            llTitleBar.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            // With no categories, the categories and product list keep their old contents and no
            // products are requested.
            if (supermarketDetail.getCategoryList() != null && supermarketDetail.getCategoryList().size() > 0) {
                categories.clear();
                categories.addAll(supermarketDetail.getCategoryList());
                categoryAdapter.setNewData(categories);

                // The first category is selected and its first page requested, replacing any
                // earlier list.
                categorySno = categories.get(0).getSno();

                categoryAdapter.setSelectedPosition(0);

                page = 1;
                requestProducts();
            }

            tvSupermarketHeaderName.setText(supermarketDetail.getShopName());
            tvSupermarketHeaderAddress.setText(supermarketDetail.getShopAddress());

            shopName = supermarketDetail.getShopName();

            // The shop icon path is appended to the application's image base URL.
            String iconUrl = SmartUserApplication.getImgUrl() + supermarketDetail.getShopIcon();

            GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_square, iconUrl, ivSupermarketHeaderLogo);
            GlideUtils.loadImageWithCallback(context, R.mipmap.ic_default_rectangle, iconUrl, ivSupermarketHeaderLogobg);

            ivSupermarketHeaderLogobg.setAlpha(0.7f);
        }
    }

    /**
     * Each time the fragment is shown again, the stored community is read and the categories
     * reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadCommunity();
        }
    }

    /**
     * 读取当前小区并加载分类
     */
    private void loadCommunity() {
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
        // An empty community number leads to no request, leaving the screen as it was.
        if (!TextUtils.isEmpty(communitySno)) {
            requestCategories();
        }
    }

    /**
     * 显示sku选择对话框
     */
    private void showSkuDialog() {
        // Without a detail reply no dialog opens; a purchase from the dialog starts order
        // confirmation with request code 1017, which onActivityResult checks.
        if (productDetail != null) {
            ProductSkuDialog dialog = new ProductSkuDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("productInfo", productDetail);
            bundle.putInt("shopSno", shopSno);
            bundle.putInt("fromPage", 1020);
            dialog.setArguments(bundle);
            dialog.setOnTouchOutside(true);
            dialog.setPurchaseNowListentr(new ProductSkuDialog.OnBtnPurchaseNowListener() {
                @Override
                public void onPurchaseNow(int actionType, int shopSno, int productSno, String productSku, int productQty) {
                    Intent intent = new Intent(context, OrderConfirmActivity.class);
                    intent.putExtra("actionType", actionType);
                    intent.putExtra("shopSno", shopSno);
                    intent.putExtra("productSno", productSno);
                    intent.putExtra("productSku", productSku);
                    intent.putExtra("productQty", productQty);
                    startActivityForResult(intent, 1017);
                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from order confirmation leads on to the order list, started with an
        // empty orderStatus.
        if (requestCode == 1017) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("orderStatus", "");
                startActivity(intent);
            }
        }
    }

    /**
     * 请求分类信息
     */
    private void requestCategories() {
        // The reply comes back to this fragment's onSuccess or onFailure under this path; a
        // failure switches to the phone panel.
        LoadingDialog.show(context);
        Map<String, Object> maps = SmartUserApplication.getAuthHeaders();
        maps.put("communitySno", communitySno);
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/getProductCategory", maps, this);
    }

    /**
     * 请求产品列表
     */
    private void requestProducts() {
        LoadingDialog.show(context);

        // page goes as offset and pageSize as limit: the third page is asked for with offset 3 and
        // limit 20.
        Map<String, Object> maps = SmartUserApplication.getAuthHeaders();
        maps.put("limit", pageSize);
        maps.put("offset", page);
        maps.put("name", "");
        maps.put("categorysno", categorySno);
        maps.put("communitySno", communitySno);
        // A reply for a category that is no longer selected is dropped, whenever it arrives.
        final int requestedCategorySno = categorySno;
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/getProductinfo", maps, new CurrentRequestCallback(this) {
            @Override
            protected boolean isCurrent() {
                return requestedCategorySno == categorySno;
            }
        });
    }

    /**
     * 请求产品详情
     */
    private void requestProductDetail(int productSno) {
        LoadingDialog.show(context);

        Map<String, Object> maps = SmartUserApplication.getAuthHeaders();
        maps.put("productSno", productSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/productDetails", maps, this);
    }

    /**
     * Called only from onFailure, after the category request fails.
     */
    private void requestHotline() {
        LoadingDialog.show(context);

        Map<String, Object> maps = SmartUserApplication.getAuthHeaders();
        maps.put("code", "ptdh");
        NetworkRequest.postParams(context, TAG, "api/uapp/scointerfacedict/querybycode", maps, this);
    }

    @Override
    public void onSuccess(String apiPath, int status, JsonObject response, String msg) {
        // Each branch closes the loading dialog that its request opened. Responses whose status is
        // not 200, or that have no "data" object, leave the screen unchanged, but for the load-more
        // row of a later product page.
        switch (apiPath) {
            case "api/uapp/productInfo/getProductCategory"://分类列表
                LoadingDialog.dismissDialog();
                if (status == 200) {
                    // A reply with data replaces the shop details, then redraws the header and
                    // categories.
                    JsonObject object = response.getAsJsonObject("data");
                    if (object != null) {
                        supermarketDetail = GsonUtils.jsonToBean(object.toString(), SuperMarkerDetailBean.class);
                        showShopInfo();
                    }
                }
                break;
            case "api/uapp/scointerfacedict/querybycode"://请求入驻热线
                LoadingDialog.dismissDialog();
                if (status == 200) {
                    JsonObject object = response.getAsJsonObject("data");
                    if (object != null) {
                        hotlineDict = GsonUtils.jsonToBean(object.toString(), DictBean.class);
                        btnSuperMarket.setVisibility(View.VISIBLE);
                        btnSuperMarket.setText("入驻热线：" + hotlineDict.getVal());
                    }
                }
                break;
            case "api/uapp/productInfo/getProductinfo"://产品列表
                LoadingDialog.dismissDialog();
                if (status == 200) {
                    JsonObject dataObject = response.getAsJsonObject("data");
                    if (dataObject != null) {
                        Type type = new TypeToken<PageBean<ProductListBean>>() {
                        }.getType();
                        PageBean<ProductListBean> pageBean = GsonUtils.jsonToBean(dataObject.toString(), type);
                        // Page 1 replaces the whole list; later pages are appended.
                        showProducts(page == 1, pageBean.getRecords());
                    }
                } else {
                    // A product reply whose status is not 200 steps a later page back.
                    loadMoreFailed();
                }
                break;
            case "api/uapp/productInfo/productDetails"://产品详情
                LoadingDialog.dismissDialog();
                if (status == 200) {
                    JsonObject object = response.getAsJsonObject("data");
                    if (object != null) {
                        productDetail = GsonUtils.jsonToBean(object.toString(), ProductDetailBean.class);
                        showSkuDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiPath, String errorMsg) {
        // Every failure closes the loading dialog first, whichever request it belongs to.
        LoadingDialog.dismissDialog();
        switch (apiPath) {
            // When the category request fails, the whole shop view is hidden in favor of the phone
            // panel, and the hotline is then fetched to fill its button. A later product page that
            // failed is asked for again when the load-more row is tapped. Failures of other
            // requests only close the loading dialog.
            case "api/uapp/productInfo/getProductCategory"://分类列表
                coordinatorLayout.setVisibility(View.GONE);
                llTitleBar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                requestHotline();
                break;
            case "api/uapp/productInfo/getProductinfo"://产品列表
                loadMoreFailed();
                break;
        }
    }

    /**
     * A later page that did not come is asked for again when the load-more row is tapped.
     */
    private void loadMoreFailed() {
        // Page 1 is left unchanged. A failed page 3 sets page to 2, so a later load-more raises it
        // to 3 and asks for the same page again.
        if (page > 1) {
            page--;
            productAdapter.loadMoreFail();
        }
    }

    private void showProducts(boolean isRefresh, List<ProductListBean> productListBeans) {
        // A null list counts as zero items, so it ends load-more.
        int size = productListBeans == null ? 0 : productListBeans.size();
        if (isRefresh) {
            products.clear();
            if (productListBeans != null) {
                products.addAll(productListBeans);
            }
            // The list view is jumped back to the top after a refresh.
            productAdapter.setNewData(productListBeans);
            rvSupermarketProduct.scrollToPosition(0);
        } else {
            if (size > 0) {
                products.addAll(productListBeans);
                productAdapter.addData(productListBeans);
            }
        }

        // A full page of 20 items leaves loading open for the next page, while 7 items end it.
        if (size < pageSize) {
            productAdapter.loadMoreEnd(isRefresh);//true为第一页，false不是第一页
        } else {
            productAdapter.loadMoreComplete();
        }
    }
}
