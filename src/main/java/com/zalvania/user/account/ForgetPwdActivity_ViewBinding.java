/*
 * ButterKnife binding for ForgetPwdActivity: the constructor looks up each required view, assigns
 * it to the activity's fields and attaches click listeners that forward to onViewClicked; unbind
 * reverses this. The activity's handler relies on unbind nulling btnForgetCode.
 */
package com.zalvania.user.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; the submit button has only this
   * reference and no activity field.
   */
  private View viewTvTitleBarConfirm;

  private View viewBtnForgetCode;

  private View viewBtnForget;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no explicit root, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm' and method 'onViewClicked'");
    target.tvTitleBarConfirm = Utils.castView(view, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm'", TextView.class);
    viewTvTitleBarConfirm = view;
    // The debouncing listener ignores a click on any bound view that follows another before the
    // main thread has processed the first, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_code, "field 'btnForgetCode' and method 'onViewClicked'");
    target.btnForgetCode = Utils.castView(view, R.id.btn_forget_code, "field 'btnForgetCode'", Button.class);
    viewBtnForgetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etForgetPwdNew = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_new, "field 'etForgetPwdNew'", EditText.class);
    target.etForgetPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_confirm, "field 'etForgetPwdConfirm'", EditText.class);
    target.cbForgetPwd = Utils.findRequiredViewAsType(source, R.id.cb_forget_pwd, "field 'cbForgetPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onViewClicked'");
    viewBtnForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBarConfirm = null;
    target.etForgetPhone = null;
    target.etForgetCode = null;
    // This null is what the activity's handler checks to stop a running countdown after unbind.
    target.btnForgetCode = null;
    target.etForgetPwdNew = null;
    target.etForgetPwdConfirm = null;
    target.cbForgetPwd = null;

    viewTvTitleBarConfirm.setOnClickListener(null);
    viewTvTitleBarConfirm = null;
    viewBtnForgetCode.setOnClickListener(null);
    viewBtnForgetCode = null;
    viewBtnForget.setOnClickListener(null);
    viewBtnForget = null;

    super.unbind();
  }
}
