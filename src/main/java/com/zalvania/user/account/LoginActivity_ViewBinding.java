/*
 * ButterKnife binding for LoginActivity: the constructor finds each required view, fills the
 * activity's fields and routes clicks on the code button, password link and two social icons to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners and may run
 * only once.
 */
package com.zalvania.user.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Views with listeners, kept so unbind can remove them; btn_login_code is held only here because
   * the activity has no field for it.
   */
  private View viewTvLoginByPwd;

  private View viewBtnLoginCode;

  private View viewIvLoginWx;

  private View viewIvLoginQq;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Views without click handlers use findRequiredViewAsType, which finds and casts in one step
    // and throws if the id is missing or the type differs.
    target.ivTitleBarBack = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_back, "field 'ivTitleBarBack'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tvLoginByPwd' and method 'onViewClicked'");
    target.tvLoginByPwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tvLoginByPwd'", TextView.class);
    viewTvLoginByPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
    target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    viewIvLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    viewIvLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because no field is bound to this id.
    view = Utils.findRequiredView(source, R.id.btn_login_code, "method 'onViewClicked'");
    viewBtnLoginCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBarBack = null;
    target.etLoginPhone = null;
    target.tvLoginByPwd = null;
    target.ivLoginWx = null;
    target.ivLoginQq = null;

    // Listeners are detached so the views no longer call back into the activity after unbind.
    viewTvLoginByPwd.setOnClickListener(null);
    viewTvLoginByPwd = null;
    viewIvLoginWx.setOnClickListener(null);
    viewIvLoginWx = null;
    viewIvLoginQq.setOnClickListener(null);
    viewIvLoginQq = null;
    viewBtnLoginCode.setOnClickListener(null);
    viewBtnLoginCode = null;

    // The base binding's unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
