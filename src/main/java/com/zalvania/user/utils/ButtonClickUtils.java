package com.zalvania.user.utils;

import android.os.SystemClock;

/**
 * Filters repeated taps on buttons that send a request.
 */
public class ButtonClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * This is static and shared by every button in the process. A value of 0 means no tap has been
     * accepted yet.
     */
    private static long lastClickTime;

    /**
     * True when a tap comes less than 500 ms after the last accepted one.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        // With taps at 1000 and 1300 ms, the second is rejected and 1000 is kept. A tap at 1500 is
        // accepted.
        if (lastClickTime != 0 && interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
