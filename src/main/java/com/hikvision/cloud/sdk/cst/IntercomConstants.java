/*
 * Collects the string keys and values exchanged with the APIs: header and parameter names, the
 * grant type, unit types, call states and signal commands. Nested classes of an interface are
 * implicitly public and static, so callers refer to them as IntercomConstants.ParamName and so on.
 */
package com.hikvision.cloud.sdk.cst;

/**
 *  常量相关类
 */
public interface IntercomConstants {

    /**
     * API请求头部属性名称
     */
    class HeaderName {
        /**
         * IntercomService sends the caller's auth token under this header name.
         */
        public final static String AUTHORIZATION = "Authorization";
    }

    /**
     * API请求参数名称
     */
    class ParamName {
        public final static String GRANT_TYPE = "grant_type";
        public final static String CLIENT_ID = "client_id";
        public final static String CLIENT_SECRET = "client_secret";
        public final static String DIRECTION = "direction";
        public final static String CHANNEL_NO = "channelNo";
        public final static String DEVICE_SERIAL = "deviceSerial";
        public final static String ACCESS_TOKEN = "accessToken";
        public final static String SPEED = "speed";
    }

    /**
     * 授权类型
     */
    class GrantType {
        /**
         * 客户端凭证模式
         */
        public final static String CLIENT_CREDENTIALS = "client_credentials";

    }

    /**
     * 设备类型
     */
    class UnitType {
        public final static String WALL = "wall";
        public final static String OUTDOOR = "outdoor";
    }

    /**
     * 通话状态
     */
    class CallState {
        /**
         * getIntercomCallStatus returns the server's string unchanged, so these are the values to
         * compare it against.
         */
        public final static String IDLE = "idle";
        public final static String RING = "ring";
        public final static String ON_CALL = "onCall";
    }

    /**
     * 信令类型
     */
    class CmdType {
        /**
         * These are the command values for the cmdType parameter of sendIntercomCallSignal.
         */
        public final static String ANSWER = "answer";
        public final static String REJECT = "reject";
        public final static String HANG_UP = "hangUp";
    }

}
