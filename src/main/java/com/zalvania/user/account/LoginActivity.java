/*
 * Entry login screen with its back arrow hidden, offering navigation to CodeActivity or to the
 * password-login screen; the WeChat and QQ icons are bound but their click cases do nothing. No
 * request is sent from here, and both network callbacks are empty.
 */
package com.zalvania.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    //账户相关
    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.tv_login_by_pwd)
    TextView tvLoginByPwd;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // ivTitleBarBack must already be bound when initView runs, or this call fails.
        ivTitleBarBack.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_login_code, R.id.tv_login_by_pwd, R.id.iv_login_wx, R.id.iv_login_qq})
    public void onViewClicked(View view) {
        // Each navigation starts a new activity on top without finishing this one, so back returns
        // here.
        switch (view.getId()) {
            case R.id.btn_login_code: //获取验证码登录
                startActivity(new Intent(this, CodeActivity.class));
                break;
            case R.id.tv_login_by_pwd: //密码登录
                startActivity(new Intent(this, LoginByPwdActivity.class));
                break;
            case R.id.iv_login_wx: //微信登录

                break;
            case R.id.iv_login_qq: //QQ登录

                break;
        }
    }


    @Override
    public void onSuccess(String tag, int code, JsonObject resultBody, String failReason) {

    }

    @Override
    public void onFailure(String tag, String network) {

    }

}
