// Stand-in for com.videogo.openapi.EZPlayer of the EZVIZ open SDK (not served). A device's video and
// talk stream can't be had here: the player keeps the SurfaceHolder it is given, draws nothing, and
// reports to its Handler what the real player reports: play started (or failed when the SDK holds no
// access token) and stopped, voice talk started and stopped.
package com.videogo.openapi;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {

    private static final String TAG = "EZPlayer";

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean playing;
    private boolean talking;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startRealPlay() {
        log("startRealPlay " + deviceSerial + "/" + cameraNo);
        // Only a set access token decides success here. The device serial, camera number and
        // verify code are never checked, unlike the library's player, which reaches the device and
        // can fail for other reasons.
        if (sdk.getEZAccessToken() == null || sdk.getEZAccessToken().getAccessToken() == null) {
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL,
                    new ErrorInfo(400002, "", "accessToken为空", "请先登录"));
            return false;
        }
        playing = true;
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopRealPlay() {
        log("stopRealPlay " + deviceSerial + "/" + cameraNo);
        if (playing) {
            playing = false;
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS, null);
        }
        return true;
    }

    public boolean startVoiceTalk() {
        log("startVoiceTalk " + deviceSerial + "/" + cameraNo);
        if (sdk.getEZAccessToken() == null || sdk.getEZAccessToken().getAccessToken() == null) {
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL,
                    new ErrorInfo(400002, "", "accessToken为空", "请先登录"));
            return false;
        }
        talking = true;
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, null);
        return true;
    }

    public boolean stopVoiceTalk() {
        log("stopVoiceTalk " + deviceSerial + "/" + cameraNo);
        if (talking) {
            talking = false;
            send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP, null);
        }
        return true;
    }

    public void release() {
        playing = false;
        talking = false;
        handler = null;
        surfaceHolder = null;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private static void log(String msg) {
        if (EZOpenSDK.showLog) {
            Log.d(TAG, msg);
        }
    }
}
