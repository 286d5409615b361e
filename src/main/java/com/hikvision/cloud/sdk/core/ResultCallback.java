package com.hikvision.cloud.sdk.core;

/**
 * 结果回调，SDK在主线程回调
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {

    /**
     * 操作成功
     *
     * @param result 结果
     */
    void onResult(T result);

    /**
     * 操作失败
     *
     * @param e 失败原因，getMessage()为可读的描述
     */
    void onError(Exception e);
}
