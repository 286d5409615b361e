/*
 * Wires SuccessActivity's six display views from a root view and routes clicks on the confirm
 * button to onViewClicked. That method takes no view because there is only one click target.
 * unbind undoes both and can run only once.
 */
package com.zalvania.user.common.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class SuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SuccessActivity target;

    /**
     * The confirm button has no field in SuccessActivity, so this is the only reference unbind
     * uses to clear its listener.
     */
    private View viewConfirm;

    @UiThread
    public SuccessActivity_ViewBinding(SuccessActivity target) {
        // The decor view serves as root, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id or a view of another type makes this throw at bind time, naming the field
        // in the message.
        target.tvSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_success_title, "field 'tvSuccessTitle'", TextView.class);
        target.tvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'tvSuccessTip'", TextView.class);
        target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_success_pay, "field 'rlPay'", RelativeLayout.class);
        target.tvSuccessTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_success_type_content, "field 'tvSuccessTypeContent'", TextView.class);
        target.tvSuccessNoContent = Utils.findRequiredViewAsType(source, R.id.tv_success_no_content, "field 'tvSuccessNoContent'", TextView.class);
        target.tvSuccessTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_success_time_content, "field 'tvSuccessTimeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_success_confirm, "method 'onViewClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuccessActivity target = this.target;
        // A second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSuccessTitle = null;
        target.tvSuccessTip = null;
        target.rlPay = null;
        target.tvSuccessTypeContent = null;
        target.tvSuccessNoContent = null;
        target.tvSuccessTimeContent = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        super.unbind();
    }
}
