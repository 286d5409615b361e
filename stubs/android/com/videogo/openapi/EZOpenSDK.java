// Stand-in for com.videogo.openapi.EZOpenSDK of the EZVIZ open SDK (not served). The real one reaches
// the EZVIZ cloud and the devices; here initLib only keeps the app key, setAccessToken keeps the
// token, and createPlayer gives a stand-in EZPlayer. getInstance() is null until initLib has run.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZOpenSDK {

    private static EZOpenSDK instance;
    static boolean showLog;

    private final String appKey;
    private EZAccessToken accessToken;

    private EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static boolean initLib(Application application, String appKey) {
        instance = new EZOpenSDK(appKey);
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = new EZAccessToken(accessToken);
    }

    public EZAccessToken getEZAccessToken() {
        return accessToken;
    }

    /**
     * This stub always gives an empty EZDeviceInfo and never throws. The SDK asks the cloud and
     * throws BaseException on failure.
     */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return new EZDeviceInfo();
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }
}
