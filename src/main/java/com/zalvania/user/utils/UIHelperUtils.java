/*
 * Gates screens on a stored token and handles the login and logout transitions. isLogin checks
 * only whether the token preference is empty and opens the code-login screen when it is.
 * loginSuccess caches the user parsed from the server JSON, sets the push alias to the user's
 * serial number, stores the token and login flag, starts the main screen and then finishes the
 * activity stack; logOutApp clears push state and cached user data and closes running activities.
 */
package com.zalvania.user.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.bean.UserBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.jpush.JpushUtils;
import com.zalvania.user.jpush.TagAliasOperatorHelper;
import com.zalvania.user.main.activity.MainActivity;
import com.yunfu.libutil.PrefsStore;

/**
 * UI界面上方法
 */
public class UIHelperUtils {

    /**
     * 判断是否登陆，未登陆时跳转到登陆页面
     * @param activity
     * @return true 已登陆 false 未登陆
     */
    public static boolean isLogin(Context activity) {
        // Returns false right after launching the login screen, so a caller must stop its own
        // action on false.
        if (TextUtils.isEmpty(PrefsStore.getAppSettingOrUserInfo("token", ""))) {
            activity.startActivity(new Intent(activity, LoginByCodeActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 登陆成功后保存用户信息并跳转到主页
     * @param activity
     */
    public static void loginSuccess(Context activity, String token, JsonObject userInfo) {
        if (userInfo != null){
            // Gson maps the JSON object to UserBean; the user's serial number then becomes the
            // push alias.
            UserBean userBean = GsonUtils.jsonToBean(userInfo.toString(),UserBean.class);
            CacheUtils.saveUserInfo(userBean);
            //绑定极光推送用户id,2是userSno
            JpushUtils.onTagAliasAction(true,TagAliasOperatorHelper.ACTION_SET,String.valueOf(userBean.getUserSno()),"");
        }
        // The token is stored whether or not userInfo was present, so a null userInfo still counts
        // as logged in for isLogin.
        PrefsStore.putUserInfo("token",token);//保存用户token
        PrefsStore.putUserInfo("isLogin",true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        SmartUserApplication.finishActivityStack();
    }

    public static void logOutApp(){
        JpushUtils.logOutJpush();
        CacheUtils.clearUserData();//清除所有用户数据
        SmartUserApplication.finishRunningActivities();
    }
}
