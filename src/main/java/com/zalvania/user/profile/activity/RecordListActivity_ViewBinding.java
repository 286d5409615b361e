/*
 * Connects RecordListActivity's list field to the rv_common_list view and clears it on unbind,
 * after the base class has bound its own views. The one-argument constructor searches the window's
 * decor view.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class RecordListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordListActivity target;

  @UiThread
  public RecordListActivity_ViewBinding(RecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the view is absent or is not a RecyclerView.
    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    // A second unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;

    super.unbind();
  }
}
