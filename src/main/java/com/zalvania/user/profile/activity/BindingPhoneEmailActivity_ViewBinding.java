/*
 * Binds the four views of BindingPhoneEmailActivity from the layout, and sends taps on the bind
 * button to onViewClicked. unbind clears those fields and detaches the listener.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BindingPhoneEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BindingPhoneEmailActivity activity;

    /**
     * Kept so unbind can detach the listener set on the button.
     */
    private View btnBindingView;

    @UiThread
    public BindingPhoneEmailActivity_ViewBinding(BindingPhoneEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingPhoneEmailActivity_ViewBinding(BindingPhoneEmailActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.tvBindingTitle = Utils.findRequiredViewAsType(source, R.id.tv_binding_title, "field 'tvBindingTitle'", TextView.class);
        target.tvBindingContent = Utils.findRequiredViewAsType(source, R.id.tv_binding_content, "field 'tvBindingContent'", TextView.class);
        target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip'", TextView.class);
        // The button is found once and used both as the btnBinding field and as the click target.
        View view1 = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
        target.btnBinding = Utils.castView(view1, R.id.btn_binding, "field 'btnBinding'", Button.class);
        this.btnBindingView = view1;
        // Butter Knife's debouncing listener turns rapid repeat taps into one call, so the change
        // screen is not started twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BindingPhoneEmailActivity target = activity;
        // A second unbind throws, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvBindingTitle = null;
        target.tvBindingContent = null;
        target.tvBindingTip = null;
        target.btnBinding = null;

        // The listener is removed before the reference is dropped, so the button no longer reaches
        // back to the activity.
        this.btnBindingView.setOnClickListener(null);
        this.btnBindingView = null;

        super.unbind();
    }
}
