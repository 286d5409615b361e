/*
 * Wires TempActivity's banner and image fields from the activity's decor view or a given root,
 * with no click bindings. unbind clears both fields and throws if called twice.
 */
package com.zalvania.user.common.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class TempActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TempActivity target;

    @UiThread
    public TempActivity_ViewBinding(TempActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TempActivity_ViewBinding(TempActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws at bind time if banner_temp is missing or is not a BGABanner, naming the field in
        // the message.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_temp, "field 'mBanner'", BGABanner.class);
        target.ivTemp = Utils.findRequiredViewAsType(source, R.id.iv_temp, "field 'ivTemp'", ImageView.class);
    }

    @Override
    public void unbind() {
        TempActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.ivTemp = null;

        super.unbind();
    }
}
