/*
 * Fills the fragment's view fields from its layout and clears them again. The constructor looks
 * each field up by id in the source view, requiring the view to exist and to have the field's
 * type, and keeps the fragment as target. unbind then sets the same thirteen fields to null and
 * forgets the target, so the fragment must not touch these views after it.
 */
package com.zalvania.user.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class SupermarketFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private SupermarketFragment target;

  @UiThread
  public SupermarketFragment_ViewBinding(SupermarketFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is missing or the view has
    // another type, so the layout must keep these ids and types.
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.tvTitleBarName = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_name, "field 'tvTitleBarName'", TextView.class);
    target.ivSupermarketHeaderLogobg = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_header_logobg, "field 'ivSupermarketHeaderLogobg'", ImageView.class);
    target.tvSupermarketHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_header_name, "field 'tvSupermarketHeaderName'", TextView.class);
    target.ivSupermarketHeaderLogo = Utils.findRequiredViewAsType(source, R.id.iv_supermarket_header_logo, "field 'ivSupermarketHeaderLogo'", ImageView.class);
    target.tvSupermarketHeaderAddress = Utils.findRequiredViewAsType(source, R.id.tv_supermarket_header_address, "field 'tvSupermarketHeaderAddress'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout_supermarket, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCtbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing, "field 'mCtbarLayout'", CollapsingToolbarLayout.class);
    target.rvSupermarketCategory = Utils.findRequiredViewAsType(source, R.id.rv_supermarket_category, "field 'rvSupermarketCategory'", RecyclerView.class);
    target.rvSupermarketProduct = Utils.findRequiredViewAsType(source, R.id.rv_supermarket_product, "field 'rvSupermarketProduct'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_supermarket_phone, "field 'frameLayout'", FrameLayout.class);
    target.btnSuperMarket = Utils.findRequiredViewAsType(source, R.id.btn_supermarket, "field 'btnSuperMarket'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupermarketFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the fragment's view is gone.
    target.llTitleBar = null;
    target.tvTitleBarName = null;
    target.ivSupermarketHeaderLogobg = null;
    target.tvSupermarketHeaderName = null;
    target.ivSupermarketHeaderLogo = null;
    target.tvSupermarketHeaderAddress = null;
    target.mAppBarLayout = null;
    target.mCtbarLayout = null;
    target.rvSupermarketCategory = null;
    target.rvSupermarketProduct = null;
    target.coordinatorLayout = null;
    target.frameLayout = null;
    target.btnSuperMarket = null;
  }
}
