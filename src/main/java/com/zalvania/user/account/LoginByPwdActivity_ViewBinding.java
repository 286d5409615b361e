/*
 * Connects the password-login screen's views to its activity. It looks up the back image, the
 * phone and password fields and three clickable views in the window. It stores the three typed
 * views on the activity. It sends the clicks of all four clickable views to the one onViewClicked
 * method, which receives the clicked view so it can tell them apart. The constructor must run
 * after the layout is set; unbind clears the activity's fields and the listeners, and a second
 * unbind throws.
 */
package com.zalvania.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

/**
 * Binds the password-login form and its clicks. The activity is a BasicActivity, so there is no
 * title bar binding to extend; unbind removes the listeners.
 */
public class LoginByPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginByPwdActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewIvTitleBarBack;

  private View viewBtnLoginLogin;

  private View viewTvLoginForgetPwd;

  private View viewTvLoginByCode;

  /**
   * Searches the whole window through its decor view.
   */
  @UiThread
  public LoginByPwdActivity_ViewBinding(LoginByPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPwdActivity_ViewBinding(final LoginByPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack' and method 'onViewClicked'");
    // The same looked-up view serves as the typed field and as the click source, so it is found
    // only once.
    target.ivTitleBarBack = Utils.castView(view, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    viewIvTitleBarBack = view;
    // Debouncing drops a second click posted in the same frame, so one tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_login, "method 'onViewClicked'");
    viewBtnLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onViewClicked'");
    viewTvLoginForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_code, "method 'onViewClicked'");
    viewTvLoginByCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views are released so any later unbind fails fast.
    this.target = null;

    target.ivTitleBarBack = null;
    target.etLoginPhone = null;
    target.etLoginPwd = null;

    viewIvTitleBarBack.setOnClickListener(null);
    viewIvTitleBarBack = null;
    viewBtnLoginLogin.setOnClickListener(null);
    viewBtnLoginLogin = null;
    viewTvLoginForgetPwd.setOnClickListener(null);
    viewTvLoginForgetPwd = null;
    viewTvLoginByCode.setOnClickListener(null);
    viewTvLoginByCode = null;
  }
}
