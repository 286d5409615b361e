/*
 * Wires PayActivity's view fields to the views under a root view. Clicks on the pay button and the
 * three payment rows go to onViewClicked with the tapped view, whose id picks the branch. Each
 * clicked view is also kept here, so unbind can remove its listener after clearing the activity's
 * fields.
 */
package com.zalvania.user.common.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PayActivity target;

    /**
     * Kept only for unbind; the Alipay row has no field in PayActivity, so viewAlipay is the only
     * reference to it.
     */
    private View viewBtnPay;
    private View viewWxPay;
    private View viewBankCard;
    private View viewAlipay;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The window's decor view is the root, so ids anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws at bind time if the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.tvPayTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_remaining, "field 'tvPayTimeRemaining'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPayAddress = Utils.findRequiredViewAsType(source, R.id.tv_pay_address, "field 'tvPayAddress'", TextView.class);
        target.cbPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cbPayAlipay'", CheckBox.class);
        target.cbPayWx = Utils.findRequiredViewAsType(source, R.id.cb_pay_wx, "field 'cbPayWx'", CheckBox.class);
        target.cbPayCard = Utils.findRequiredViewAsType(source, R.id.cb_pay_card, "field 'cbPayCard'", CheckBox.class);
        // Lookup and cast are split so the same view object can be stored for the listener and for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        viewBtnPay = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap on
        // pay reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_weixin, "field 'rlWxPay' and method 'onViewClicked'");
        target.rlWxPay = Utils.castView(view, R.id.rl_pay_weixin, "field 'rlWxPay'", RelativeLayout.class);
        viewWxPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_card, "field 'rlBankCard' and method 'onViewClicked'");
        target.rlBankCard = Utils.castView(view, R.id.rl_pay_card, "field 'rlBankCard'", RelativeLayout.class);
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_alipay, "method 'onViewClicked'");
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayTimeRemaining = null;
        target.tvPayMoney = null;
        target.tvPayAddress = null;
        target.cbPayAlipay = null;
        target.cbPayWx = null;
        target.cbPayCard = null;
        target.btnPay = null;
        target.rlWxPay = null;
        target.rlBankCard = null;

        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewWxPay.setOnClickListener(null);
        viewWxPay = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;

        super.unbind();
    }
}
