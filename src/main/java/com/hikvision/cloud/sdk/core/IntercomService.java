/*
 * Queries and signals the cloud visual-intercom API over HTTP, with every request carrying the
 * caller's auth token in the Authorization header and the device serial as a parameter. The status
 * query comes in a blocking form that returns or throws and an enqueued form that reports through
 * a ResultCallback; the signal call is enqueued only and reports through a SimpleCallback. All
 * three validate a reply the same way: HTTP success, a non-empty body, JSON that parses, then a
 * business code of 0 or 200. Endpoint addresses are read from ApiUrls at call time.
 */
package com.hikvision.cloud.sdk.core;

import android.text.TextUtils;

import com.ezviz.stream.JsonUtils;
import com.hikvision.cloud.sdk.cst.ApiUrls;
import com.hikvision.cloud.sdk.cst.IntercomConstants;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.BaseResponse;
import com.hikvision.cloud.sdk.data.CallStatusResponse;
import com.hikvision.cloud.sdk.http.HttpClient;
import com.hikvision.cloud.sdk.http.RequestParams;
import com.hikvision.cloud.sdk.http.simple.ResponseCallback;
import com.hikvision.cloud.sdk.http.simple.SimpleRequest;
import com.hikvision.cloud.sdk.http.simple.SimpleResponse;
import com.hikvision.cloud.sdk.util.CallbackHelper;
import com.hikvision.cloud.sdk.util.Logger;
import com.videogo.exception.BaseException;

/**
 * 在线可视对讲服务
 */
public class IntercomService {

    /**
     * 获取设备通话状态(同步)
     *
     * @param authToken    授权码
     * @param deviceSerial 设备序列号
     * @return 通话状态：{@link com.hikvision.cloud.sdk.cst.IntercomConstants.CallState}
     * @throws Exception
     */
    public static String getIntercomCallStatus(String authToken, String deviceSerial) throws Exception {
        // The serial number is the only request parameter; the auth token goes in a header rather
        // than in the parameters.
        RequestParams params = RequestParams.builder()
                .addParam(IntercomConstants.ParamName.DEVICE_SERIAL, deviceSerial)
                .build();

        SimpleRequest.Builder request = HttpClient.request(ApiUrls.INTERCOM_CALL_STATUS_URL)
                .params(params)
                .header(IntercomConstants.HeaderName.AUTHORIZATION, authToken);

        // Runs the request on the calling thread, unlike enqueue in the async variant, and wraps
        // the reply as a Result whose success flag, HTTP code, body and error drive the checks
        // below.
        ResponseCallback.Result result = ResponseCallback.toResult(request.execute(String.class, String.class));

        // Logging comes before any check, so failed calls are also recorded with their HTTP code
        // and body.
        Logger.logInfo(String.format("methodName:%s,\napi:%s,\ncode:%d,\nresponse:%s",
                "getVideoIntercomCallStatus",
                ApiUrls.INTERCOM_CALL_STATUS_URL,
                result.getHttpCode(),
                result.getBody()
        ));

        // A transport or HTTP failure is rethrown with the description and code carried by the
        // Result's error.
        if (!result.isSuccess())
            throw new BaseException(result.getError().getDescription(), result.getError().getCode());

        // TextUtils.isEmpty is true for both null and "", so a missing body is reported as a
        // server data error before any parsing.
        if (TextUtils.isEmpty((String) result.getBody()))
            throw new BaseException(CloudErrorCode.SERVER_RETURN_DATA_ERROR.getDescription(), CloudErrorCode.SERVER_RETURN_DATA_ERROR.getCode());

        CallStatusResponse response;

        try {
            // Malformed JSON is reported as GET_INTERCOMCALLSTATUS_ERROR and the parse exception
            // itself is dropped.
            response = JsonUtils.fromJson((String) result.getBody(), CallStatusResponse.class);
        } catch (Exception e) {
            throw new BaseException(CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getDescription(), CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode());
        }

        if (response == null) {
            throw new BaseException(CloudErrorCode.SERVER_RETURN_DATA_ERROR.getDescription(), CloudErrorCode.SERVER_RETURN_DATA_ERROR.getCode());
        } else {
            // The null test on the boxed code comes first so the numeric comparisons cannot throw
            // on unboxing; only 0 and 200 are accepted, and data must also be present. For
            // example, code 500 with message "busy" throws the error description followed by
            // ",busy".
            if (response.getCode() == null || (response.getCode() != 0 && response.getCode() != 200) || response.getData() == null) {
                String errorMsg = CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getDescription();
                if (response.getMessage() != null) {
                    errorMsg += "," + response.getMessage();
                }
                throw new BaseException(errorMsg, CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode());
            }

            // The status string is returned unchanged; nothing here checks it against the
            // CallState values.
            return response.getData().getCallStatus();

        }
    }

    /**
     * 获取设备通话状态(异步)
     *
     * @param authToken    授权码
     * @param deviceSerial 设备序列号
     * @param callback     回调接口
     */
    public static void getIntercomCallStatusAsync(String authToken, String deviceSerial, final ResultCallback<String> callback) {

        RequestParams params = RequestParams.builder()
                .addParam(IntercomConstants.ParamName.DEVICE_SERIAL, deviceSerial)
                .build();

        SimpleRequest.Builder request = HttpClient.request(ApiUrls.INTERCOM_CALL_STATUS_URL)
                .params(params)
                .header(IntercomConstants.HeaderName.AUTHORIZATION, authToken);

        // enqueue returns at once; each path in onResponse notifies the callback once and then
        // stops, so the caller gets exactly one outcome per reply.
        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> resp) {
                ResponseCallback.Result result = toResult(resp);
                Logger.logInfo(String.format("methodName:%s,\napi:%s,\ncode:%d,\nresponse:%s",
                        "getVideoIntercomCallStatus",
                        ApiUrls.INTERCOM_CALL_STATUS_URL,
                        result.getHttpCode(),
                        result.getBody()
                ));

                // Where the synchronous form throws, this form hands the same error to the
                // callback.
                if (!result.isSuccess()) {
                    CallbackHelper.notifyResultException(result.getError(), callback);
                    return;
                }

                if (TextUtils.isEmpty((String) result.getBody())) {

                    CallbackHelper.notifyResultError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                    return;

                }

                CallStatusResponse response;

                try {
                    response = JsonUtils.fromJson((String) result.getBody(), CallStatusResponse.class);
                } catch (Exception e) {
                    // The callback is notified before the parse error is logged.
                    CallbackHelper.notifyResultError(CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR, callback);
                    Logger.logError(e.getMessage());
                    return;
                }

                if (response == null) {
                    CallbackHelper.notifyResultError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                } else {
                    // Same acceptance rule as the synchronous form: code 0 or 200 together with
                    // non-null data.
                    if (response.getCode() == null ||
                            ((response.getCode() != 0 && response.getCode() != 200) || response.getData() == null)) {

                        String errorMsg = CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getDescription();
                        if (response.getMessage() != null) {
                            errorMsg += "," + response.getMessage();
                        }

                        // The reported code is always GET_INTERCOMCALLSTATUS_ERROR's; the server's
                        // own code is not passed on, only its message.
                        CallbackHelper.notifyResultErrorCode(CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode(), errorMsg, callback);

                    } else {
                        CallbackHelper.notifyResult(response.getData().getCallStatus(), callback);
                    }

                }

            }

            @Override
            public void onException(Exception e) {
                // Runs the base handling first, then forwards the exception to the callback and
                // logs it.
                super.onException(e);
                CallbackHelper.notifyResultException(e, callback);
                Logger.logError(String.format("method:%s,\nerror:%s", "getVideoIntercomCallStatus", e.getMessage()));
            }
        });

    }

    /**
     * 音视频对讲信令同步(异步)
     *
     * @param authToken   授权码
     * @param talkCallInfo 设备和呼叫信息
     * @param cmdType     信令类型
     * @param callback    回调接口
     */
    public static void sendIntercomCallSignal(String authToken, TalkCallInfo talkCallInfo, String cmdType, final SimpleCallback callback) {

        // talkCallInfo must be non-null, because its getters run before any request is built;
        // cmdType is sent as given, and IntercomConstants.CmdType holds the values defined for it.
        RequestParams params = RequestParams.builder()
                .addParam(IntercomConstants.ParamName.DEVICE_SERIAL, talkCallInfo.getDeviceSerial())
                .addParam("roomNum", talkCallInfo.getRoomNum())
                .addParam("cmdType", cmdType)
                .addParam("callId", talkCallInfo.getCallId())
                .addParam("periodNumber", talkCallInfo.getPeriodNumber())
                .addParam("buildingNumber", talkCallInfo.getBuildingNumber())
                .addParam("unitNumber", talkCallInfo.getUnitNumber())
                .addParam("floorNumber", talkCallInfo.getFloorNumber())
                .addParam("devIndex", talkCallInfo.getDevIndex())
                .addParam("unitType", talkCallInfo.getUnitType()).build();

        SimpleRequest.Builder request = HttpClient.request(ApiUrls.INTERCOM_CALL_SIGNAL_URL).params(params).header(IntercomConstants.HeaderName.AUTHORIZATION, authToken);

        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> resp) {
                ResponseCallback.Result result = toResult(resp);

                Logger.logInfo(String.format("methodName:%s,\napi:%s,\ncode:%d,\nresponse:%s",
                        "SDK.init",
                        ApiUrls.INTERCOM_CALL_SIGNAL_URL,
                        result.getHttpCode(),
                        result.getBody()
                ));

                // Outcomes here use the SimpleCallback helpers, and success carries no value.
                if (!result.isSuccess()) {
                    CallbackHelper.notifyException(result.getError(), callback);
                    return;
                }

                if (TextUtils.isEmpty((String) result.getBody())) {
                    CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                    return;
                }

                BaseResponse response;

                try {
                    // The reply is read only as a BaseResponse, since just the code and the
                    // message are examined.
                    response = JsonUtils.fromJson((String) result.getBody(), BaseResponse.class);
                } catch (Exception e) {
                    CallbackHelper.notifyError(CloudErrorCode.SYNCHRO_SIGNAL_ERROR, callback);
                    Logger.logError(String.format("method:%s,\nerror:%s", "sendVideoIntercomCallSignal", e.getMessage()));
                    return;
                }

                if (response == null) {
                    CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                } else {
                    // Unlike the status query, no data payload is required; code 0 or 200 is
                    // enough for success.
                    if (response.getCode() == null ||
                            ((response.getCode() != 0 && response.getCode() != 200))) {

                        String errorMsg = CloudErrorCode.SYNCHRO_SIGNAL_ERROR.getDescription();
                        if (response.getMessage() != null) {
                            errorMsg += "," + response.getMessage();
                        }

                        CallbackHelper.notifyErrorCode(CloudErrorCode.SYNCHRO_SIGNAL_ERROR.getCode(), errorMsg, callback);

                    } else {

                        CallbackHelper.notifySuccess(callback);

                    }
                }

            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                CallbackHelper.notifyException(e, callback);
                Logger.logError(String.format("method:%s,\nerror:%s", "sendVideoIntercomCallSignal", e.getMessage()));

            }
        });
    }
}
