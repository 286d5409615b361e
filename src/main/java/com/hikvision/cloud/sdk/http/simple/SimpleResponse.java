/*
 * Extends HttpResponse with the unparsed body text, set for every status, so it is there even when
 * the typed slot for that outcome is null.
 */
package com.hikvision.cloud.sdk.http.simple;

/**
 * {@link SimpleRequest}的响应：保留原始响应体，不论状态码
 *
 * @param <S> 成功（2xx）时的响应体类型
 * @param <F> 失败时的响应体类型
 */
public class SimpleResponse<S, F> extends HttpResponse<S, F> {

    private final String rawBody;

    public SimpleResponse(int code, String rawBody, S succeed, F failed) {
        super(code, succeed, failed);
        this.rawBody = rawBody;
    }

    public String getRawBody() {
        return rawBody;
    }
}
