/*
 * Binds the title bar action and the order list of OrderListActivity. unbind clears both fields,
 * detaches the click listener and then runs the base unbind; calling it twice throws.
 */
package com.zalvania.user.order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the order list and sends the title bar action's clicks to the no-argument onViewClicked.
 */
public class OrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderListActivity target;

  private View titleBarConfirmView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws IllegalStateException if the id is missing, so the layout must contain
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm' and method 'onViewClicked'");
    target.tvTitleBarConfirm = Utils.castView(view, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm'", TextView.class);
    titleBarConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the tapped view is not passed on. This is the
        // only click handler bound here.
        target.onViewClicked();
      }
    });
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBarConfirm = null;
    target.rvOrderList = null;

    // Detaching the listener drops its captured reference to the activity.
    titleBarConfirmView.setOnClickListener(null);
    titleBarConfirmView = null;

    super.unbind();
  }
}
