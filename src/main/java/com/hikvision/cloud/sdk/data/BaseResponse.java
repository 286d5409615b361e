/*
 * Base for parsed platform replies holding only status code and message; Integer lets a missing
 * code read as null.
 */
package com.hikvision.cloud.sdk.data;

/**
 * 云平台接口的通用返回：code为0或200表示成功
 */
public class BaseResponse {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
