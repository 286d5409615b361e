/*
 * Binds the shop list activity's RecyclerView and TabLayout fields to views found by ID under a
 * root view, adding to the fields the base class binds, and later sets them back to null. The
 * constructor that takes only the activity uses the window's decor view as that root, and unbind
 * can run only once.
 */
package com.zalvania.user.crossborder.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ShopListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, which treats null here as a sign that bindings were already cleared.
   */
  private ShopListActivity activity;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity activity, View view) {
    super(activity, view);

    this.activity = activity;

    activity.rvShopList = Utils.findRequiredViewAsType(view, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
    activity.tablayoutShopTab = Utils.findRequiredViewAsType(view, R.id.tablayout_shop_tab, "field 'tablayoutShopTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ShopListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvShopList = null;
    activity.tablayoutShopTab = null;

    super.unbind();
  }
}
