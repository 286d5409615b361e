/*
 * Converts dp to pixels by display density, using the context stored by Utils when none is passed.
 */
package com.yunfu.libutil;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(Utils.getApp(), dp);
    }
}
