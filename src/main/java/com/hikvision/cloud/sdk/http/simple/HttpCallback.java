/*
 * Callback base for BodyRequest and UrlRequest, invoked on the pool thread rather than the main
 * thread. Subclasses implement onResponse, may override onException, whose default drops the
 * failure, and can use parseResult to turn a response into a success flag, status code, body and
 * error code.
 */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;

/**
 * {@link BodyRequest}和{@link UrlRequest}的回调，在请求线程回调
 *
 * @param <T> 成功时的响应体类型
 */
public abstract class HttpCallback<T> {

    /**
     * 收到响应（任何状态码）
     */
    public abstract void onResponse(HttpResponse<T, String> response);

    /**
     * 请求未能完成（连接失败、超时等），默认不做处理
     */
    public void onException(Exception e) {
    }

    /**
     * 2xx为成功，data为响应体；否则失败，error为{@link CloudErrorCode#SERVER_REQUEST_ERROR}
     */
    public Result parseResult(HttpResponse<T, String> response) {
        // Success follows only the 200 to 299 status range. Example: 500 gives success false, data
        // set to the error body and error SERVER_REQUEST_ERROR.
        if (response.isSucceed()) {
            return new Result(true, response.code(), response.succeed(), null);
        }
        return new Result(false, response.code(), response.failed(), CloudErrorCode.SERVER_REQUEST_ERROR);
    }

    public static class Result {
        private final boolean success;
        private final int code;
        /**
         * Typed as Object, so callers cast; it holds the success body or the error body depending
         * on success.
         */
        private final Object data;
        private final CloudErrorCode error;

        Result(boolean success, int code, Object data, CloudErrorCode error) {
            this.success = success;
            this.code = code;
            this.data = data;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * HTTP状态码
         */
        public int getCode() {
            return code;
        }

        /**
         * 响应体
         */
        public Object getData() {
            return data;
        }

        public CloudErrorCode getError() {
            return error;
        }
    }
}
