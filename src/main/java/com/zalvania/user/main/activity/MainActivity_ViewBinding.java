/*
 * Binds MainActivity's home radio button and bottom radio group to their layout ids and clears
 * both on unbind. MainActivity keeps the Unbinder returned by ButterKnife.bind and calls unbind
 * from onDestroy.
 */
package com.zalvania.user.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.rbMainTabHome = Utils.findRequiredViewAsType(source, R.id.rb_main_tab_home, "field 'rbMainTabHome'", RadioButton.class);
    target.rgMainTabBottom = Utils.findRequiredViewAsType(source, R.id.rg_main_tab_bottom, "field 'rgMainTabBottom'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMainTabHome = null;
    target.rgMainTabBottom = null;
  }
}
