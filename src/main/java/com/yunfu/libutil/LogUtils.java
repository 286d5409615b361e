/*
 * Thin Log wrappers with no on/off switch: d, debug and log all write at debug level, and i writes
 * at info.
 */
package com.yunfu.libutil;

import android.util.Log;

/**
 * 调试日志
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
