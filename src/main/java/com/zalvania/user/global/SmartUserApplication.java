package com.zalvania.user.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.hikvision.cloud.sdk.CloudSdk;
import com.hikvision.cloud.sdk.cst.ApiUrls;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.Utils;
import com.zalvania.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps the app context, the backend addresses and the lists of open screens.
 */
public class SmartUserApplication extends Application {

    private static SmartUserApplication instance;
    /**
     * Login flow screens (guide, login, forget password), closed once the user has logged in.
     */
    private static final List<Activity> activityStack = new ArrayList<>();
    /**
     * Every screen of the logged-in app, closed on exit and on logout.
     */
    private static final List<Activity> runningActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // instance is set before initCloudSdk, whose setting() calls read string resources through
        // it.
        instance = this;
        // Storage paths are filled here, before any screen starts.
        Constants.StoragePaths.init(this);
        JPushInterface.init(this);
        initCloudSdk();
    }

    /**
     * Points the intercom SDK at the cloud of the settings and fetches its token and EZVIZ account.
     */
    public static void initCloudSdk() {
        // The base URLs are set before init, so the token fetch goes to the configured cloud.
        ApiUrls.setBaseUrls(setting("hik_cloud_url", R.string.hik_cloud_url), setting("ezviz_open_url", R.string.ezviz_open_url));
        // The credentials come from app settings and fall back to string resources.
        CloudSdk.getInstance().init(instance, setting("hik_client_id", R.string.hik_client_id), setting("hik_client_secret", R.string.hik_client_secret), null);
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * A fresh map for each request, holding the saved token; callers put their fields into it.
     */
    public static Map getAuthHeaders() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PrefsStore.getAppSettingOrUserInfo("token", ""));
        return params;
    }

    /**
     * Backend base address, ending with "/".
     */
    public static String getApiUrl() {
        return withSlash(setting("api_url", R.string.api_url));
    }

    /**
     * Base address of the images, ending with "/": relative image paths are appended to it.
     */
    public static String getImgUrl() {
        return withSlash(setting("img_url", R.string.img_url));
    }

    /**
     * Host of the H5 pages, without a trailing "/".
     */
    public static String getJspUrl() {
        String url = setting("h5_url", R.string.h5_url);
        // Every trailing slash is stripped: "host//" becomes "host".
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static void addActivity(Activity activity) {
        // Entries are not removed when an activity finishes on its own; they stay until
        // finishActivityStack.
        activityStack.add(activity);
    }

    public static void finishActivityStack() {
        // Screens already finishing are skipped, so finish is not called on them again.
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public static void addRunningActivity(Activity activity) {
        runningActivities.add(activity);
    }

    public static void removeRunningActivity(Activity activity) {
        runningActivities.remove(activity);
    }

    public static void finishRunningActivities() {
        // A copy is iterated, so a removeRunningActivity call during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(runningActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After clearing, later removeRunningActivity calls for these screens find nothing to
        // remove.
        runningActivities.clear();
    }

    /**
     * The app setting of that key, or the string resource when it is not set.
     */
    private static String setting(String key, int defaultRes) {
        // This reads instance, so it works only after onCreate has set it.
        return PrefsStore.getAppSetting(key, instance.getString(defaultRes));
    }

    private static String withSlash(String url) {
        // A slash is added only when missing: "host" becomes "host/", and "host/" is unchanged.
        return url.endsWith("/") ? url : url + "/";
    }
}
