/*
 * Wires rvCommonList of a ChooseCommunityActivity to the view R.id.rv_common_list after the base
 * class binds its own views, and clears it again on unbind.
 */
package com.zalvania.user.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ChooseCommunityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseCommunityActivity target;

  @UiThread
  public ChooseCommunityActivity_ViewBinding(ChooseCommunityActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCommunityActivity_ViewBinding(ChooseCommunityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCommunityActivity target = this.target;
    // A second unbind throws here. On the first call the field is cleared before super.unbind
    // releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
