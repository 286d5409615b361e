/*
 * Stands apart from BaseResponse because its code is a String, so compare it with "200", not an
 * int.
 */
package com.hikvision.cloud.sdk.data;

/**
 * 开放API云台控制的返回：code为字符串，"200"表示成功
 */
public class PTZResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
