package com.hikvision.cloud.sdk.core;

/**
 * 是否成功回调，SDK在主线程回调
 */
public interface SimpleCallback {

    /**
     * 操作成功
     */
    void onSuccess();

    /**
     * 操作失败
     *
     * @param e 失败原因，getMessage()为可读的描述
     */
    void onError(Exception e);
}
