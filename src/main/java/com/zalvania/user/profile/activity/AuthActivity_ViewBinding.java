/*
 * Binds the three input views of AuthActivity and routes taps on the ID-type field and the submit
 * button to onViewClicked. unbind undoes each binding in turn.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class AuthActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AuthActivity activity;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View papersTypeView;
    private View authButtonView;

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.etUserInfomationName = Utils.findRequiredViewAsType(source, R.id.et_user_infomation_name, "field 'etUserInfomationName'", EditText.class);
        // One lookup serves both as the tvPapersType field and as a click target.
        View view1 = Utils.findRequiredView(source, R.id.tv_papers_type, "field 'tvPapersType' and method 'onViewClicked'");
        target.tvPapersType = Utils.castView(view1, R.id.tv_papers_type, "field 'tvPapersType'", TextView.class);
        this.papersTypeView = view1;
        // Butter Knife's debouncing listener turns a burst of rapid taps into one call to
        // onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.etPapersNum = Utils.findRequiredViewAsType(source, R.id.et_papers_num, "field 'etPapersNum'", EditText.class);
        // btn_auth is only a click target; no activity field holds it.
        View view2 = Utils.findRequiredView(source, R.id.btn_auth, "method 'onViewClicked'");
        this.authButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AuthActivity target = activity;
        // A second unbind throws, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.etUserInfomationName = null;
        target.tvPapersType = null;
        target.etPapersNum = null;

        // The listeners are detached before the views are dropped, so the views no longer hold
        // references back to the activity.
        this.papersTypeView.setOnClickListener(null);
        this.papersTypeView = null;

        this.authButtonView.setOnClickListener(null);
        this.authButtonView = null;

        super.unbind();
    }
}
