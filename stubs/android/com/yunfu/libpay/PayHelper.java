// Stand-in for com.yunfu.libpay.PayHelper, the maker's payment wrapper over the Alipay and WeChat Pay
// SDKs (billing; not served). No payment is ever made here: every pay(...) answers unpaid, that is
// PayCallback.onCancel() on the main thread.
// Tests only: PayHelper.setTestResult(true) makes the following payments answer paid
// (PayCallback.onSuccess() on the main thread) until PayHelper.setTestResult(false) restores the
// default. Nothing in src/main calls setTestResult.
package com.yunfu.libpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yunfu.libpay.alipay.AliPay;
import com.yunfu.libpay.alipay.AliPayInfo;
import com.yunfu.libpay.callback.PayCallback;
import com.yunfu.libpay.wechatpay.core.PayInfo;
import com.yunfu.libpay.wechatpay.core.WxPayManager;

public class PayHelper {

    private static volatile boolean testPaid;

    /** Tests only: true answers paid, false (the default) answers cancelled. */
    public static void setTestResult(boolean paid) {
        testPaid = paid;
    }

    public static void pay(AliPay strategy, Activity activity, AliPayInfo info, PayCallback callback) {
        answer(callback);
    }

    public static void pay(WxPayManager strategy, Activity activity, PayInfo info, PayCallback callback) {
        answer(callback);
    }

    private static void answer(final PayCallback callback) {
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
