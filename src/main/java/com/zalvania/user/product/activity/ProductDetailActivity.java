/*
 * Shows one product's detail page: initView reads the product id from the launching intent, sizes
 * the banner, builds the related-product list and posts the detail request, then onSuccess parses
 * the "data" object into productDetail and showProductDetail fills the banner, shop, product and
 * related-list views. productDetail stays null until that response arrives, and the buy,
 * add-to-cart and customer-service actions return early while it is null. Buying or adding to cart
 * opens ProductSkuDialog, whose purchase callback starts OrderConfirmActivity for a result; a
 * RESULT_OK reply then opens the order list. Scrolling fades the title bar in over the banner's
 * height.
 */
package com.zalvania.user.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.ProductDetailBean;
import com.zalvania.user.bean.ProductListBean;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.activity.CartActivity;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.product.adapter.ProductListAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Extra key under which the product id arrives; the related-list click handler reuses it to
     * open another instance of this same page.
     */
    public static final String PRODUCT_ID_KEY = "product_id";

    //操作类型：立即购买，加入购物车
    public static final int ACTION_BUY = 1;
    /**
     * Either value is passed to ProductSkuDialog as "actionType"; what reaches
     * OrderConfirmActivity is the actionType argument the dialog's purchase callback hands back.
     */
    public static final int ACTION_ADD_TO_CART = 2;

    @BindView(R.id.banner_product_detail)
    BGABanner bannerProductDetail;
    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.tv_product_detail_shopname)
    TextView tvShopName;
    @BindView(R.id.tv_product_detail_shopaddress)
    TextView tvShopAddress;
    @BindView(R.id.iv_product_detail_shopicon)
    ImageView ivShopIcon;
    @BindView(R.id.tv_product_detail_name)
    TextView tvProductDetailName;
    @BindView(R.id.tv_product_detail_price)
    TextView tvProductDetailPrice;
    @BindView(R.id.tv_product_detail_flag)
    TextView tvProductDetailFlag;
    @BindView(R.id.tv_product_detail_desc)
    TextView tvProductDetailDesc;
    @BindView(R.id.iv_product_detail_img)
    ImageView ivImg;
    @BindView(R.id.rv_product_detail_list)
    RecyclerView rvProductDetailList;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Stays 0 when the intent has no extras or no id under PRODUCT_ID_KEY, and 0 is then sent as
     * productSno.
     */
    private int productId = 0;          //商品主键编号
    /**
     * Null until the detail request succeeds with a "data" object; showProductDetail and the click
     * actions check for null before using it.
     */
    private ProductDetailBean productDetail;
    /**
     * Backing list for productAdapter's rows; the item click handler indexes it by adapter
     * position, so it must keep the same order as the adapter's data.
     */
    private List<ProductListBean> productList = new ArrayList<ProductListBean>();
    private ProductListAdapter productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {
        // Extras may be absent, which leaves productId at 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            productId = bundle.getInt(PRODUCT_ID_KEY, 0);
        }

        //设置Banner高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerProductDetail.getLayoutParams();
        // Height equals screen width so the banner is square, e.g. a 1080-pixel-wide screen gives
        // a 1080-pixel-tall banner; the cast requires the banner's parent to be a LinearLayout.
        layoutParams.height = ScreenUtils.getScreenWidth();        //正方形
        bannerProductDetail.setLayoutParams(layoutParams);

        // The adapter must exist before the request is sent, since showProductDetail and the click
        // listener set in initData both use productAdapter.
        initProductList();
        loadProductDetail();
    }

    @Override
    protected void initData() {
        // mutate() gives this view its own drawable so changing its alpha does not alter other
        // views sharing the same background; alpha 0 makes the bar fully transparent over the
        // banner.
        viewTitleBar.getBackground().mutate().setAlpha(0);      //设置背景为透明

        //滚动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Read on each scroll event; if the banner has not been laid out yet its height is
                // 0, so any scroll takes the opaque branch.
                int bannerHeight = bannerProductDetail.getHeight();
                if (scrollY < bannerHeight) {
                    // Alpha grows linearly with scroll distance: with a 1080-pixel banner,
                    // scrolling 540 gives 0.5 and a background alpha of (int)(0.5 * 255) = 127,
                    // while the title text stays empty.
                    float alpha = new Float(scrollY) / new Float(bannerHeight);
                    viewTitleBar.getBackground().mutate().setAlpha((int) (alpha * 255));
                    tvTitle.setText("");
                } else {
                    // Once scrolled past the banner the bar is fully opaque, its background is
                    // replaced with the title bar color and the title text is shown.
                    viewTitleBar.getBackground().mutate().setAlpha(255);
                    viewTitleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_color));
                    tvTitle.setText("商品");
                }
            }
        });

        //商品列表点击事件
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //启动商品详情页
                Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity.class);
                // Uses productList rather than the adapter's data, relying on both having the same
                // order.
                intent.putExtra(PRODUCT_ID_KEY, productList.get(position).getSno());
                startActivity(intent);
            }
        });
    }

    private void initProductList() {
        rvProductDetailList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data and no add button; rows arrive through setNewData in
        // showProductDetail.
        productAdapter = new ProductListAdapter(context, null, false);
        rvProductDetailList.setAdapter(productAdapter);
    }

    /**
     * Handles the four bottom-bar buttons; buy and add-to-cart differ only in the action type
     * handed to the SKU dialog.
     */
    @OnClick({R.id.tv_product_cart, R.id.tv_product_service, R.id.tv_product_buy, R.id.tv_product_addShopCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_product_cart:
                Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_product_service:
                //联系客服
                callService();
                break;
            case R.id.tv_product_buy:
                //立即购买
                showSkuDialog(ACTION_BUY);
                break;
            case R.id.tv_product_addShopCar:
                //加入购物车
                showSkuDialog(ACTION_ADD_TO_CART);
                break;
        }
    }

    /**
     * 弹出商品规格对话框
     * @param actionType 操作类型：立即购买，加入购物车
     */
    private void showSkuDialog(int actionType){
        // Nothing happens until the detail has loaded, since the dialog needs the product info and
        // its shop number.
        if(productDetail == null){
            return;
        }

        ProductSkuDialog dialog = new ProductSkuDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("productInfo", productDetail);
        bundle.putInt("shopSno", productDetail.getShopSno());
        bundle.putInt("fromPage", 1021);     //来自商品详情页面
        bundle.putInt("actionType", actionType);
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        // The dialog reports the chosen shop, product, SKU string and quantity; these go to
        // OrderConfirmActivity under request code 1017, the code onActivityResult checks for.
        dialog.setPurchaseNowListentr(new ProductSkuDialog.OnBtnPurchaseNowListener() {
            @Override
            public void onPurchaseNow(int actionType, int shopSno, int productSno, String productSku, int quantity) {
                //显示订单确认页面
                Intent intent = new Intent(context, OrderConfirmActivity.class);
                intent.putExtra("actionType", actionType);
                intent.putExtra("shopSno", shopSno);
                intent.putExtra("productSno", productSno);
                intent.putExtra("productSku", productSku);
                intent.putExtra("productQty", quantity);
                ProductDetailActivity.this.startActivityForResult(intent, 1017);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the order confirmation started with code 1017 opens the order
        // list; cancelled or other results leave this page as it is.
        if(requestCode == 1017){
            if(resultCode == RESULT_OK){
                //显示订单列表页面
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("orderStatus", "");
                startActivity(intent);
            }
        }
    }

    private void showProductDetail(){
        if(productDetail == null){
            return;
        }

        //轮播图
        if(productDetail.getProductImages() != null && productDetail.getProductImages().size() > 0){
            initBanner();

            // The first product image also fills ivImg; each image path from the bean is appended
            // to the application's image base URL.
            String url = SmartUserApplication.getImgUrl() + productDetail.getProductImages().get(0);
            GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_square, url, ivImg);
        }
        tvShopName.setText(productDetail.getShopName());
        tvShopAddress.setText(productDetail.getShopAddress());
        String url = SmartUserApplication.getImgUrl() + productDetail.getShopIcon();
        GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_square, url, ivShopIcon);
        tvProductDetailName.setText(productDetail.getProductName());
        // e.g. a price of 25 is shown as the money symbol resource followed by 25.
        tvProductDetailPrice.setText(getResources().getString(R.string.money_symbol) + productDetail.getPrice());
        tvProductDetailFlag.setText(productDetail.getFlag());
        tvProductDetailDesc.setText(productDetail.getDesc());

        //商品列表数据
        productList.clear();
        productList.addAll(productDetail.getProductList());
        productAdapter.setNewData(productList);
    }

    /**
     * 初始化Banner
     */
    private void initBanner(){
        //条目点击事件
        bannerProductDetail.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                handleBannerItemClick(banner, itemView, model, position);
            }

            /**
             * 选项点击事件
             */
            public void handleBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
            }
        });

        //加载条目图片
        bannerProductDetail.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                bindBannerImage(banner, itemView, model, position);
            }

            /**
             * 填充条目图片
             */
            public void bindBannerImage(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                // Reads productDetail when the item is filled, indexing its image list by the
                // banner position.
                String url = SmartUserApplication.getImgUrl() + productDetail.getProductImages().get(position);
                GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_rectangle, url, itemView);
            }
        });

        // The adapter is set before setData so each banner item can be filled with its image as
        // the data arrives.
        bannerProductDetail.setData(productDetail.getProductImages(), null);
    }

    /**
     * 呼叫客服电话
     */
    private void callService(){
        // The dialog needs the shop's mobile number from the loaded detail.
        if(productDetail == null){
            return;
        }

        CallPhoneDialog callPhoneDialog = new CallPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "呼叫客服");
        bundle.putString("common_phone", productDetail.getMobile());
        callPhoneDialog.setArguments(bundle);
        callPhoneDialog.setOnTouchOutside(true);
        callPhoneDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 加载商品详情
     */
    private void loadProductDetail(){
        // The loading dialog is dismissed in onFailure, or in onSuccess for this request URL.
        LoadingDialog.show(context);
        Map<String, Object> map = SmartUserApplication.getAuthHeaders();
        // productId is sent as productSno together with the entries returned by getAuthHeaders.
        map.put("productSno", productId);
        NetworkRequest.postParams(context, TAG, "api/uapp/productInfo/productDetails", map, ProductDetailActivity.this);
    }

    @Override
    public void onSuccess(String requestUrl, int code, JsonObject jsonObject, String message) {
        // Responses are routed by request URL; only the detail request is handled here.
        switch (requestUrl){
            case "api/uapp/productInfo/productDetails":
                LoadingDialog.dismissDialog();
                // Any code other than 200, or a missing "data" object, leaves productDetail null
                // and the page unfilled.
                if(code == 200){
                    JsonObject jResult = jsonObject.getAsJsonObject("data");
                    if (jResult != null) {
                        productDetail = GsonUtils.jsonToBean(jResult.toString(), ProductDetailBean.class);
                        showProductDetail();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String requestUrl, String message) {
        // Failure only closes the loading dialog; the page stays empty and the actions keep
        // returning early.
        LoadingDialog.dismissDialog();
    }
}
