/*
 * Binds rvAccessRecord from the layout when the activity is bound and clears it on unbind. The
 * base binding handles the views shared through BaseActivity.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class AccessRecordsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccessRecordsActivity activity;

    @UiThread
    public AccessRecordsActivity_ViewBinding(AccessRecordsActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole content of
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccessRecordsActivity_ViewBinding(AccessRecordsActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Butter Knife throws here if the id is missing or the view is not a RecyclerView.
        target.rvAccessRecord = Utils.findRequiredViewAsType(source, R.id.rv_access_record, "field 'rvAccessRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccessRecordsActivity target = activity;
        // A second unbind throws, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.rvAccessRecord = null;

        super.unbind();
    }
}
