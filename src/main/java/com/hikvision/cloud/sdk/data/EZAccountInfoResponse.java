/*
 * Reply to an account-info query: the common code and message plus nested data carrying an app key
 * and a token string.
 */
package com.hikvision.cloud.sdk.data;

/**
 * 查询萤石账户信息的返回
 */
public class EZAccountInfoResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data object, so getData() can return null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 萤石AppKey
         */
        private String appKey;
        /**
         * 萤石AccessToken
         */
        private String token;

        public String getAppKey() {
            return appKey;
        }

        public String getToken() {
            return token;
        }
    }
}
