/*
 * Connects OrderSearchActivity's search box and list fields to their views by id, and sends taps
 * on the back button to onViewClicked. The back view is kept in a field only so unbind can remove
 * its click listener. unbind also nulls the two fields, and calling it twice throws because target
 * is cleared on the first call.
 */
package com.zalvania.user.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View backView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has another type.
    target.etTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.et_title_bar_search, "field 'etTitleBarSearch'", EditText.class);
    target.rvOrderSearch = Utils.findRequiredViewAsType(source, R.id.rv_order_search, "field 'rvOrderSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a tap that comes too quickly after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitleBarSearch = null;
    target.rvOrderSearch = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
