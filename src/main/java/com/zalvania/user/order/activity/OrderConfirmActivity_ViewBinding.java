/*
 * Connects OrderConfirmActivity's bound fields and its submit click to views in the layout, on top
 * of the base activity's bindings. The constructor looks up each required view by id and casts it,
 * then wires the submit button through a debouncing listener that calls onViewClicked. unbind
 * clears the fields and the listener. A second unbind throws, because target is already null by
 * then.
 */
package com.zalvania.user.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class OrderConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderConfirmActivity target;

  private View submitView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_confirm_info, "field 'rlOrderInfo'", RelativeLayout.class);
    target.tvOrderConfirmTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_totalprice, "field 'tvOrderConfirmTotalprice'", TextView.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_order_confirm_shop, "field 'rvShop'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_order_confirm_submit, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOrderInfo = null;
    target.tvOrderConfirmTotalprice = null;
    target.rvShop = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
