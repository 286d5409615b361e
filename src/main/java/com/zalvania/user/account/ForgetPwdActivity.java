/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password typed twice. The code and submit buttons validate the fields and post
 * to the sendsms or forgetpassword endpoint, and onSuccess matches each reply by endpoint path. A
 * successful code request starts a once-per-second Timer whose ticks go to a main-thread Handler
 * that relabels the code button; countdownSeconds is the state shared between the timer thread and
 * the handler. A successful reset closes the screen.
 */
package com.zalvania.user.account;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.ButtonClickUtils;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_confirm)
    TextView tvTitleBarConfirm;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.btn_forget_code)
    Button btnForgetCode;
    @BindView(R.id.et_forget_pwd_new)
    EditText etForgetPwdNew;
    @BindView(R.id.et_forget_pwd_confirm)
    EditText etForgetPwdConfirm;
    @BindView(R.id.cb_forget_pwd)
    CheckBox cbForgetPwd;
    //倒计时相关
    private Timer countdownTimer;
    /**
     * Seconds left before another code may be requested; set to 60 before each countdown,
     * decremented on the Timer thread and read on the main thread.
     */
    protected int countdownSeconds = 60;

    @Override
    protected void initView() {
        SmartUserApplication.addActivity(this);
    }

    @Override
    protected void initData() {
        // Only the confirm field switches between shown and masked text; the new-password field
        // keeps its input type.
        cbForgetPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A text variation only applies together with its class, so TYPE_CLASS_TEXT is
                    // combined into both settings.
                    etForgetPwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etForgetPwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    /**
     * The code button adds a fast-double-click check on top of the binding's debouncing listener;
     * submit hides the soft keyboard before validating.
     */
    @OnClick({R.id.tv_title_bar_confirm, R.id.btn_forget_code, R.id.btn_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_code:
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_forget:
                KeyboardUtils.hideSoftInput(this);
                submitPasswordReset();
                break;
        }
    }

    /**
     * Disables the button and shows the starting count, then schedules a task that runs at once
     * and every 1000 ms. The task never touches views itself; it posts message 1 after
     * decrementing while countdownSeconds is above 1, and 2 once it is 1. From 60 the label drops
     * to 59s at once and then by one per second to 1s; the 60th tick posts 2, so the button
     * re-enables about 59 s after the code was sent.
     */
    private void startCountdown() {
        btnForgetCode.setEnabled(false);
        btnForgetCode.setText(countdownSeconds + "s后重新获取");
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
     * Built with the no-argument constructor, it uses the looper of the thread that constructs the
     * activity, the main thread, so tick messages may update views. Message 1 shows the remaining
     * seconds in the waiting style; message 2 cancels the timer and restores the enabled,
     * highlighted button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unbind sets the button to null; a tick that arrives after that stops the countdown.
            if (btnForgetCode == null) {
                stopCountdown();
                return;
            }
            if (msg.what == 1) {
                btnForgetCode.setText(countdownSeconds + "s后重新获取");
                btnForgetCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_divider_whitebg_corners_50));
                btnForgetCode.setTextColor(getResources().getColor(R.color.ts_hint));
            } else if (msg.what == 2) {
                stopCountdown();
                btnForgetCode.setText("重新获取");
                btnForgetCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_master_whitebg_corners_50));
                btnForgetCode.setTextColor(getResources().getColor(R.color.master));
                btnForgetCode.setEnabled(true);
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
     * Only a non-empty phone that passes ValidateUtils.isMobile is posted; the countdown does not
     * start here but only once the server replies with code 200.
     */
    private void sendSmsCode() {
        String phone = etForgetPhone.getText().toString().trim();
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
     * Checks in a fixed order and stops at the first problem with one toast: phone empty, phone
     * format, code empty, new password empty, password format via ValidateUtils.isPassword,
     * confirmation empty, confirmation different. Values are trimmed first, so surrounding spaces
     * are neither checked nor sent.
     */
    private void submitPasswordReset() {
        String phone = etForgetPhone.getText().toString().trim();
        String code = etForgetCode.getText().toString().trim();
        String pwdNew = etForgetPwdNew.getText().toString().trim();
        String pwdConfirm = etForgetPwdConfirm.getText().toString().trim();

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

        if (TextUtils.isEmpty(pwdNew)) {
            ToastUtils.show("请输入新密码");
            return;
        }

        if (!ValidateUtils.isPassword(pwdNew)) {
            ToastUtils.show("密码为8-16位，数字+字母的组合");
            return;
        }

        if (TextUtils.isEmpty(pwdConfirm)) {
            ToastUtils.show("请输入确认密码");
            return;
        }

        if (!pwdConfirm.equals(pwdNew)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }

        // Both the new password and its confirmation are sent, as password and qpassword, with
        // phone and smscode.
        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("phone", phone);
        params.put("smscode", code);
        params.put("password", pwdNew);
        params.put("qpassword", pwdConfirm);
        NetworkRequest.postParams(this, TAG, "api/uapp/user/forgetpassword", params, this);
    }

    /**
     * Picks the branch by comparing tag with the two endpoint paths this activity posts; other
     * tags match no case. Any code other than 200 shows failReason as a toast.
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
                    // Covers a reply that arrives after unbind has cleared the button field.
                    if (btnForgetCode != null) {
                        btnForgetCode.setEnabled(true);
                    }
                }
                break;
            case "api/uapp/user/forgetpassword": //找回密码
                if (code == 200) {
                    finish();
                } else {
                    ToastUtils.show(failReason);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onFailure(String tag, String network) {

    }
}
