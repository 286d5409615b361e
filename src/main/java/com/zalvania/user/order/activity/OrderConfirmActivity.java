/*
 * Shows an order preview before checkout and submits the order, either as a cart checkout or as a
 * buy-now of one product, depending on the action-type extra. initData reads the extras, builds
 * the shop list with an address header, then posts a preview request. onSuccess parses the reply
 * into cartInfo, and showCartInfo fills in the address, total and shop rows. The address comes
 * from the preview or from the address picker, and submit is refused until one is set. A
 * successful submit opens the pay screen, and its RESULT_OK closes this screen with RESULT_OK too;
 * an address_del event reloads the preview.
 */
package com.zalvania.user.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.address.activity.AddressListActivity;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.AddressBean;
import com.zalvania.user.bean.CartInfoBean;
import com.zalvania.user.bean.CartShopBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.order.adapter.CartShopAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.DensityUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every NetworkRequest.postParams call passes this activity as the callback, so each reply arrives
 * in onSuccess or onFailure, keyed by request path.
 */
public class OrderConfirmActivity extends BaseActivity {


    /**
     * Intent extra keys read in initData: the action type, plus the shop, product, SKU and
     * quantity used by buy-now.
     */
    public static final String EXTRA_SHOP_SNO = "shopSno";
    public static final String EXTRA_PRODUCT_SNO = "productSno";
    public static final String EXTRA_PRODUCT_SKU = "productSku";
    public static final String EXTRA_PRODUCT_QTY = "productQty";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    /**
     * Only ACTION_BUY_NOW selects the buy-now endpoints; every other value, ACTION_CART included,
     * takes the cart path. A missing extra defaults to buy-now.
     */
    public static final int ACTION_CART = 1;
    public static final int ACTION_BUY_NOW = 2;

    @BindView(R.id.rl_order_confirm_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.rv_order_confirm_shop)
    RecyclerView rvShop;
    @BindView(R.id.tv_order_confirm_totalprice)
    TextView tvOrderConfirmTotalprice;


    /**
     * Last parsed preview, null until a preview reply with data arrives; at submit time it also
     * supplies the amount passed to payment.
     */
    private CartInfoBean cartInfo;
    /**
     * Address the order is submitted to, set by the preview or by the picker; while it is null,
     * submit shows a toast and returns.
     */
    private AddressBean address;
    private CartShopAdapter shopAdapter;
    /**
     * Buy-now values, sent unchanged in both the preview and the submit request; they keep 0 or
     * the empty SKU when the extras are absent.
     */
    private int shopSno = 0;
    private int productSno = 0;
    private int productQty = 0;
    private String productSku = "";
    private int actionType = ACTION_BUY_NOW;
    /**
     * Given to the adapter when it is built; later previews replace the adapter's rows through
     * setNewData.
     */
    private List<CartShopBean> shopList = new ArrayList<>();
    /**------------地址信息-------------**/
    private TextView tvAddressName;//收货人姓名
    private TextView tvAddressPhone;//收货人号码
    private TextView tvAddressDetail;//收货人地址
    private RelativeLayout rlAddressSelected;
    private TextView tvAddressNone;
    /**
     * Header row inflated in code rather than bound, so its child views are looked up by hand in
     * initAddressHeader.
     */
    private View addressHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        tvTitle.setText(getString(R.string.order_confirm_title));
        // onDestroy unregisters this, so address_del events reach the screen only while it exists.
        registerEventBus();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt(EXTRA_ACTION_TYPE, ACTION_BUY_NOW);
            shopSno = bundle.getInt(EXTRA_SHOP_SNO, 0);
            productSno = bundle.getInt(EXTRA_PRODUCT_SNO, 0);
            productSku = bundle.getString(EXTRA_PRODUCT_SKU, "");
            productQty = bundle.getInt(EXTRA_PRODUCT_QTY, 0);
        }
        // Creates the adapter and the header views that the address display and the header click
        // listener depend on; the preview reply fills them in later.
        initShopList();
        if (actionType == ACTION_BUY_NOW) {
            requestBuyNowInfo();
        } else {
            requestCartInfo();
        }

    }


    @Override
    protected void initListener() {
        //选择地址
        addressHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, AddressListActivity.class);
                // Request code 1015 lets onActivityResult tell the picker's result apart from the
                // pay screen's 1018.
                startActivityForResult(intent, 1015);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initShopList() {
        rvShop.setLayoutManager(new LinearLayoutManager(context));
        shopAdapter = new CartShopAdapter(context, shopList);
        rvShop.setAdapter(shopAdapter);
        initAddressHeader();//添加header
    }

    /**
     * 添加header
     */
    private void initAddressHeader() {
        // Inflated with no parent, so its size comes only from the LayoutParams set below.
        addressHeaderView = View.inflate(context, R.layout.layout_selected_address, null);
        tvAddressName = addressHeaderView.findViewById(R.id.tv_address_selected_name);
        tvAddressPhone = addressHeaderView.findViewById(R.id.tv_address_selected_phone);
        tvAddressDetail = addressHeaderView.findViewById(R.id.tv_address_selected_address);
        tvAddressNone = addressHeaderView.findViewById(R.id.tv_selected_address_none);
        rlAddressSelected = addressHeaderView.findViewById(R.id.rl_address_selected);
        //设置布局大小
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, DensityUtils.dp2px(80.0F));
        // The header is full width and 80dp tall, with 10dp margins on the left, top and right and
        // none at the bottom; dp2px converts dp to pixels for the screen density.
        layoutParams.setMargins(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), 0);
        addressHeaderView.setLayoutParams(layoutParams);
        // Added as an adapter header so the address block scrolls together with the shop rows.
        shopAdapter.addHeaderView(addressHeaderView);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1015://选择地址返回
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A picked address replaces the one the preview supplied; a result with no
                        // addressInfo extra leaves the current address and header unchanged.
                        AddressBean picked = (AddressBean) bundle.get("addressInfo");
                        if (picked == null) {
                            return;
                        }
                        address = picked;
                        tvAddressNone.setVisibility(View.GONE);
                        rlAddressSelected.setVisibility(View.VISIBLE);
                        tvAddressName.setText(address.getName());
                        tvAddressPhone.setText(address.getMobile());
                        // The region text and the detail text are joined directly, with no
                        // separator between them.
                        tvAddressDetail.setText(address.getAddressAll() + address.getAddressDetail());
                    }
                }
                break;
            case 1018:
                //支付页面返回
                if (resultCode == RESULT_OK) {
                    // Pay success is passed on to whoever started this screen, and this screen
                    // closes; any other result leaves it open.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;

        }

    }


    @OnClick(R.id.btn_order_confirm_submit)
    public void onViewClicked() {
        // Guard for both modes: the two submit methods read address.getSno() and rely on this
        // check.
        if (address == null) {
            ToastUtils.show("请选择收货地址");
            return;
        }
        if (actionType == ACTION_BUY_NOW) {
            //立即购买
            submitBuyNowOrder();
        } else {
            //购物车结算
            submitCartOrder();
        }

    }

    /**
     * 填充显示数据
     */
    private void showCartInfo() {
        // A null preview hides the order info block and leaves the other views as they were.
        if (cartInfo != null) {
            rlOrderInfo.setVisibility(View.VISIBLE);
            //地址
            if (cartInfo.getAddress() != null) {
                // The server's address overrides any address picked earlier, and a preview without
                // one clears it, so after a reload the user may need to pick again.
                address = cartInfo.getAddress();
                tvAddressNone.setVisibility(View.GONE);
                rlAddressSelected.setVisibility(View.VISIBLE);
                tvAddressName.setText(cartInfo.getAddress().getName());
                tvAddressPhone.setText(cartInfo.getAddress().getMobile());
                tvAddressDetail.setText(cartInfo.getAddress().getAddressAll() + cartInfo.getAddress().getAddressDetail());
            }else{
                address = null;
                tvAddressNone.setVisibility(View.VISIBLE);
                rlAddressSelected.setVisibility(View.GONE);
            }

            //订单总额
            tvOrderConfirmTotalprice.setText(getResources().getString(R.string.money_symbol) +
                    cartInfo.getTotalAmount());
            // The total above is the money_symbol string followed by the raw amount, for example
            // that symbol then 25.00; here the shop rows are replaced by the preview's list.
            shopAdapter.setNewData(cartInfo.getList());
        } else {
            rlOrderInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 请求购物车数据
     */
    private void requestCartInfo() {
        // The cart preview sends the auth map plus the stored community number, which is an empty
        // string when none is stored; onSuccess or onFailure dismisses the loading dialog.
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("communitySno", PrefsStore.getAppSettingOrUserInfo("community_sno", ""));
        NetworkRequest.postParams(context, TAG, "api/uapp/salecarinfo/completemutil", map, this);
    }


    /**
     * 请求立即购买信息
     */
    private void requestBuyNowInfo() {
        // Sends the four buy-now values from the extras as they are, including the 0 and empty
        // defaults.
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("shopSno", shopSno);
        map.put("productSno", productSno);
        map.put("sku", productSku);
        map.put("qty", productQty);
        NetworkRequest.postParams(context, TAG, "api/uapp/salecarinfo/completebuynow", map, this);
    }


    /**
     * 提交购物车订单
     */
    private void submitCartOrder() {
        // Same parameters as the cart preview, plus the chosen address's sno.
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("communitySno", PrefsStore.getAppSettingOrUserInfo("community_sno", ""));
        map.put("addressSno", address.getSno());
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/admutil", map, this);
    }


    /**
     * 提交立即购买订单
     */
    private void submitBuyNowOrder() {
        // Same parameters as the buy-now preview, plus the chosen address's sno, which
        // onViewClicked has already checked for null.
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("shopSno", shopSno);
        map.put("addressSno", address.getSno());
        map.put("productSno", productSno);
        map.put("sku", productSku);
        map.put("qty", productQty);
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/addbuynow", map, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject result, String msg) {
        // Matches the path string given to postParams; for the listed paths, a code other than 200
        // only dismisses the dialog.
        switch (url) {
            case "api/uapp/salecarinfo/completemutil"://购物车
            case "api/uapp/salecarinfo/completebuynow"://立即购买
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    // Both preview endpoints return the same shape, so both are parsed into
                    // CartInfoBean.
                    JsonObject data = result.getAsJsonObject("data");
                    if (data != null) {
                        cartInfo = GsonUtils.jsonToBean(data.toString(), CartInfoBean.class);
                        showCartInfo();
                    }
                }
                break;
            case "api/uapp/saleorderinfo/admutil"://购物车结算提交订单
            case "api/uapp/saleorderinfo/addbuynow"://立即购买提交订单
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject data = result.getAsJsonObject("data");
                    if (data != null) {
                        // The saleOrderId from the reply is passed to the pay screen under the
                        // orderSno key.
                        String orderNo = data.get("saleOrderId").getAsString();
                        Intent intent = new Intent(OrderConfirmActivity.this, PayActivity.class);
                        intent.putExtra("orderType", 2);
                        intent.putExtra("orderSno", orderNo);
                        // The amount comes from the last loaded preview, or from the submit
                        // response when no preview was loaded.
                        intent.putExtra("orderMoney", cartInfo != null ? cartInfo.getTotalAmount() : data.get("totalAmount").getAsString());
                        // The pay screen's result comes back to onActivityResult with code 1018.
                        startActivityForResult(intent, 1018);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        // A failure only closes the loading dialog; the screen keeps its previous state and shows
        // no message here.
        LoadingDialog.dismissDialog();
    }

    /**
     * Delivered on the main thread, so the handler can touch views and start requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatePage(EventBusMsgBean msgBean) {
        String msg = msgBean.getMessage();
        switch (msg) {
            case "address_del"://删除address
                // Reloads the preview in the current mode, because the deleted address may be the
                // one the preview showed.
                if (actionType == ACTION_BUY_NOW) {
                    requestBuyNowInfo();
                } else {
                    requestCartInfo();
                }
                break;
        }
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        // The isRegistered checks keep a repeated register or unregister from reaching EventBus,
        // which throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册EventBus
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }
}
