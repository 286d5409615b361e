/*
 * Butter Knife binding for the password screen. It finds the three inputs and the checkbox under
 * `source` and routes the button's debounced click to the no-argument `onViewClicked`. `unbind`
 * clears those fields, detaches the listener and may run only once.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ModifyPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by `unbind`; a second call then throws.
   */
  private ModifyPwdActivity target;

  private View viewModifyPwd;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etModifyOldpwd = Utils.findRequiredViewAsType(source, R.id.et_modify_oldpwd, "field 'etModifyOldpwd'", EditText.class);
    target.etModifyNewpwd = Utils.findRequiredViewAsType(source, R.id.et_modify_newpwd, "field 'etModifyNewpwd'", EditText.class);
    target.etModifyConfirmpwd = Utils.findRequiredViewAsType(source, R.id.et_modify_confirmpwd, "field 'etModifyConfirmpwd'", EditText.class);
    target.cbModifyPwd = Utils.findRequiredViewAsType(source, R.id.cb_modify_pwd, "field 'cbModifyPwd'", CheckBox.class);
    // The button is click-only, so it is kept in `viewModifyPwd` just so `unbind` can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_modify_pwd, "method 'onViewClicked'");
    viewModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etModifyOldpwd = null;
    target.etModifyNewpwd = null;
    target.etModifyConfirmpwd = null;
    target.cbModifyPwd = null;

    // Removing the listener drops its reference to the activity.
    viewModifyPwd.setOnClickListener(null);
    viewModifyPwd = null;

    super.unbind();
  }
}
