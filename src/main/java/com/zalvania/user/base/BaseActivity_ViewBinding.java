/*
 * Looks up the shared title bar's title text and back image in an activity's window. It stores the
 * title on the activity and sends back clicks to baseClick. unbind clears both and throws if
 * called twice.
 */
package com.zalvania.user.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

/**
 * Binds the title bar: the title text and the back button, which calls baseClick.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the decor view so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_name, "field 'tvTitle'", TextView.class);
    // Only the listener needs this view, so it is kept in backView for unbind rather than stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "method 'baseClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
