/*
 * Launch screen that decides where the app goes. onCreate first closes itself when the launch only
 * brings an already running task forward, then shows the layout and calls permissionCameraTask.
 * When the camera and storage permissions are held, it waits 2000 ms and opens the guide on first
 * run; otherwise it opens the main screen when logged in, or the login screen. Each of these
 * starts finishes the splash. Without the permissions it asks for them, and EasyPermissions calls
 * permissionCameraTask again through its annotation once all of them are granted.
 */
package com.zalvania.user.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.net.HttpCallback;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ScreenUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity implements HttpCallback, EasyPermissions.PermissionCallbacks {
    private static final String LOG_TAG = "SplashActivity";
    private Handler handler = new Handler();
    private Context context;
    private String notifyMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored only when the activity is recreated; otherwise it stays empty.
            notifyMsg = savedInstanceState.getString("NOTITY_MSG", "");
            LogUtils.debug(LOG_TAG, notifyMsg);
        }
        LogUtils.debug(LOG_TAG, "width:"+ ScreenUtils.getScreenWidth()+"height:"+ ScreenUtils.getScreenHeight());
        //关闭启动页后打开保留的Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // A launcher start that is not the task root means the app is already running. Finishing
        // returns the user to where they were instead of repeating the routing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);
        context = this;
        permissionCameraTask();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The notification bundle is passed on to the main screen only when the launching intent
        // carried one.
        if (getIntent().getBundleExtra("NOTITY_BUNDLE") != null) {
            intent.putExtra("NOTITY_BUNDLE", getIntent().getBundleExtra("NOTITY_BUNDLE"));
            LogUtils.debug(LOG_TAG,getIntent().getBundleExtra("NOTITY_BUNDLE").toString());
        }
        startActivity(intent);
        finish();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        startActivity(intent);
        finish();
    }

    private void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * When the request for CAMERA_CODE comes back with every permission granted, EasyPermissions
     * calls this method again, so the check and the delayed routing repeat.
     */
    @AfterPermissionGranted(PermissionConstants.CAMERA_CODE)
    public void permissionCameraTask() {
        if (PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(), PermissionConstants.CAMERA_STORAGE_PERMISSIONS)) {
            // Both values are read once, before the delay, so changes made during the 2000 ms are
            // not seen. isFrist defaults to true, so a fresh install shows the guide; isLogin
            // defaults to false.
            boolean isFrist = PrefsStore.getAppSetting("isFrist", true);
            boolean isLogin = PrefsStore.getAppSettingOrUserInfo("isLogin", false);
            // Already have permission, do the thing
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFrist){
                        // 启动引导页
                        startGuideActivity();
                    } else {
                        if (isLogin) {
                            startMainActivity();
                        } else {
                            startLoginActivity();
                        }
                    }
                }
            }, 2000);

        } else {
            // Do not have permissions, request them now
            PermissionHelper.requestPermissions(this, "为了正常使用，请允许相机权限和文件读写权限!", PermissionConstants.CAMERA_CODE, PermissionConstants.CAMERA_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed or recreated during the delay opens nothing; a recreated one posts anew.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This class never makes a request, so both network callbacks are left empty.
     */
    @Override
    public void onSuccess(String tag, int status, JsonObject json, String message) {

    }

    @Override
    public void onFailure(String tag, String errorMsg) {

    }
}
