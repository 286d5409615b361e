package com.zalvania.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ValidateUtils;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.profile.activity.ModifyPwdActivity;
import com.zalvania.user.profile.activity.SettingActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Logging in and out, resetting and changing the password. */
public class AccountTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types each field's text in turn, taps the button and expects the toast of the first failing check. */
    private static void expectToasts(Activity a, int button, Object... fieldTextToast) {
        for (int i = 0; i < fieldTextToast.length; i += 3) {
            type(a, (Integer) fieldTextToast[i], (String) fieldTextToast[i + 1]);
            tap(a.findViewById(button));
            assertEquals(fieldTextToast[i + 2], toast());
        }
    }

    private static void assertLoggedIn(Activity a) {
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        assertFalse(PrefsStore.getUserInfo("token", "").isEmpty());
        assertTrue(PrefsStore.getAppSettingOrUserInfo("isLogin", false));
    }

    private LoginByPwdActivity loginByPwd(LoginByPwdActivity a, String pwd) {
        type(a, R.id.et_login_phone, OWNER);
        type(a, R.id.et_login_pwd, pwd);
        tap(a.findViewById(R.id.btn_login_login));
        return a;
    }

    @Test
    public void smsCodeLogsInAndKeepsTheUserAsTheScreensReadIt() throws Exception {
        LoginByCodeActivity a = open(LoginByCodeActivity.class);
        Button send = a.findViewById(R.id.btn_send_code);
        type(a, R.id.et_login_phone, OWNER);
        tap(send);
        waitFor(() -> send.getText().toString().equals("59s后重新获取"));
        assertFalse(send.isEnabled());
        type(a, R.id.et_login_code, server.smsCode(OWNER));
        tap(a.findViewById(R.id.btn_login_login));
        assertLoggedIn(a);
        assertEquals(OWNER, PrefsStore.getAppSettingOrUserInfo("mobile", ""));
        assertEquals("张业主", PrefsStore.getAppSettingOrUserInfo("name", ""));
        assertTrue(PrefsStore.getAppSettingOrUserInfo("sno", 0) > 0);
        assertTrue(PrefsStore.get("userSno", Integer.valueOf(0)) > 0);
        assertEquals(200, post("api/uapp/scoconsumerinfo/myinfo", "").get("code").getAsInt());
    }

    @Test
    public void smsChecksToastAndAWrongCodeLogsNobodyIn() {
        LoginByCodeActivity a = open(LoginByCodeActivity.class);
        expectToasts(a, R.id.btn_send_code, R.id.et_login_phone, "", "请输入手机号码");
        expectToasts(a, R.id.btn_login_login,
                R.id.et_login_phone, "1380000000", "请输入正确的手机号码",
                R.id.et_login_phone, OWNER, "请输入验证码");
        type(a, R.id.et_login_code, "000000");
        tap(a.findViewById(R.id.btn_login_login));
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("", PrefsStore.getUserInfo("token", ""));
    }

    /** Leaving the code or reset screen while its code button counts down stops the countdown. */
    @Test
    public void leavingDuringTheCountdownStopsIt() {
        ActivityController<LoginByCodeActivity> login = Robolectric.buildActivity(LoginByCodeActivity.class).setup();
        ActivityController<ForgetPwdActivity> forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        type(login.get(), R.id.et_login_phone, OWNER);
        tap(login.get().findViewById(R.id.btn_send_code));
        type(forget.get(), R.id.et_forget_phone, OWNER);
        tap(forget.get().findViewById(R.id.btn_forget_code));
        waitFor(() -> !login.get().findViewById(R.id.btn_send_code).isEnabled()
                && !forget.get().findViewById(R.id.btn_forget_code).isEnabled());
        login.pause().stop().destroy();
        forget.pause().stop().destroy();
        waitFor(() -> ReflectionHelpers.getField(login.get(), "countdownTimer") == null
                && ReflectionHelpers.getField(forget.get(), "countdownTimer") == null);
    }

    @Test
    public void passwordLoginFromTheCodeScreen() {
        LoginByCodeActivity code = open(LoginByCodeActivity.class);
        tap(code.findViewById(R.id.tv_login_by_pwd));
        assertLoggedIn(loginByPwd(follow(code, LoginByPwdActivity.class), "abc12345"));
    }

    @Test
    public void passwordChecksToastAndAWrongPasswordIsRefused() {
        LoginByPwdActivity a = open(LoginByPwdActivity.class);
        expectToasts(a, R.id.btn_login_login,
                R.id.et_login_phone, OWNER, "请输入密码",
                R.id.et_login_pwd, "abc123", "密码为8-16位，数字+字母的组合");
        loginByPwd(a, "abc12346");
        waitForToast("用户名或密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginScreenOffersCodeAndPasswordLogin() {
        LoginActivity a = open(LoginActivity.class);
        tap(a.findViewById(R.id.btn_login_code));
        assertEquals(CodeActivity.class.getName(), started(a).getComponent().getClassName());
        tap(a.findViewById(R.id.tv_login_by_pwd));
        follow(a, LoginByPwdActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneLogsIn() {
        LoginByCodeActivity code = open(LoginByCodeActivity.class);
        tap(code.findViewById(R.id.tv_login_forget_pwd));
        ForgetPwdActivity a = follow(code, ForgetPwdActivity.class);
        Button send = a.findViewById(R.id.btn_forget_code);
        type(a, R.id.et_forget_phone, OWNER);
        tap(send);
        waitFor(() -> !send.isEnabled());
        type(a, R.id.et_forget_code, server.smsCode(OWNER));
        type(a, R.id.et_forget_pwd_new, "newpass99");
        type(a, R.id.et_forget_pwd_confirm, "newpass99");
        tap(a.findViewById(R.id.btn_forget));
        waitFor(a::isFinishing);
        assertLoggedIn(loginByPwd(open(LoginByPwdActivity.class), "newpass99"));
    }

    @Test
    public void forgetChecksToastAndAWrongCodeIsRefused() {
        ForgetPwdActivity a = open(ForgetPwdActivity.class);
        expectToasts(a, R.id.btn_forget,
                R.id.et_forget_phone, "", "请输入手机号码",
                R.id.et_forget_phone, "23800000001", "请输入正确的手机号码",
                R.id.et_forget_phone, OWNER, "请输入验证码",
                R.id.et_forget_code, "000000", "请输入新密码",
                R.id.et_forget_pwd_new, "abcdefgh", "密码为8-16位，数字+字母的组合",
                R.id.et_forget_pwd_new, "newpass99", "请输入确认密码",
                R.id.et_forget_pwd_confirm, "newpass98", "两次密码输入不一致");
        type(a, R.id.et_forget_pwd_confirm, "newpass99");
        tap(a.findViewById(R.id.btn_forget));
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        loginAs(OWNER);
        UserInfoActivity info = open(UserInfoActivity.class);
        tap(info.findViewById(R.id.tv_user_infomation_pwd));
        ModifyPwdActivity a = follow(info, ModifyPwdActivity.class);
        type(a, R.id.et_modify_oldpwd, "abc12345");
        type(a, R.id.et_modify_newpwd, "newpass99");
        type(a, R.id.et_modify_confirmpwd, "newpass99");
        tap(a.findViewById(R.id.btn_modify_pwd));
        waitForToast("密码修改成功");
        waitFor(a::isFinishing);
        loginByPwd(open(LoginByPwdActivity.class), "abc12345");
        waitForToast("用户名或密码错误");
        assertLoggedIn(loginByPwd(open(LoginByPwdActivity.class), "newpass99"));
    }

    @Test
    public void modifyChecksToastAndAWrongOldPasswordIsRefused() throws Exception {
        loginAs(OWNER);
        ModifyPwdActivity a = open(ModifyPwdActivity.class);
        expectToasts(a, R.id.btn_modify_pwd,
                R.id.et_modify_oldpwd, "", "请输入原始密码",
                R.id.et_modify_oldpwd, "abc12399", "请输入新密码",
                R.id.et_modify_newpwd, "1234567890", "密码为8-16位，数字、字母的组合",
                R.id.et_modify_newpwd, "newpass99", "请输入确认密码",
                R.id.et_modify_confirmpwd, "newpass98", "两次密码输入不一致");
        type(a, R.id.et_modify_confirmpwd, "newpass99");
        tap(a.findViewById(R.id.btn_modify_pwd));
        waitForToast("原密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void logoutEndsTheTokenClearsTheUserAndOpensCodeLogin() throws Exception {
        loginAs(OWNER);
        String token = PrefsStore.getUserInfo("token", "");
        SettingActivity a = open(SettingActivity.class);
        tap(a.findViewById(R.id.btn_profile_logout));
        waitFor(a::isFinishing);
        follow(a, LoginByCodeActivity.class);
        assertEquals("", PrefsStore.getAppSettingOrUserInfo("token", ""));
        assertEquals("", PrefsStore.getAppSettingOrUserInfo("mobile", ""));
        assertEquals(server.url(), PrefsStore.getAppSetting("api_url", ""));
        PrefsStore.putUserInfo("token", token);
        assertEquals(401, post("api/uapp/scoconsumerinfo/myinfo", "").get("code").getAsInt());
    }

    @Test
    public void mobileAndPasswordRulesAtTheirEdges() {
        assertTrue(ValidateUtils.isMobile("19912345678") && ValidateUtils.isPassword("abcdefgh12345678"));
        for (String bad : new String[]{"12800000001", "138000000012"}) {
            assertFalse(bad, ValidateUtils.isMobile(bad));
        }
        for (String bad : new String[]{"a123456", "abcdefgh123456789", "abc_12345"}) {
            assertFalse(bad, ValidateUtils.isPassword(bad));
        }
    }
}
