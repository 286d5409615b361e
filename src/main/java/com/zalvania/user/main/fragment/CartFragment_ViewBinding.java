/*
 * Connects CartFragment's annotated fields to views found by id in the inflated layout and routes
 * submit-button clicks to onViewClicked. The constructor needs the layout to exist already. unbind
 * reverses the work by nulling the fields and detaching the click listener, and it may be called
 * only once.
 */
package com.zalvania.user.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View submitButton;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitlebar'", LinearLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.cbCartAllselect = Utils.findRequiredViewAsType(source, R.id.cb_cart_allselect, "field 'cbCartAllselect'", CheckBox.class);
    target.tvBottomTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_totalprice, "field 'tvBottomTotalprice'", TextView.class);
    target.llCartBottom = Utils.findRequiredViewAsType(source, R.id.ll_cart_bottom, "field 'llCartBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cart_submit, "method 'onViewClicked'");
    submitButton = view;
    // The debouncing listener drops clicks that follow another too closely, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind, after target was cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitlebar = null;
    target.rvCart = null;
    target.cbCartAllselect = null;
    target.tvBottomTotalprice = null;
    target.llCartBottom = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
