/*
 * Binds VisitorListActivity's RecyclerView field and hooks up the add button, and undoes both in
 * unbind. The base binding is created first and released last.
 */
package com.zalvania.user.visitor.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the visitor list and sends the add button's clicks to the no-argument onViewClicked.
 */
public class VisitorListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VisitorListActivity target;

  /**
   * The add button has no field on the activity, so it is kept here only so unbind can remove its
   * listener.
   */
  private View visitorAddView;

  @UiThread
  public VisitorListActivity_ViewBinding(VisitorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorListActivity_ViewBinding(final VisitorListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvVisitorList = Utils.findRequiredViewAsType(source, R.id.rv_visitor_list, "field 'rvVisitorList'", RecyclerView.class);
    // Looked up untyped and never cast, because only its clicks are used.
    view = Utils.findRequiredView(source, R.id.btn_visitor_list_add, "method 'onViewClicked'");
    visitorAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVisitorList = null;

    visitorAddView.setOnClickListener(null);
    visitorAddView = null;

    super.unbind();
  }
}
