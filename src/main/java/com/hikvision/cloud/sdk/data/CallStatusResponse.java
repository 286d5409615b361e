/*
 * Reply to a call-status query: the common code and message plus a nested data object carrying the
 * status string.
 */
package com.hikvision.cloud.sdk.data;

/**
 * 获取设备通话状态的返回
 */
public class CallStatusResponse extends BaseResponse {

    /**
     * Stays null when the reply has no data object, and getData() then returns null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 通话状态：{@link com.hikvision.cloud.sdk.cst.IntercomConstants.CallState}
         */
        private String callStatus;

        public String getCallStatus() {
            return callStatus;
        }
    }
}
