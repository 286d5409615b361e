/*
 * Lists SDK error kinds, each pairing a fixed numeric code from 10001 to 10006 with a readable
 * description.
 */
package com.hikvision.cloud.sdk.cst.enums;

/**
 * SDK错误码
 */
public enum CloudErrorCode {

    SDK_INIT_ERROR(10001, "SDK初始化失败"),
    SERVER_RETURN_DATA_ERROR(10002, "服务器返回数据异常"),
    SERVER_REQUEST_ERROR(10003, "服务器请求失败"),
    GET_INTERCOMCALLSTATUS_ERROR(10004, "获取通话状态失败"),
    SYNCHRO_SIGNAL_ERROR(10005, "对讲信令同步失败"),
    PTZ_OPERATE_ERROR(10006, "云台操作失败");

    /**
     * ResponseCallback appends the HTTP status to SERVER_REQUEST_ERROR's description to build its
     * exception text.
     */
    private int code;
    private String description;

    CloudErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
