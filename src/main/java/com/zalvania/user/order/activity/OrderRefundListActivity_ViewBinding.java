/*
 * Connects OrderRefundListActivity's swipe layout and list fields to their views by id, after the
 * superclass constructor has bound its own part from the same target and source. unbind nulls both
 * fields and then lets the superclass clear its part. A second unbind throws, because target is
 * cleared on the first call.
 */
package com.zalvania.user.order.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class OrderRefundListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderRefundListActivity target;

  @UiThread
  public OrderRefundListActivity_ViewBinding(OrderRefundListActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundListActivity_ViewBinding(OrderRefundListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type.
    target.swLayout = Utils.findRequiredViewAsType(source, R.id.sw_order_refund_list, "field 'swLayout'", SwipeRefreshLayout.class);
    target.rvOrderRefund = Utils.findRequiredViewAsType(source, R.id.rv_order_refund, "field 'rvOrderRefund'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderRefundListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swLayout = null;
    target.rvOrderRefund = null;

    super.unbind();
  }
}
