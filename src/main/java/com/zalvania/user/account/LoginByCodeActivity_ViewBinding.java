/*
 * Wires the code-login screen: the constructor looks up each required view under source, stores
 * the typed ones in the activity's fields, and attaches debounced listeners that all call the
 * activity's onViewClicked, which must then tell the views apart by id. Each view that has a
 * listener is also kept here so unbind can detach it; unbind can run only once, and afterwards the
 * activity holds no bound views.
 */
package com.zalvania.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

/**
 * Binds the code-login form and its clicks. The activity is a BasicActivity, so there is no title
 * bar binding to extend; unbind removes the listeners.
 */
public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  private View viewBtnSendCode;

  private View viewTvLoginByPwd;

  private View viewIvLoginWx;

  private View viewIvLoginQq;

  private View viewBtnLoginLogin;

  private View viewTvLoginForgetPwd;

  private View viewTvLoginAgreement;

  @UiThread
  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // Views are searched under the window's decor view, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws, and the quoted description names the field in the
    // message; ivTitleBarBack gets a field only, with no listener attached here.
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_send_code, "field 'btnCode'", Button.class);
    // Kept so unbind can remove this listener.
    viewBtnSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops a click that arrives while an earlier click's re-enable
      // post is still pending.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tvLoginByPwd' and method 'onViewClicked'");
    target.tvLoginByPwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tvLoginByPwd'", TextView.class);
    viewTvLoginByPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
    target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    viewIvLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    viewIvLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login, forgot-password and agreement views are bound for clicks only, with no field on
    // the activity.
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
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onViewClicked'");
    viewTvLoginAgreement = view;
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
    // The field is cleared before anything else, so a second unbind throws instead of running on a
    // stale target.
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to views in the layout.
    target.ivTitleBarBack = null;
    target.etLoginPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.tvLoginByPwd = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;

    // Each listener is removed before its reference, so the views no longer call back into the
    // activity.
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewTvLoginByPwd.setOnClickListener(null);
    viewTvLoginByPwd = null;
    viewIvLoginWx.setOnClickListener(null);
    viewIvLoginWx = null;
    viewIvLoginQq.setOnClickListener(null);
    viewIvLoginQq = null;
    viewBtnLoginLogin.setOnClickListener(null);
    viewBtnLoginLogin = null;
    viewTvLoginForgetPwd.setOnClickListener(null);
    viewTvLoginForgetPwd = null;
    viewTvLoginAgreement.setOnClickListener(null);
    viewTvLoginAgreement = null;
  }
}
