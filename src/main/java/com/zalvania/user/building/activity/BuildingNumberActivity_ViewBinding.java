/*
 * Binds BuildingNumberActivity's list field to rv_common_list and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView. The base
 * binding handles the shared views, built first and unbound last. Because unbind nulls target, a
 * second call throws IllegalStateException.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BuildingNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingNumberActivity target;

  @UiThread
  public BuildingNumberActivity_ViewBinding(BuildingNumberActivity target) {
    // Uses the decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingNumberActivity_ViewBinding(BuildingNumberActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildingNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
