/*
 * Callback base for SimpleRequest.enqueue, run on the pool thread. toResult is static and works on
 * any SimpleResponse, turning a non-2xx status into an HttpException whose message is the
 * request-error description, a comma and the status.
 */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.http.HttpException;

/**
 * {@link SimpleRequest#enqueue}的回调，在请求线程回调
 *
 * @param <T> 成功时的响应体类型
 */
public abstract class ResponseCallback<T> {

    /**
     * 收到响应（任何状态码）
     */
    public abstract void onResponse(SimpleResponse<T, String> response);

    /**
     * 请求未能完成（连接失败、超时等），默认不做处理
     */
    public void onException(Exception e) {
    }

    /**
     * 2xx为成功，body为响应体；否则失败，error的code为HTTP状态码
     */
    public static Result toResult(SimpleResponse<?, ?> response) {
        if (response.isSucceed()) {
            return new Result(true, response.code(), response.succeed(), null);
        }
        // Example: status 404 gives an error with code 404 and message of the SERVER_REQUEST_ERROR
        // text plus ",404", and body then holds the failure body.
        return new Result(false, response.code(), response.failed(), new HttpException(response.code(),
                CloudErrorCode.SERVER_REQUEST_ERROR.getDescription() + "," + response.code()));
    }

    public static class Result {
        private final boolean success;
        private final int httpCode;
        private final Object body;
        /**
         * Null on success, so isSuccess should be checked before reading it.
         */
        private final HttpException error;

        Result(boolean success, int httpCode, Object body, HttpException error) {
            this.success = success;
            this.httpCode = httpCode;
            this.body = body;
            this.error = error;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public Object getBody() {
            return body;
        }

        public HttpException getError() {
            return error;
        }
    }
}
