/*
 * Shows one order's details, loaded by the order number from the intent extra, and offers the
 * actions that fit its status. requestOrderDetail posts the number, onSuccess parses the reply
 * into orderInfo, and showOrderDetail fills in the views and decides which action buttons appear.
 * Pay opens the pay screen, cancel asks for confirmation first, and confirm receipt posts
 * directly. A successful cancel, receipt or payment reloads the details so the status and buttons
 * update. The pay, cancel, confirm and call actions read fields of orderInfo, so they depend on a
 * parsed detail reply.
 */
package com.zalvania.user.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.OrderInfoBean;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.order.adapter.OrderProductAdapter;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Key of the int order number; a missing extra leaves orderSno at 0, and that value is still
     * requested.
     */
    public static final String EXTRA_ORDER_SNO = "orderSno";

    /**
     * Bar holding the pay, cancel and confirm buttons; showOrderDetail shows it for statuses "1"
     * and "12" and hides it otherwise.
     */
    @BindView(R.id.ll_order_detail_opertor)
    LinearLayout llOrderDetailOpertor;
    @BindView(R.id.sv_order_detail)
    NestedScrollView svOrderDetail;
    @BindView(R.id.tv_order_detail_orderno)
    TextView tvOrderDetailOrderno;
    @BindView(R.id.tv_order_detail_createtime)
    TextView tvOrderDetailCreatetime;
    @BindView(R.id.tv_order_detail_paytime)
    TextView tvOrderDetailPaytime;
    @BindView(R.id.tv_order_detail_receivedtime)
    TextView tvOrderDetailReceivedTime;
    @BindView(R.id.tv_order_detail_shopname)
    TextView tvOrderDetailShopname;
    @BindView(R.id.rv_order_detail_product)
    RecyclerView rvOrderDetailProduct;
    @BindView(R.id.tv_order_detail_fright)
    TextView tvOrderDetailFright;
    @BindView(R.id.tv_order_detail_fright_type)
    TextView tvOrderDetailFrightType;
    @BindView(R.id.ll_order_detail_tracking_name)
    LinearLayout llTrackName;
    @BindView(R.id.tv_order_detail_tracking_name)
    TextView tvTrackName;
    @BindView(R.id.ll_order_detail_tracking_num)
    LinearLayout llTrackNum;
    @BindView(R.id.tv_order_detail_tracking_num)
    TextView tvTrackNum;
    @BindView(R.id.tv_order_detail_money)
    TextView tvOrderDetailMoney;
    @BindView(R.id.tv_order_detail_username)
    TextView tvOrderDetailUsername;
    @BindView(R.id.tv_order_detail_phone)
    TextView tvOrderDetailPhone;
    @BindView(R.id.tv_order_detail_address)
    TextView tvOrderDetailAddress;
    @BindView(R.id.tv_order_detail_cancle)
    TextView tvOrderCancle;
    @BindView(R.id.tv_order_detail_pay)
    TextView tvOrderPay;
    @BindView(R.id.tv_order_detail_confirm)
    TextView tvOrderConfirm;

    /**
     * Replaced by a new adapter each time showOrderDetail runs.
     */
    private OrderProductAdapter productAdapter;
    /**
     * Sent as saleOrderSno for the detail request; cancel and confirm send orderInfo.getSno() from
     * the loaded reply instead.
     */
    private int orderSno = 0;
    /**
     * Last parsed order, null until a detail reply with data arrives.
     */
    private OrderInfoBean orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.order_detail_title));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSno = bundle.getInt(EXTRA_ORDER_SNO, 0);
        }
        requestOrderDetail();
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.btn_order_detail_service, R.id.tv_order_detail_cancle, R.id.tv_order_detail_pay, R.id.tv_order_detail_confirm})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_order_detail_service://联系客服
                showCallServiceDialog();
                break;
            case R.id.tv_order_detail_cancle://取消订单
                showCancelDialog();
                break;
            case R.id.tv_order_detail_confirm://确认收货
                requestConfirmReceive();
                break;
            case R.id.tv_order_detail_pay://立即支付
                intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                intent.putExtra("orderType", 2);
                // The pay screen gets the order id string and the order total, and request code
                // 1018 brings its result back to onActivityResult.
                intent.putExtra("orderSno", orderInfo.getSaleOrderId());
                intent.putExtra("orderMoney", orderInfo.getTotal());
                startActivityForResult(intent, 1018);
                break;
            default:
                break;
        }
    }

    /**
     * 填充数据
     */
    private void showOrderDetail() {
        if (orderInfo != null) {
            svOrderDetail.setVisibility(View.VISIBLE);
            // Status is compared as a string: "1" shows pay and cancel, "12" shows confirm only,
            // and any other value, null included, hides the whole bar.
            if ("1".equals(orderInfo.getSaleOrderStatus())) {//待支付
                //立即支付、取消订单
                llOrderDetailOpertor.setVisibility(View.VISIBLE);
                tvOrderPay.setVisibility(View.VISIBLE);
                tvOrderCancle.setVisibility(View.VISIBLE);
                tvOrderConfirm.setVisibility(View.GONE);
            } else if ("12".equals(orderInfo.getSaleOrderStatus())) {//待收货
                //确认收货
                llOrderDetailOpertor.setVisibility(View.VISIBLE);
                tvOrderPay.setVisibility(View.GONE);
                tvOrderCancle.setVisibility(View.GONE);
                tvOrderConfirm.setVisibility(View.VISIBLE);
            } else {//其它
                llOrderDetailOpertor.setVisibility(View.GONE);
            }
            //商店
            tvOrderDetailShopname.setText(orderInfo.getShopName());
            //商品列表
            rvOrderDetailProduct.setLayoutManager(new LinearLayoutManager(context));
            // The layout manager and the adapter are rebuilt on every reload instead of updating
            // the existing ones.
            productAdapter = new OrderProductAdapter(context, orderInfo.getSaleOrderDetails(), true);
            rvOrderDetailProduct.setAdapter(productAdapter);
            tvOrderDetailUsername.setText(orderInfo.getRevName());
            tvOrderDetailPhone.setText(orderInfo.getRevMobile());
            tvOrderDetailAddress.setText(orderInfo.getRevAddressAll());
            //其它信息
            tvOrderDetailOrderno.setText(orderInfo.getSaleOrderId());
            tvOrderDetailCreatetime.setText(orderInfo.getCreateTime());
            tvOrderDetailPaytime.setText(orderInfo.getPayTime());
            tvOrderDetailReceivedTime.setText(orderInfo.getArriveTime());
            tvOrderDetailFright.setText(orderInfo.getFreight());
            // Only moduletype "3" as a string gets express delivery and tracking rows; any other
            // value, null included, is shown as merchant self-delivery with both tracking rows
            // hidden.
            if (String.valueOf(3).equals(orderInfo.getModuletype())) {//快递配送
                tvOrderDetailFrightType.setText("快递配送");
                //快递商
                if (orderInfo.getTrackingName() != null) {
                    llTrackName.setVisibility(View.VISIBLE);
                    tvTrackName.setText(orderInfo.getTrackingName());
                } else {
                    llTrackName.setVisibility(View.GONE);
                }
                //快递单号
                if (orderInfo.getTrackingNum() != null) {
                    llTrackNum.setVisibility(View.VISIBLE);
                    tvTrackNum.setText(orderInfo.getTrackingNum());
                } else {
                    llTrackNum.setVisibility(View.GONE);
                }
            } else {//商家自配送
                tvOrderDetailFrightType.setText("商家自配送");
                llTrackName.setVisibility(View.GONE);
                llTrackNum.setVisibility(View.GONE);
            }

            // The total text is the money_symbol string followed by the raw total.
            tvOrderDetailMoney.setText(getResources().getString(R.string.money_symbol) + orderInfo.getTotal());
        } else {
            // With no order, both the content and the action bar are hidden.
            svOrderDetail.setVisibility(View.GONE);
            llOrderDetailOpertor.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出服务商电话
     */
    private void showCallServiceDialog() {
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "呼叫客服");
        // The phone number to call is the loaded order's shop number.
        bundle.putString("common_phone", orderInfo.getShopMobile());
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.show(getSupportFragmentManager(), "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1018) {
            //支付页面返回
            if (resultCode == RESULT_OK) {
                // Reloads only on RESULT_OK from the pay screen; any other result leaves the
                // details as they were.
                requestOrderDetail();
            }
        }
    }

    /**
     * 显示取消对话框
     */
    private void showCancelDialog() {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "提示");
        bundle.putString("common_msg", "确认取消订单吗?");
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        // Cancel is sent only from the yes button, and the dialog closes right after the request
        // starts.
        dialog.setYesOnclickListener(new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                requestCancelOrder();
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("saleOrderSno", orderSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/querysaleorderdetail", map, this);
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder() {
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        // Sends the loaded order's sno under saleOrderSno, while confirm receipt below sends the
        // same value under the key sno.
        map.put("saleOrderSno", orderInfo.getSno());
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/cancelsaleorder", map, this);
    }


    /**
     * 确认收货
     */
    private void requestConfirmReceive() {
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("sno", orderInfo.getSno());
        NetworkRequest.postParams(context, TAG, "api/uapp/saleorderinfo/revicesaleorder", map, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject data, String msg) {
        // Only these three paths are handled; a detail reply with a code other than 200 dismisses
        // the dialog and keeps the old content.
        switch (url) {
            case "api/uapp/saleorderinfo/querysaleorderdetail"://订单详情
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    JsonObject object = data.getAsJsonObject("data");
                    if (object != null) {
                        orderInfo = GsonUtils.jsonToBean(object.toString(), OrderInfoBean.class);
                        showOrderDetail();
                    }
                }
                break;
            // The server message is shown whatever the code. A successful cancel reloads the
            // order, so the status and buttons follow it.
            case "api/uapp/saleorderinfo/cancelsaleorder"://取消订单
                LoadingDialog.dismissDialog();
                ToastUtils.show(msg);
                if (code == 200) {
                    requestOrderDetail();
                }
                break;
            // Same flow as cancel: a toast with the server message, then a reload on success.
            case "api/uapp/saleorderinfo/revicesaleorder"://确认收货
                LoadingDialog.dismissDialog();
                ToastUtils.show(msg);
                if (code == 200) {
                    requestOrderDetail();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        // Any failure just closes the loading dialog, leaving the details already shown in place.
        LoadingDialog.dismissDialog();
    }


}
