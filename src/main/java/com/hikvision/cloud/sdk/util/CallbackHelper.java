/*
 * Delivers SDK outcomes to callbacks on the main thread: a SimpleCallback gets onSuccess or
 * onError, and a ResultCallback gets onResult or onError. Error codes flow down a chain, from
 * CloudErrorCode to a code and description, then to a BaseException, and then to notifyException
 * or notifyResultException, which posts it.
 */
package com.hikvision.cloud.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.ResultCallback;
import com.hikvision.cloud.sdk.core.SimpleCallback;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.exception.BaseException;

/**
 * 回调分发：在主线程通知回调，回调为null时不做任何事；错误码转为{@link BaseException}
 */
public final class CallbackHelper {

    private CallbackHelper() {
    }

    public static void notifySuccess(final SimpleCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void notifyError(CloudErrorCode errorCode, SimpleCallback callback) {
        // errorCode is read before any callback check, so it must not be null even when callback
        // is null.
        notifyErrorCode(errorCode.getCode(), errorCode.getDescription(), callback);
    }

    public static void notifyErrorCode(int code, String message, SimpleCallback callback) {
        // The exception is built even when callback is null; only the next method skips the post.
        notifyException(new BaseException(message, code), callback);
    }

    public static void notifyException(final Exception e, final SimpleCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public static <T> void notifyResult(final T result, final ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // result is passed through unchanged, null included.
                callback.onResult(result);
            }
        });
    }

    public static void notifyResultError(CloudErrorCode errorCode, ResultCallback<?> callback) {
        notifyResultErrorCode(errorCode.getCode(), errorCode.getDescription(), callback);
    }

    public static void notifyResultErrorCode(int code, String message, ResultCallback<?> callback) {
        notifyResultException(new BaseException(message, code), callback);
    }

    public static void notifyResultException(final Exception e, final ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    private static void runOnMainThread(Runnable task) {
        // post always queues the task, even when the caller is already on the main thread, so
        // callbacks run after the caller returns and never inline.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
