/*
 * Connects MsgListActivity's list field to the rv_common_list view and clears it again on unbind,
 * after the base class has handled its own views. The one-argument constructor searches the
 * window's decor view.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class MsgListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MsgListActivity target;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MsgListActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
