/*
 * Binds BuildingIdentityActivity's list and text fields to views found by id, and clears them on
 * unbind. Either lookup throws if its id is missing or has the wrong type. No click listeners are
 * bound, so no views are stored here. unbind nulls target, so calling it a second time throws
 * IllegalStateException.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BuildingIdentityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingIdentityActivity target;

  @UiThread
  public BuildingIdentityActivity_ViewBinding(BuildingIdentityActivity target) {
    // Uses the decor view as the lookup root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingIdentityActivity_ViewBinding(BuildingIdentityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvIdentity = Utils.findRequiredViewAsType(source, R.id.rv_identity, "field 'rvIdentity'", RecyclerView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
  }

  @Override
  public void unbind() {
    BuildingIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIdentity = null;
    target.tvIdentity = null;

    super.unbind();
  }
}
