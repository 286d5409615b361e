/*
 * Forwards to ScreenUtils, so both give the same height, and 0 when it is unavailable.
 */
package com.yunfu.libutil;

/**
 * 状态栏
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }
}
