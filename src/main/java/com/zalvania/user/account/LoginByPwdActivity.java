/*
 * Password login screen: loginByPwd checks the phone and password locally, then posts them with
 * the auth header map to the pwdlogin endpoint, with the activity as listener. onSuccess matches
 * the reply by its tag, which is the endpoint path, and hands the token and user to
 * UIHelperUtils.loginSuccess.
 */
package com.zalvania.user.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BasicActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.utils.UIHelperUtils;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.Map;

/*
通过输入密码来的登录页
 */
public class LoginByPwdActivity extends BasicActivity {

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Registered like the other login screens, so loginSuccess closes it with the stack.
        SmartUserApplication.addActivity(this);
    }

    @OnClick({R.id.iv_title_bar_back, R.id.btn_login_login, R.id.tv_login_forget_pwd, R.id.tv_login_by_code})
    public void onViewClicked(View view) {
        // Only the four bound ids reach here, and the switch has no default.
        switch (view.getId()) {
            case R.id.iv_title_bar_back: //返回
                finish();
                break;
            case R.id.tv_login_forget_pwd: //忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_by_code: //验证码登录
                // The code-login screen opens on top, and this one stays.
                startActivity(new Intent(this, LoginByCodeActivity.class));
                break;
            case R.id.btn_login_login: //密码登录
                // A double tap does not post pwdlogin twice.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    loginByPwd();
                }
                break;
        }
    }

    /**
     * Checks stop at the first empty or invalid field with a toast. The phone is sent under the
     * key username, as smslogin takes it.
     */
    private void loginByPwd() {
        // Both fields are trimmed, so spaces around the password are dropped before it is checked
        // and sent.
        String phone = etLoginPhone.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }

        // For example, 12812345678 stops here with the second toast.
        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return;
        }

        if (!ValidateUtils.isPassword(pwd)) {
            ToastUtils.show("密码为8-16位，数字+字母的组合");
            return;
        }

        // The two login fields are added on top of whatever entries the auth header map already
        // holds.
        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("username", phone);
        params.put("password", pwd);
        // The path doubles as the tag; onSuccess matches the reply by this exact string, so the
        // two must change together.
        NetworkRequest.postParams(this, TAG, "api/uapp/user/pwdlogin", params, this);
    }

    @Override
    public void onSuccess(String tag, int code, JsonObject resultBody, String failReason) {
        switch (tag) {
            case "api/uapp/user/pwdlogin": //密码登录
                // A non-200 code and a 200 without data both show failReason.
                if (code == 200) {
                    JsonObject dataBody = resultBody.getAsJsonObject("data");
                    if (dataBody != null) {
                        // The chained calls assume token and loginUser are present; an absent key
                        // makes get return null and the chained call throw.
                        String token = dataBody.get("token").getAsString();
                        JsonObject loginUser = dataBody.get("loginUser").getAsJsonObject();
                        UIHelperUtils.loginSuccess(context, token, loginUser);
                    } else {
                        // ToastUtils.show skips an empty failReason, so in that case the user sees
                        // nothing.
                        ToastUtils.show(failReason);
                    }
                } else {
                    ToastUtils.show(failReason);
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String network) {

    }

}
