/*
 * Connects ProvinceCodeViewHolder's grid and cancel text to the dialog layout. The constructor
 * finds both required views by id, assigns them to the holder's fields and gives the cancel view a
 * debouncing listener that calls onClick. unbind clears the fields and that listener, and may run
 * only once.
 */
package com.zalvania.user.visitor.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class ProvinceCodeViewHolder_ViewBinding implements Unbinder {
  private ProvinceCodeViewHolder target;

  private View cancelView;

  @UiThread
  public ProvinceCodeViewHolder_ViewBinding(final ProvinceCodeViewHolder target, View source) {
    this.target = target;

    View view;
    target.rvDialog = Utils.findRequiredViewAsType(source, R.id.rv_dialog, "field 'rvDialog'", RecyclerView.class);
    // The cancel view is used in three ways: as a field, as the listener's owner and as the
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tv_dialog_cancel' and method 'onClick'");
    // castView checks that the found view really is a TextView before assigning it.
    target.tv_dialog_cancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tv_dialog_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceCodeViewHolder target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDialog = null;
    target.tv_dialog_cancel = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // back into the holder.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
