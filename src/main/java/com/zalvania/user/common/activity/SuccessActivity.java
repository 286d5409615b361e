/*
 * Shows a completion page for either a submitted issue or a finished payment, chosen by the
 * EXTRA_TYPE extra. For a payment, it fills in the method label, the trade number from the extras
 * and the device's current time. The confirm button, the base click hook and the back key all
 * finish with RESULT_OK, which PayActivity uses to close itself.
 */
package com.zalvania.user.common.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.utils.DateUtils;

import java.util.Calendar;

public class SuccessActivity extends BaseActivity {
    /**
     * 页面类型,1为报单,2为缴费
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * 支付类型
     */
    public static final String EXTRA_PAY_TYPE = "payType";
    /**
     * 交易流水号
     */
    public static final String EXTRA_TRADE_NO = "tradeNo";
    /**
     * TYPE_ISSUE is also what initView falls back to when extras exist but lack the type key.
     */
    public static final int TYPE_ISSUE = 1;
    public static final int TYPE_PAY = 2;
    @BindView(R.id.tv_success_title)
    TextView tvSuccessTitle;
    @BindView(R.id.tv_success_tip)
    TextView tvSuccessTip;
    @BindView(R.id.rl_success_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_success_type_content)
    TextView tvSuccessTypeContent;
    @BindView(R.id.tv_success_no_content)
    TextView tvSuccessNoContent;
    @BindView(R.id.tv_success_time_content)
    TextView tvSuccessTimeContent;
    /**
     * Stays 0 when there are no extras at all; showResult then matches no case and leaves the
     * layout as inflated.
     */
    private int type;

    /**
     * Uses the same method codes as PayActivity's payType.
     */
    private int payType = 1;
    private String tradeNo = "";

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getInt(EXTRA_TYPE, TYPE_ISSUE);
            payType = bundle.getInt(EXTRA_PAY_TYPE, 1);
            tradeNo = bundle.getString(EXTRA_TRADE_NO, "");
        }
        showResult();
    }

    private void showResult() {
        switch (type) {
            case TYPE_ISSUE:
                tvTitle.setText(getResources().getString(R.string.success_issue_title));
                tvSuccessTitle.setText(getResources().getString(R.string.success_issue_title));
                tvSuccessTip.setVisibility(View.VISIBLE);
                rlPay.setVisibility(View.GONE);
                break;
            case TYPE_PAY:
                tvTitle.setText(getResources().getString(R.string.success_pay_title));
                tvSuccessTitle.setText(getResources().getString(R.string.success_pay_title));
                tvSuccessTip.setVisibility(View.GONE);
                rlPay.setVisibility(View.VISIBLE);
                // Codes 1, 2 and 3 pick a label; any other value leaves the method text as the
                // layout defines it.
                switch (payType) {
                    case 1:
                        tvSuccessTypeContent.setText(getString(R.string.pay_type_alipay));
                        break;
                    case 2:
                        tvSuccessTypeContent.setText(getString(R.string.pay_type_wx));
                        break;
                    case 3:
                        tvSuccessTypeContent.setText(getString(R.string.pay_type_card));
                        break;
                }
                tvSuccessNoContent.setText(tradeNo);
                // The time shown is when this page opened, read from the device clock and
                // formatted with DateUtils.sdf, not a time returned by the server.
                tvSuccessTimeContent.setText(DateUtils.clanderTodatetime(Calendar.getInstance(), DateUtils.sdf));
                break;
        }
    }

    @Override
    public void baseClick(View v) {
        finishWithResult();
    }

    @OnClick(R.id.btn_success_confirm)
    public void onViewClicked() {
        finishWithResult();
    }

    /**
     * Back on key down finishes the same way as confirm, so the caller gets RESULT_OK from here
     * too.
     */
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
     * No request is sent from this page, so both network callbacks do nothing.
     */
    @Override
    public void onSuccess(String url, int status, JsonObject response, String message) {

    }

    @Override
    public void onFailure(String url, String message) {

    }


}
