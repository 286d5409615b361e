/*
 * Binds MaintainRecordActivity's list view and releases it again. The one-argument constructor
 * searches the activity's decor view. unbind clears the field before the base class clears its own
 * bindings and throws if it is called a second time.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class MaintainRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MaintainRecordActivity target;

    @UiThread
    public MaintainRecordActivity_ViewBinding(MaintainRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintainRecordActivity_ViewBinding(MaintainRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws an exception naming the field if the layout has no view with this id or that view
        // is not a RecyclerView.
        target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MaintainRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCommonList = null;

        super.unbind();
    }
}
