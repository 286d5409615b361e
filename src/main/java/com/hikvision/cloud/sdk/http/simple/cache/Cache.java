/*
 * Plain mutable holder with no logic of its own: each field stays 0 or null until its setter runs,
 * and nothing here compares expires with the clock.
 */
package com.hikvision.cloud.sdk.http.simple.cache;

import com.hikvision.cloud.sdk.http.Headers;

/**
 * 缓存的响应：状态码、响应头、响应体和过期时间
 */
public class Cache {

    private int code;
    private Headers headers;
    private byte[] body;
    private long expires;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        // The array is stored and returned by reference, so later changes to the caller's array
        // show through getBody.
        this.body = body;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
