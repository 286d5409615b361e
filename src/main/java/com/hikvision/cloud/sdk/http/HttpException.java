/*
 * Checked exception carrying an HTTP status code next to its message; getDescription() simply
 * returns getMessage().
 */
package com.hikvision.cloud.sdk.http;

/**
 * 请求失败（服务器返回非2xx）：code为HTTP状态码
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return getMessage();
    }
}
