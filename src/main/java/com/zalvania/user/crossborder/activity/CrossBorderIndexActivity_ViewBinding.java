/*
 * Finds the activity's banner and both lists by id and stores them in its fields, then sets them
 * to null again on unbind, after the base binding does its own work.
 */
package com.zalvania.user.crossborder.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

// Generated code from Butter Knife. Do not modify!
public class CrossBorderIndexActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CrossBorderIndexActivity target;

  @UiThread
  public CrossBorderIndexActivity_ViewBinding(CrossBorderIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrossBorderIndexActivity_ViewBinding(CrossBorderIndexActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_cross_border, "field 'mBanner'", BGABanner.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_crossborder_category_list, "field 'rvCategory'", RecyclerView.class);
    target.rvHotShop = Utils.findRequiredViewAsType(source, R.id.rv_crossborder_hot_shop_list, "field 'rvHotShop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CrossBorderIndexActivity target = this.target;
    // A second unbind fails because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the activity is not held after
    // unbind.
    this.target = null;

    target.mBanner = null;
    target.rvCategory = null;
    target.rvHotShop = null;

    super.unbind();
  }
}
