/*
 * Binds MaintainAddrActivity's RecyclerView field to its view by ID, failing if the layout lacks
 * that ID. unbind nulls the field and then lets the base class clear its bindings, and a second
 * unbind throws.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class MaintainAddrActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaintainAddrActivity target;

  @UiThread
  public MaintainAddrActivity_ViewBinding(MaintainAddrActivity target) {
    // The window's decor view serves as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainAddrActivity_ViewBinding(MaintainAddrActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaintainAddrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
