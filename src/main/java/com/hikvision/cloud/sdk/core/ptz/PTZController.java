/*
 * Drives camera pan-tilt movement through the open API. A direction and action pick the request:
 * the direction becomes an integer parameter, and the action chooses between the start and stop
 * endpoints. The access token is read from the EZOpenSDK singleton at the moment of each call. The
 * result is reported asynchronously through a SimpleCallback.
 */
package com.hikvision.cloud.sdk.core.ptz;

import com.ezviz.stream.JsonUtils;
import com.hikvision.cloud.sdk.core.SimpleCallback;
import com.hikvision.cloud.sdk.cst.ApiUrls;
import com.hikvision.cloud.sdk.cst.IntercomConstants;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.PTZResponse;
import com.hikvision.cloud.sdk.http.HttpClient;
import com.hikvision.cloud.sdk.http.RequestParams;
import com.hikvision.cloud.sdk.http.simple.ResponseCallback;
import com.hikvision.cloud.sdk.http.simple.SimpleRequest;
import com.hikvision.cloud.sdk.http.simple.SimpleResponse;
import com.hikvision.cloud.sdk.util.CallbackHelper;
import com.hikvision.cloud.sdk.util.Logger;
import com.videogo.openapi.EZOpenSDK;

public class PTZController {


    /**
     * Control camera to move in a specified direction.
     * @param deviceSerial The serial number of the device.
     * @param channelNo The channel number of the device.
     * @param command Direction of movement.
     * @param action PTZ control instructions. Currently support START and STOP.
     * @param speed PTZ control speed.
     * @param callback Callback.
     */
    public static void controlPTZ(String deviceSerial, int channelNo, PTZCommand command, PTZAction action, int speed, final SimpleCallback callback) {
        controlPTZInternal(deviceSerial, channelNo, command, action, speed, callback);
    }

    private static void controlPTZInternal(final String deviceSerial, final int channelNo, final PTZCommand command, final PTZAction action, int speed, final SimpleCallback callback) {

        // The callback must itself be non-null, because argument errors are reported through it
        // before any request is built.
        if (deviceSerial == null || command == null || action == null) {
            callback.onError(new NullPointerException("deviceSerial参数不能为空"));
            return;
        }

        if (command == null) {
            callback.onError(new NullPointerException("command参数不能为空"));
            return;
        }

        if (action == null) {
            callback.onError(new NullPointerException("action参数不能为空"));
            return;
        }

        // The command enum is reduced to its integer direction, which is the form the API accepts.
        int direction = command.getDirection();
        // Authentication travels as the accessToken query parameter, not as a header; speed and
        // channelNo are passed on without range checks.
        RequestParams params = RequestParams.builder()
                .addParam(IntercomConstants.ParamName.ACCESS_TOKEN, EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())
                .addParam(IntercomConstants.ParamName.DEVICE_SERIAL, deviceSerial)
                .addParam(IntercomConstants.ParamName.CHANNEL_NO, channelNo)
                .addParam(IntercomConstants.ParamName.DIRECTION, direction)
                .addParam(IntercomConstants.ParamName.SPEED, speed)
                .build();

        String url;
        // Only START selects the start endpoint, so STOP, the other PTZAction value, goes to the
        // stop endpoint.
        if (action == PTZAction.START) {
            url = ApiUrls.PTZ_START_URL;
        } else {
            url = ApiUrls.PTZ_STOP_URL;
        }

        SimpleRequest.Builder request = HttpClient.request(url)
                .params(params);

        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> resp) {
                // The raw body is parsed directly, without the HTTP-success and empty-body checks
                // that IntercomService performs.
                String response = resp.getRawBody();

                Logger.logInfo(String.format("methodName:%s,api:%s，response:%s",
                        "getVideoIntercomCallStatus",
                        url,
                        response
                ));
                PTZResponse ptzResponse;

                try {
                    ptzResponse = JsonUtils.fromJson(response, PTZResponse.class);
                } catch (Exception e) {
                    CallbackHelper.notifyError(CloudErrorCode.PTZ_OPERATE_ERROR, callback);
                    return;
                }

                if (ptzResponse == null) {

                    CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                } else {

                    // The code is compared as the string "200", so success needs exactly that
                    // value in the reply.
                    if ("200".equals(ptzResponse.getCode())) {

                        CallbackHelper.notifySuccess(callback);

                    } else {

                        // The server's message is passed as the error text under
                        // PTZ_OPERATE_ERROR's code.
                        CallbackHelper.notifyErrorCode(CloudErrorCode.PTZ_OPERATE_ERROR.getCode(), ptzResponse.getMsg(), callback);
                    }

                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // A transport failure reaches the caller as the exception itself.
                CallbackHelper.notifyException(e, callback);
                Logger.logError(String.format("method:%s,\nerror:%s", "controlPTZ", e.getMessage()));

            }
        });
    }



}
