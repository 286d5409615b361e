/*
 * Takes a property-fee or settlement order from the intent extras, shows its amount, and lets the
 * user pick a payment method before paying. Pressing pay posts a preorder request. Its answer
 * stores out_trade_no and, for methods 1 and 2, passes the server's payload to the matching
 * payment SDK through PayHelper. When the SDK reports success, a progress dialog appears and
 * checkpay is polled every 3000 ms while the server reports pending. Polling stops when the server
 * reports paid or failed, or when the counter runs out. Both requests answer through the one
 * onSuccess callback, told apart by url, and payType, outTradeNo and remainingChecks carry the
 * state along that path.
 */
package com.zalvania.user.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.PropertyPayBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.yunfu.libpay.PayHelper;
import com.yunfu.libpay.alipay.AliPay;
import com.yunfu.libpay.alipay.AliPayInfo;
import com.yunfu.libpay.callback.PayCallback;
import com.yunfu.libpay.wechatpay.core.PayInfo;
import com.yunfu.libpay.wechatpay.core.WxPayManager;
import com.yunfu.libutil.ToastUtils;

import java.util.Map;

public class PayActivity extends BaseActivity {
    /**
     * 物业费信息
     */
    public static final String PROPERTY_INFO = "propertyInfo";
    /**
     * 订单类型,物业费还是结算单
     */
    public static final String ORDER_TYPE = "orderType";
    /**
     * 订单编号
     */
    public static final String ORDER_SNO = "orderSno";
    /**
     * 订单金额
     */
    public static final String ORDER_MONEY = "orderMoney";
    @BindView(R.id.tv_pay_time_remaining)
    TextView tvPayTimeRemaining;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_address)
    TextView tvPayAddress;
    /**
     * onViewClicked checks the tapped row's box and clears the other two, keeping the boxes in
     * step with payType.
     */
    @BindView(R.id.cb_pay_alipay)
    CheckBox cbPayAlipay;
    @BindView(R.id.cb_pay_wx)
    CheckBox cbPayWx;
    @BindView(R.id.cb_pay_card)
    CheckBox cbPayCard;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rl_pay_weixin)
    RelativeLayout rlWxPay;
    @BindView(R.id.rl_pay_card)
    RelativeLayout rlBankCard;
    // 物业费
    private PropertyPayBean propertyPayBean;

    /**
     * Empty until a preorder answer with a data object arrives; checkpay sends it back as
     * out_trade_no and SuccessActivity displays it as the trade number.
     */
    private String outTradeNo = "";

    /**
     * Starts at 1 with no tap needed. The same value goes out with preorder and checkpay, picks
     * the SDK, and picks SuccessActivity's method label.
     */
    private int payType = 1;
    // 订单类型,1为物业费,2为结算单
    private int orderType = 1;

    /**
     * For settlement orders this is the ORDER_SNO extra; for property fees showOrderInfo replaces
     * it with the bean's sno, so the extra is only kept when no bean was passed.
     */
    private String orderSno = "";

    /**
     * Only displayed for settlement orders; no request here includes it.
     */
    private String orderMoney = "";

    private ProgressDialog progressDialog;

    /**
     * Counts the checkpay requests left. There are 20 requests, each sent 3000 ms after the
     * previous answer, so polling lasts roughly a minute plus network time. Every path that ends
     * polling with an outcome resets it to 20.
     */
    private int remainingChecks = 20;

    /**
     * Created with the activity on the main thread, so Runnables posted by scheduleQueryPayResult
     * run on the UI thread and may touch views and fields directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Without extras the defaults stay: order type 1, no bean and an empty orderSno, so no amount
     * is shown and preorder would send an empty orderkey.
     */
    @Override
    protected void initView() {
        tvTitle.setText("支付");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            propertyPayBean = (PropertyPayBean) bundle.get(PROPERTY_INFO);
            orderType = bundle.getInt(ORDER_TYPE, 1);
            orderSno = bundle.getString(ORDER_SNO, "");
            orderMoney = bundle.getString(ORDER_MONEY, "");
        }
        showOrderInfo();
    }

    /**
     * 加载显示数据
     */
    private void showOrderInfo() {
        // Any order type other than 1 or 2 leaves both text views as the layout defines them. For
        // type 1 with a total of 100, the amount reads as the currency symbol, two spaces, then
        // 100.
        switch (orderType) {
            case 1:
                if (null != propertyPayBean) {
                    tvPayMoney.setText(getString(R.string.money_symbol) + "  " + propertyPayBean.getTotalAmount());
                    tvPayAddress.setText(propertyPayBean.getCommunityName() + " - 物业费");
                    // Prefixing an empty string turns the bean's sno into the String that
                    // requestPreorder sends as orderkey.
                    orderSno = "" + propertyPayBean.getSno();
                }
                break;
            case 2:
                tvPayMoney.setText(getString(R.string.money_symbol) + "  " + orderMoney);
                tvPayAddress.setText("结算订单");
                break;
        }
    }

    @OnClick({R.id.rl_pay_alipay, R.id.rl_pay_weixin, R.id.rl_pay_card, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_alipay:
                if (!cbPayAlipay.isChecked()) {
                    payType = 1;
                    cbPayWx.setChecked(false);
                    cbPayAlipay.setChecked(true);
                    cbPayCard.setChecked(false);
                }
                break;
            case R.id.rl_pay_weixin:
                if (!cbPayWx.isChecked()) {
                    payType = 2;
                    cbPayWx.setChecked(true);
                    cbPayAlipay.setChecked(false);
                    cbPayCard.setChecked(false);
                }
                break;
            case R.id.rl_pay_card:
                if (!cbPayCard.isChecked()) {
                    payType = 3;
                    cbPayWx.setChecked(false);
                    cbPayAlipay.setChecked(false);
                    cbPayCard.setChecked(true);
                }
                break;
            case R.id.btn_pay:
                if (payType == 0) {
                    ToastUtils.show("请选择支付方式");
                    return;
                }
                // Only starts the server round trip; the SDK is launched later from onSuccess once
                // the preorder answer arrives.
                requestPreorder();
                break;
        }
    }

    @Override
    public void baseClick(View v) {
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 显示加载中对话框
     */
    private void showProgressDialog() {
        // A dialog shown on a finishing activity would attach to a window that is going away, so
        // it is skipped then; dismissProgressDialog copes with the null or stale field.
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.query_pay_result));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 定时查询支付结果
     */
    private void scheduleQueryPayResult() {
        // The delay starts after the previous checkpay answer, so the gap between requests is 3000
        // ms plus network time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayResult();
            }
        }, 3000);
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // Spends one check per request: the first call after SDK success takes the counter from 20
        // to 19. Once 20 requests have come back pending, the counter is 0, and the next call only
        // closes the dialog and resets the counter, with no message to the user.
        if (remainingChecks > 0) {
            remainingChecks--;
            requestCheckPay();
        } else {
            dismissProgressDialog();
            remainingChecks = 20;
        }
    }


    private void requestPreorder() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("paytype", payType);// 支付方式，1支付宝2微信3银行卡
        params.put("ordertype", orderType);// 订单类型
        params.put("orderkey", orderSno);// 订单编号
        // This url literal must match the case label in onSuccess exactly, or the answer is
        // ignored.
        NetworkRequest.postParams(this, TAG, "api/uapp/pay/preorder",
                params, this);
    }

    private void requestCheckPay() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("paytype", payType);// 支付方式，1支付宝2微信3银行卡
        params.put("out_trade_no", outTradeNo);
        NetworkRequest.postParams(this, TAG, "api/uapp/pay/checkpay",
                params, this);
    }

    @Override
    public void onSuccess(String url, int status, JsonObject response, String message) {
        switch (url) {
            case "api/uapp/pay/preorder":
                if (status == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    // A 200 answer without a data object ends the flow with no SDK started and
                    // outTradeNo unchanged.
                    if (null == data) {
                        return;
                    }
                    outTradeNo = data.get("out_trade_no").getAsString();
                    switch (payType) {
                        case 1:// 支付宝
                            // The shape of resultObject depends on the method: a plain order
                            // string for Alipay, an object of signed fields for WeChat Pay.
                            startAlipay(data.get("resultObject").getAsString());
                            break;
                        case 2:// 微信
                            startWxPay(data.getAsJsonObject("resultObject"));
                            break;
                    }
                } else {
                    ToastUtils.show(message);
                }
                break;
            case "api/uapp/pay/checkpay":
                switch (status) {
                    case 200:
                        // Paid is read from data equal to "1", while pending is read from a
                        // separate paystatus field equal to "2"; any other combination ends
                        // polling as a failure.
                        if ("1".equals(response.get("data").getAsString())) {
                            dismissProgressDialog();
                            remainingChecks = 20;
                            // 支付成功跳转到成功界面
                            Intent intent = new Intent(this, SuccessActivity.class);
                            intent.putExtra(SuccessActivity.EXTRA_TYPE, SuccessActivity.TYPE_PAY);
                            intent.putExtra(SuccessActivity.EXTRA_PAY_TYPE, payType);
                            intent.putExtra(SuccessActivity.EXTRA_TRADE_NO, outTradeNo);
                            // Request code 1019 is matched in onActivityResult, which closes this
                            // screen once the success page returns RESULT_OK.
                            startActivityForResult(intent, 1019);
                        } else {
                            if ("2".equals(response.get("paystatus").getAsString())) {// 继续查询支付结果
                                scheduleQueryPayResult();
                                // Returning here skips the reset and dismissal below, so the
                                // dialog stays up and the counter keeps its remaining count for
                                // the next poll.
                                return;
                            }
                            remainingChecks = 20;
                            dismissProgressDialog();
                            ToastUtils.show("付款失败");
                        }
                        break;
                    default:
                        // A non-200 checkpay status stops polling at once and shows the server
                        // message instead of retrying.
                        ToastUtils.show(message);
                        remainingChecks = 20;
                        dismissProgressDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String message) {
        // Nothing is rescheduled here, so a network failure during polling ends it with the dialog
        // closed.
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1019:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * 调用支付宝
     */
    private void startAlipay(String data) {
        AliPay alipay = new AliPay();

        AliPayInfo payInfo = new AliPayInfo();
        payInfo.setOrderInfo(data);

        PayHelper.pay(alipay, this, payInfo, new PayCallback() {
            @Override
            public void onSuccess() {
                showProgressDialog();
                queryPayResult();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("支付取消");
            }
        });
    }

    /**
     * Copies seven fields of the server's resultObject into PayInfo. Every key must be present: a
     * missing one makes get return null, and getAsString then throws before the SDK is called.
     */
    private void startWxPay(JsonObject data) {
        WxPayManager wxPayManager = WxPayManager.getInstance();

        PayInfo payInfo = new PayInfo();
        payInfo.setTimeStamp(data.get("timestamp").getAsString());
        payInfo.setSign(data.get("sign").getAsString());
        payInfo.setPrepayId(data.get("prepayid").getAsString());
        payInfo.setPartnerId(data.get("partnerid").getAsString());
        payInfo.setAppId(data.get("appid").getAsString());
        payInfo.setNonceStr(data.get("noncestr").getAsString());
        payInfo.setPackageValue(data.get("package").getAsString());
        PayHelper.pay(wxPayManager, this, payInfo, new PayCallback() {
            @Override
            public void onSuccess() {
                showProgressDialog();
                queryPayResult();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("支付取消");
            }
        });
    }
}
