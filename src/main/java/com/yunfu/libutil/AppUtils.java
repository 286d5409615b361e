/*
 * Reports app facts taken from the Application stored by Utils and from its activity counters, and
 * also offers version comparison, a timestamp and a directory helper. getAppVersionName and
 * getPackageName need Utils.init to have run, and getAppState needs the counters registered there.
 */
package com.yunfu.libutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用信息
 */
public final class AppUtils {

    /** 应用没有运行（没有存活的界面） */
    public static final int STATE_NOT_RUNNING = 0;
    /** 应用在后台（有存活的界面，但都不可见） */
    public static final int STATE_BACKGROUND = 1;
    /** 应用在前台 */
    public static final int STATE_FOREGROUND = 2;

    private AppUtils() {
    }

    /**
     * 目录不存在则创建
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing path that is a plain file gives false and is not replaced.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 当前时间，可用于文件名，如 20240101123059
     */
    public static String getNowString() {
        // A new formatter on each call keeps callers from sharing a SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 比较版本号：逐段按数字比较，如 V2.10 高于 V2.9；缺少的段按 0 计
     */
    public static int compareVersion(String a, String b) {
        // Everything except digits and dots is stripped first, so V2.10 and V2.9 become 2.10 and
        // 2.9; part 0 ties at 2, part 1 compares 10 against 9, and the result is 1.
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            int d = Long.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Missing or empty parts count as 0, so 2.1 equals 2.1.0; a part too long for a long
        // throws NumberFormatException.
        return i < parts.length && !parts[i].isEmpty() ? Long.parseLong(parts[i]) : 0;
    }

    /**
     * 应用状态：0 没有运行，1 在后台，2 在前台
     */
    public static int getAppState(Context context) {
        // context is not used; zero live activities means not running, and otherwise any started
        // activity means foreground.
        if (Utils.getAliveActivityCount() == 0) {
            return STATE_NOT_RUNNING;
        }
        return Utils.getStartedActivityCount() > 0 ? STATE_FOREGROUND : STATE_BACKGROUND;
    }

    /**
     * 启动页 Intent，没有时为 null
     */
    public static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }
}
