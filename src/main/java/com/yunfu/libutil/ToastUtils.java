/*
 * Shows short toasts through the application context from Utils and moves to the main looper when
 * called from another thread; showToast just forwards.
 */
package com.yunfu.libutil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时 Toast，任意线程可调用（在主线程显示）；空消息不显示。
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the toast is posted rather than shown inline, so it appears after
        // the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
