/*
 * Holds a status code and two body slots, one filled on success and the other on failure.
 */
package com.hikvision.cloud.sdk.http.simple;

/**
 * 一次请求的响应
 *
 * @param <S> 成功（2xx）时的响应体类型
 * @param <F> 失败时的响应体类型
 */
public class HttpResponse<S, F> {

    private final int code;
    private final S succeed;
    private final F failed;

    public HttpResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    /**
     * HTTP状态码
     */
    public int code() {
        return code;
    }

    /**
     * Computed from the code alone with the same 2xx range execute() uses to pick the slot, so the
     * flag matches which slot is filled.
     */
    public boolean isSucceed() {
        return code >= 200 && code < 300;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }
}
