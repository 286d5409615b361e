/*
 * Holds the endpoint addresses for the cloud and open APIs as mutable static strings built from
 * two base hosts. Request code reads these fields each time it sends, so a change made by
 * setBaseUrls reaches later requests.
 */
package com.hikvision.cloud.sdk.cst;

/**
 * API地址
 */
public class ApiUrls {

    /**
     * 基本域名
     */
    public static String BASE_URL = "https://api2.hik-cloud.com";

    /**
     * 获取鉴权地址
     */
    public static String OAUTH_TOKEN_URL = BASE_URL + "/oauth/token";

    /**
     * 查询账户信息
     */
    public static String ACCOUNT_INFO_URL = BASE_URL + "/v1/ezviz/account/info";


    /**
     * 获取设备通话状态
     */
    public static String INTERCOM_CALL_STATUS_URL = BASE_URL + "/api/v1/community/visualintercom/actions/getVideoIntercomCallStatus";

    /**
     * 音视频对讲信令同步
     */
    public static String INTERCOM_CALL_SIGNAL_URL = BASE_URL + "/api/v1/community/visualintercom/actions/sendVideoIntercomCallSignal";

    /**
     * 开放API基本域名
     */
    public static String OPEN_API_URL = "https://open.ys7.com";


    /**
     * 开始移动摄像头
     */
    public static String PTZ_START_URL = OPEN_API_URL + "/api/lapp/device/ptz/start";


    /**
     * 停止移动摄像头
     */
    public static String PTZ_STOP_URL = OPEN_API_URL + "/api/lapp/device/ptz/stop";

    /**
     * 设置基本域名和开放API基本域名（末尾的"/"可有可无），须在CloudSdk.init之前调用
     */
    public static void setBaseUrls(String baseUrl, String openApiUrl) {
        BASE_URL = baseUrl.replaceAll("/+$", "");
        OPEN_API_URL = openApiUrl.replaceAll("/+$", "");
        // Every derived URL is rebuilt, because the static initializers joined them with the old
        // base values only once at class load.
        OAUTH_TOKEN_URL = BASE_URL + "/oauth/token";
        ACCOUNT_INFO_URL = BASE_URL + "/v1/ezviz/account/info";
        INTERCOM_CALL_STATUS_URL = BASE_URL + "/api/v1/community/visualintercom/actions/getVideoIntercomCallStatus";
        INTERCOM_CALL_SIGNAL_URL = BASE_URL + "/api/v1/community/visualintercom/actions/sendVideoIntercomCallSignal";
        PTZ_START_URL = OPEN_API_URL + "/api/lapp/device/ptz/start";
        PTZ_STOP_URL = OPEN_API_URL + "/api/lapp/device/ptz/stop";
    }



}
