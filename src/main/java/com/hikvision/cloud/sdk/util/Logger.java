/*
 * Both methods check one static flag, shared across the process, before writing under the fixed
 * tag.
 */
package com.hikvision.cloud.sdk.util;

import android.util.Log;

/**
 * SDK日志，默认关闭，由{@link com.hikvision.cloud.sdk.CloudSdk#setLogEnabled}开启
 */
public final class Logger {

    private static final String TAG = "CloudSdk";

    private static boolean enabled = false;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logInfo(String msg) {
        if (enabled) {
            // String.valueOf makes a null message print as the text null.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
