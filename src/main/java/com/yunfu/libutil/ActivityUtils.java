/*
 * One-method wrapper around KeyboardUtils.hideSoftInput, used as the cleanup step before an
 * activity closes.
 */
package com.yunfu.libutil;

import android.app.Activity;

/**
 * 界面工具
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 关闭界面前的收尾（隐藏软键盘）；不关闭界面，由调用方 finish()
     */
    public static void prepareFinish(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
