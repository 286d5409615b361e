/*
 * SMS-code login screen: the user requests a code for a phone number, then logs in with the phone
 * and the code. The send and login buttons validate input and post to the sendsms or smslogin
 * endpoint, and onSuccess matches each reply by endpoint path. A successful code request starts a
 * once-per-second Timer whose ticks a main-thread Handler turns into button labels, sharing
 * countdownSeconds between the two threads; a successful login hands the token and user object to
 * UIHelperUtils.loginSuccess. Other links open the forgot-password, password-login and agreement
 * screens.
 */
package com.zalvania.user.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BasicActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.utils.UIHelperUtils;
import com.zalvania.user.webview.WebViewActivity;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
通过输入验证码来的登录页
 */
public class LoginByCodeActivity extends BasicActivity {

    @BindView(R.id.iv_title_bar_back)
    ImageView ivTitleBarBack;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnCode;
    @BindView(R.id.tv_login_by_pwd)
    TextView tvLoginByPwd;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    //倒计时相关
    private Timer countdownTimer;
    /**
     * Seconds remaining in the resend wait; reset to 60 in onSuccess before each countdown and
     * decremented on the Timer thread.
     */
    protected int countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        SmartUserApplication.addActivity(this);
        ivTitleBarBack.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_login_login, R.id.tv_login_forget_pwd, R.id.tv_login_by_pwd, R.id.iv_login_wx, R.id.iv_login_qq, R.id.tv_login_agreement, R.id.btn_send_code})
    public void onViewClicked(View view) {
        // The send and login buttons both pass an extra fast-double-click check; navigation links
        // start activities on top of this one, and the WeChat and QQ cases do nothing.
        switch (view.getId()) {
            case R.id.btn_send_code: //发送短信
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    sendSmsCode();
                }
                break;
            case R.id.tv_login_forget_pwd: //忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_login_by_pwd: //密码登录
                startActivity(new Intent(this, LoginByPwdActivity.class));
                break;
            case R.id.btn_login_login: //验证码登录
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    loginBySms();
                }
                break;
            case R.id.iv_login_wx: //微信登录
                break;
            case R.id.iv_login_qq: //QQ登录
                break;
            case R.id.tv_login_agreement: //用户注册协议
                Intent intentURL = new Intent(this, WebViewActivity.class);
                // Only the boolean extra isLoginAgreement is passed; no URL is put in the intent.
                intentURL.putExtra("isLoginAgreement", true);
                startActivity(intentURL);
                break;
        }
    }

    /**
     * Disables the button, shows the starting count, then ticks at once and every 1000 ms on a
     * Timer thread, posting message 1 after decrementing while countdownSeconds is above 1 and
     * message 2 once it is 1. From 60 the label drops to 59s at once and by one per second to 1s;
     * the next tick posts 2, re-enabling the button about 59 s after the send.
     */
    private void startCountdown() {
        btnCode.setEnabled(false);
        btnCode.setText(countdownSeconds + "s后重新获取");
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdownSeconds > 1) {
                    countdownSeconds--;
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, 0, 1000);
    }

    /**
     * Uses the main thread's looper because the activity is constructed there, so tick messages
     * may update views; message 2 also cancels the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The binding sets btnCode to null on unbind; a late tick stops the countdown.
            if (btnCode == null) {
                stopCountdown();
                return;
            }
            if (msg.what == 1) {
                btnCode.setText(countdownSeconds + "s后重新获取");
                btnCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_divider_whitebg_corners_50));
                btnCode.setTextColor(getResources().getColor(R.color.ts_hint));
            } else if (msg.what == 2) {
                stopCountdown();
                btnCode.setText("重新获取");
                btnCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_master_whitebg_corners_50));
                btnCode.setTextColor(getResources().getColor(R.color.master));
                btnCode.setEnabled(true);
                countdownSeconds = 59;
            }
        }
    };

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Only a non-empty phone that passes ValidateUtils.isMobile is posted; the button stays
     * enabled until the server replies 200 and the countdown starts.
     */
    private void sendSmsCode() {
        String phone = etLoginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }

        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("phone", phone);
        NetworkRequest.postParams(this, TAG, "api/uapp/user/sendsms", params, this);
    }

    /**
     * Checks phone presence, phone format and code presence in that order, toasting on the first
     * failure; the phone is sent under the key username, not phone.
     */
    private void loginBySms() {
        String phone = etLoginPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }

        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("username", phone);
        params.put("smscode", code);
        NetworkRequest.postParams(this, TAG, "api/uapp/user/smslogin", params, this);
    }

    /**
     * Cases are picked by comparing tag with the endpoint paths posted above; other tags match no
     * case.
     */
    @Override
    public void onSuccess(String tag, int code, JsonObject resultBody, String failReason) {
        switch (tag) {
            case "api/uapp/user/sendsms": //发送短信
                if (code == 200) {
                    countdownSeconds = 60;
                    startCountdown();
                } else {
                    ToastUtils.show(failReason);
                    // The field is null when the reply arrives after unbind has cleared it.
                    if (btnCode != null) {
                        btnCode.setEnabled(true);
                    }
                }
                break;
            case "api/uapp/user/smslogin": //验证码登录
                if (code == 200) {
                    // A 200 reply must carry a data object holding a string token and an object
                    // loginUser; when data is absent, failReason is shown instead of logging in.
                    JsonObject dataBody = resultBody.getAsJsonObject("data");
                    if (dataBody != null) {
                        String token = dataBody.get("token").getAsString();
                        JsonObject loginUser = dataBody.get("loginUser").getAsJsonObject();
                        UIHelperUtils.loginSuccess(context, token, loginUser);
                    } else {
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
