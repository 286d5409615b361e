/*
 * Reads pixel sizes from the application resources stored by Utils, so Utils.init must run first.
 */
package com.yunfu.libutil;

import android.content.res.Resources;

/**
 * 屏幕尺寸（px）
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        // The framework dimen is looked up by name at runtime; an id of 0 means it was not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
