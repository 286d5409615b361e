/*
 * Connects CommonDialog's title and description fields and both buttons to views found by ID under
 * a source view, and clears them again in unbind. A missing ID or a view of the wrong type makes
 * the constructor throw. Both buttons call the same onViewClicked, which tells them apart by view
 * ID.
 */
package com.zalvania.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View viewOk;

  private View viewCancel;

  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_dialog_des, "field 'tvDes'", TextView.class);
    viewOk = Utils.findRequiredView(source, R.id.tv_dialog_ok, "method 'onViewClicked'");
    // Debounced, so a fast double tap on OK reaches the yes listener once.
    viewOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewCancel = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialog target = this.target;
    // unbind works once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // dialog.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
