/*
 * Changes the user's phone number or email, choosing which form to show from the binding-type
 * extra; any value other than the phone type gets the email form. For a phone, the code button
 * asks the server to send an SMS, and a 200 reply starts a 60-second countdown. That countdown
 * runs on a Timer thread and posts ticks to a main-thread Handler, which updates the button.
 * Submitting validates the input, keeps the value in newContent and posts the change; a 200 reply
 * saves that value, posts an event and returns the value as the result. Network replies arrive in
 * onSuccess or onFailure and are handled by path.
 */
package com.zalvania.user.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更换手机号或者邮箱：bindingType 1 手机号（短信验证码），2 邮箱。成功后把新值作为 bindingContent 返回
 */
public class ChangePhoneEmailActivity extends BaseActivity {

    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @BindView(R.id.et_change_phone)
    EditText etChangePhone;
    @BindView(R.id.et_change_code)
    EditText etChangeCode;
    @BindView(R.id.btn_change_code)
    Button btnChangeCode;
    @BindView(R.id.ll_change_email)
    LinearLayout llChangeEmail;
    @BindView(R.id.et_change_email)
    EditText etChangeEmail;

    private int bindingType = BindingPhoneEmailActivity.TYPE_PHONE;
    /**
     * The value sent with the change request; it is saved and handed back on a 200 reply.
     */
    private String newContent = "";
    //倒计时相关
    private Timer countdownTimer;
    /**
     * Seconds left in the countdown. The timer thread decrements this field and the Handler reads
     * it.
     */
    protected int countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_email;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the default phone type in place.
            bindingType = bundle.getInt(BindingPhoneEmailActivity.EXTRA_BINDING_TYPE, BindingPhoneEmailActivity.TYPE_PHONE);
        }
        if (bindingType == BindingPhoneEmailActivity.TYPE_PHONE) {
            tvTitle.setText(getResources().getString(R.string.user_binding_phone_btn));
            llChangePhone.setVisibility(View.VISIBLE);
            llChangeEmail.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getResources().getString(R.string.user_binding_email_btn));
            llChangePhone.setVisibility(View.GONE);
            llChangeEmail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_change_code, R.id.btn_change_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_code:
                // ButtonClickUtils keeps one static last-tap time for all its callers, so a tap
                // within 500 ms of any other accepted tap is ignored.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_change_submit:
                // The keyboard is hidden before validation, so it closes even when a check below
                // fails.
                KeyboardUtils.hideSoftInput(this);
                if (bindingType == BindingPhoneEmailActivity.TYPE_PHONE) {
                    submitPhone();
                } else {
                    submitEmail();
                }
                break;
        }
    }

    private void startCountdown() {
        // The button stays disabled until the countdown ends, so no second SMS can be requested
        // meanwhile.
        btnChangeCode.setEnabled(false);
        btnChangeCode.setText(countdownSeconds + "s后重新获取");
        countdownTimer = new Timer();
        // With a delay of 0 the first tick runs at once. Starting from 60, the ticks show 59 down
        // to 1, and the tick after reaching 1 sends message 2, about 59 seconds after the start.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, which may not touch views, so it only posts a
                // message for the Handler.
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
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * update the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick can arrive after unbind has cleared the button, and it is then ignored.
            if (btnChangeCode == null) {
                return;
            }
            if (msg.what == 1) {
                btnChangeCode.setText(countdownSeconds + "s后重新获取");
                // Every tick reapplies the waiting style and grey text.
                btnChangeCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_divider_whitebg_corners_50));
                btnChangeCode.setTextColor(getResources().getColor(R.color.ts_hint));
            } else if (msg.what == 2) {
                // The timer is cancelled before the button is re-enabled, so no further ticks
                // arrive.
                stopCountdown();
                btnChangeCode.setText("重新获取");
                btnChangeCode.setBackground(getResources().getDrawable(R.drawable.bg_boder_master_whitebg_corners_50));
                btnChangeCode.setTextColor(getResources().getColor(R.color.master));
                btnChangeCode.setEnabled(true);
                // onSuccess overwrites this with 60 before any new countdown starts.
                countdownSeconds = 59;
            }
        }
    };

    private void stopCountdown() {
        if (countdownTimer != null) {
            // A cancelled Timer cannot be reused, so startCountdown creates a new one each time.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Checks only the phone. The countdown starts on a 200 reply.
     */
    private void sendSmsCode() {
        // No loading dialog is shown for the SMS request, and its reply does not dismiss one.
        String phone = etChangePhone.getText().toString().trim();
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

    private void submitPhone() {
        String phone = etChangePhone.getText().toString().trim();
        String code = etChangeCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }

        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        // The code is only checked for being non-empty; its format is left to the server.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        // Stored before the request so the reply can save and return the exact value that was
        // sent.
        newContent = phone;
        LoadingDialog.show(context);
        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("phone", phone);
        params.put("smscode", code);
        NetworkRequest.postParams(this, TAG, "api/uapp/scoconsumerinfo/changephone", params, this);
    }

    private void submitEmail() {
        String email = etChangeEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show("请输入邮箱");
            return;
        }

        // The format is checked with the platform's email pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.show("请输入正确的邮箱");
            return;
        }

        newContent = email;
        LoadingDialog.show(context);
        Map<String, String> params = SmartUserApplication.getAuthHeaders();
        params.put("email", email);
        NetworkRequest.postParams(this, TAG, "api/uapp/scoconsumerinfo/changeemail", params, this);
    }

    /**
     * Saves the new value, lets the profile screen reload and hands the value back to
     * BindingPhoneEmailActivity.
     */
    private void finishWithContent(String key) {
        // "mobile" is the same key that CacheUtils.saveUserInfo writes, so later reads of the
        // profile see the new number.
        PrefsStore.putUserInfo(key, newContent);
        EventBus.getDefault().post(new EventBusMsgBean("updateUserPageInfo"));
        Intent intent = new Intent();
        // Only reached from onSuccess on a 200 reply.
        intent.putExtra(BindingPhoneEmailActivity.EXTRA_BINDING_CONTENT, newContent);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(String path, int code, JsonObject body, String msg) {
        switch (path) {
            case "api/uapp/user/sendsms": //发送短信
                if (code == 200) {
                    // Each successful send restarts from 60, whatever value the last countdown
                    // left behind.
                    countdownSeconds = 60;
                    startCountdown();
                } else {
                    ToastUtils.show(msg);
                    if (btnChangeCode != null) {
                        // Re-enables the button after a failed send. The null check covers a reply
                        // that arrives after unbind.
                        btnChangeCode.setEnabled(true);
                    }
                }
                break;
            case "api/uapp/scoconsumerinfo/changephone": //更换手机号
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    // Passes "mobile" here, or "email" below, as the prefs key for the saved
                    // value.
                    finishWithContent("mobile");
                } else {
                    ToastUtils.show(msg);
                }
                break;
            case "api/uapp/scoconsumerinfo/changeemail": //更换邮箱
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    finishWithContent("email");
                } else {
                    ToastUtils.show(msg);
                }
                break;
        }
    }

    @Override
    public void onFailure(String path, String msg) {
        // A network failure changes nothing else, so no countdown starts and the screen stays
        // open.
        LoadingDialog.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer so its thread stops once the activity is gone.
        stopCountdown();
    }
}
