/*
 * Binds PropertyRecordActivity's RecyclerView field to R.id.rv_common_list after the base class
 * binds its own views, and clears that field on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.zalvania.user.property.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class PropertyRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PropertyRecordActivity target;

  @UiThread
  public PropertyRecordActivity_ViewBinding(PropertyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyRecordActivity_ViewBinding(PropertyRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyRecordActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
