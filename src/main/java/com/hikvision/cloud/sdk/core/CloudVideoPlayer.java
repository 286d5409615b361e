/*
 * Wraps one EZPlayer for a single device serial and channel, giving live view and voice talk with
 * listener callbacks. The surface, verify-code and listener setters may run before or after
 * prepare(): values are kept in fields and, when a player already exists, pushed to it at once,
 * and prepare() applies the stored surface and code to each new player. prepare() must come before
 * startRealPlay or startVoiceTalk, which otherwise throw IllegalStateException; the stop methods
 * do nothing without a player. The player posts status messages to a main-looper Handler, and
 * dispatch() turns each known code into the matching listener call.
 */
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

/**
 * 视频播放器：一台设备一个通道的实时预览和语音对讲，基于萤石播放器
 *
 * <p>先设置SurfaceHolder、监听和验证码，再{@link #prepare()}，然后开始预览或对讲。监听在主线程回调。</p>
 */
public class CloudVideoPlayer {

    /**
     * 实时预览监听
     */
    public interface OnRealPlayListener {
        /**
         * 预览成功
         */
        void onPlaySuccess();

        /**
         * 预览失败
         */
        void onPlayFailed(int errorCode, String moduleCode, String description, String sulution);

        /**
         * 预览已停止
         */
        void onPlayStopped();

        /**
         * 码流统计：已播放时长和已接收的数据量
         */
        void onStreamFlow(int timeMilli, int sizeKB);
    }

    /**
     * 语音对讲监听
     */
    public interface OnVoiceTalkListener {
        /**
         * 对讲失败
         */
        void onTalkFailed(int errorCode, String moduleCode, String description, String sulution);

        /**
         * 对讲开始
         */
        void onTalkSuccess();

        /**
         * 对讲已停止
         */
        void onTalkStopped();
    }

    private final String deviceSerial;
    private final int channelNo;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private OnRealPlayListener realPlayListener;
    private OnVoiceTalkListener voiceTalkListener;
    /**
     * Null until prepare() and set back to null by release(); checkPrepared() and the stop methods
     * test it.
     */
    private EZPlayer player;

    /**
     * Bound to the main looper, so every listener call runs on the main thread whichever thread
     * the player posts from; returning true marks each message as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dispatch(msg);
            return true;
        }
    });

    /**
     * Serial and channel are fixed for the object's life; each prepare() creates its player for
     * this same pair.
     */
    public CloudVideoPlayer(String deviceSerial, int channelNo) {
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
    }

    /**
     * 设置视频显示的SurfaceHolder
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // Without a player the holder is only stored, and prepare() applies it later.
        if (player != null) {
            player.setSurfaceHold(surfaceHolder);
        }
    }

    public void setOnRealPlayListener(OnRealPlayListener listener) {
        this.realPlayListener = listener;
    }

    public void setOnVoiceTalkListener(OnVoiceTalkListener listener) {
        this.voiceTalkListener = listener;
    }

    /**
     * 设置视频加密验证码
     */
    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        if (player != null) {
            player.setPlayVerifyCode(verifyCode);
        }
    }

    /**
     * 创建萤石播放器
     *
     * @throws IllegalStateException SDK尚未初始化成功
     */
    public void prepare() {
        EZOpenSDK openSDK = EZOpenSDK.getInstance();
        if (openSDK == null) {
            throw new IllegalStateException("SDK未初始化，请先调用CloudSdk.init");
        }
        // A second prepare() releases the previous player before creating a new one, so only one
        // player is held at a time.
        if (player != null) {
            player.release();
        }
        player = openSDK.createPlayer(deviceSerial, channelNo);
        // Without the handler, status messages would never reach dispatch().
        player.setHandler(handler);
        player.setSurfaceHold(surfaceHolder);
        // A null code is skipped rather than passed to the player.
        if (verifyCode != null) {
            player.setPlayVerifyCode(verifyCode);
        }
    }

    /**
     * 开始实时预览，结果由{@link OnRealPlayListener}回调
     *
     * @throws IllegalStateException 尚未{@link #prepare()}
     */
    public void startRealPlay() {
        // Fails fast with IllegalStateException before prepare(), while stopRealPlay silently does
        // nothing in that case.
        checkPrepared().startRealPlay();
    }

    public void stopRealPlay() {
        if (player != null) {
            player.stopRealPlay();
        }
    }

    /**
     * 开始语音对讲，结果由{@link OnVoiceTalkListener}回调
     *
     * @throws IllegalStateException 尚未{@link #prepare()}
     */
    public void startVoiceTalk() {
        checkPrepared().startVoiceTalk();
    }

    public void stopVoiceTalk() {
        if (player != null) {
            player.stopVoiceTalk();
        }
    }

    /**
     * 释放播放器，之后不再回调
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Drops messages already queued, so a status posted just before release never reaches a
        // listener.
        handler.removeCallbacksAndMessages(null);
    }

    private EZPlayer checkPrepared() {
        if (player == null) {
            throw new IllegalStateException("播放器未准备，请先调用prepare");
        }
        return player;
    }

    /**
     * Maps the player's message code to a listener call; when the matching listener is null the
     * message is dropped, and unknown codes fall to default and are ignored.
     */
    private void dispatch(Message msg) {
        switch (msg.what) {
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                if (realPlayListener != null) {
                    realPlayListener.onPlaySuccess();
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                if (realPlayListener != null) {
                    // For failure messages msg.obj is cast to ErrorInfo, and its four fields are
                    // forwarded unchanged.
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    realPlayListener.onPlayFailed(error.errorCode, error.moduleCode, error.description, error.sulution);
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS:
                if (realPlayListener != null) {
                    realPlayListener.onPlayStopped();
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS:
                if (voiceTalkListener != null) {
                    voiceTalkListener.onTalkSuccess();
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL:
                if (voiceTalkListener != null) {
                    ErrorInfo error = (ErrorInfo) msg.obj;
                    voiceTalkListener.onTalkFailed(error.errorCode, error.moduleCode, error.description, error.sulution);
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP:
                if (voiceTalkListener != null) {
                    voiceTalkListener.onTalkStopped();
                }
                break;
            default:
                break;
        }
    }
}
