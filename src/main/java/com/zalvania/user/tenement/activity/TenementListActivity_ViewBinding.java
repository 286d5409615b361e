/*
 * Binds the shared list layout's RecyclerView into TenementListActivity and clears it on unbind.
 * The one-argument form searches the window's decor view. findRequiredViewAsType throws for a
 * missing or mistyped view.
 */
package com.zalvania.user.tenement.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class TenementListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TenementListActivity target;

  @UiThread
  public TenementListActivity_ViewBinding(TenementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TenementListActivity_ViewBinding(TenementListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TenementListActivity target = this.target;
    // unbind may run once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
