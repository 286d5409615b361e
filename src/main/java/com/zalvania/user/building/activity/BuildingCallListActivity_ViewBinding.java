/*
 * Binds the room-person list screen's single RecyclerView into BuildingCallListActivity after the
 * base bindings, and clears that field again on unbind. A second unbind fails with an
 * IllegalStateException.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BuildingCallListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingCallListActivity target;

  @UiThread
  public BuildingCallListActivity_ViewBinding(BuildingCallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingCallListActivity_ViewBinding(BuildingCallListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails with an error naming rvCommonList when the layout has no view with this id.
    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildingCallListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
