/*
 * A single shared entry point that authenticates with the cloud service and then sets up
 * EZOpenSDK. init stores the client credentials statically, clears the persisted tokens and starts
 * an asynchronous chain. requestOauthToken posts the credentials, keeps the returned token, then
 * calls requestAccountInfo. That call sends the token as an Authorization header, keeps the
 * returned access token and app key, initialises EZOpenSDK and only then reports success. Any
 * failure along the way notifies the callback once and stops the chain. Token getters fall back to
 * SpUtil storage, and the feature methods pass getAuthorization to their delegates.
 */
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.ezviz.stream.JsonUtils;
import com.hikvision.cloud.sdk.cst.ApiUrls;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.core.IntercomService;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.ResultCallback;
import com.hikvision.cloud.sdk.core.SimpleCallback;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.core.ptz.PTZAction;
import com.hikvision.cloud.sdk.core.ptz.PTZCommand;
import com.hikvision.cloud.sdk.core.ptz.PTZController;
import com.hikvision.cloud.sdk.data.EZAccountInfoResponse;
import com.hikvision.cloud.sdk.data.OauthTokenResponse;
import com.hikvision.cloud.sdk.http.HttpClient;
import com.hikvision.cloud.sdk.http.Params;
import com.hikvision.cloud.sdk.http.simple.HttpCallback;
import com.hikvision.cloud.sdk.http.simple.HttpResponse;
import com.hikvision.cloud.sdk.util.CallbackHelper;
import com.hikvision.cloud.sdk.util.Logger;
import com.hikvision.cloud.sdk.util.NetworkUtil;
import com.hikvision.cloud.sdk.util.SpUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 萤石云开发SDK
 *
 * <p>对外提供整个SDK的入口以及相关能力</p>
 */
public class CloudSdk {

    /**
     * OAuthToken缓存Key
     */
    public static final String KEY_OAUTH_TOKEN_TYPE = "_sdk_ouath_token_type";
    /**
     * The token keys and the two keys below are written after each successful response and removed
     * at the start of init.
     */
    public static final String KEY_OAUTH_TOKEN_VAL = "_sdk_ouath_token_val";

    /**
     * 萤石AccessToken和APPKey缓存key
     */
    public static final String KEY_EZ_ACCESS_TOKEN = "_sdk_ez_access_token";
    public static final String KEY_EZ_APP_KEY = "_sdk_ez_app_key";

    /**
     * 应用ApplicationContext上下文
     */
    private Application applicationContext;

    /**
     * Created lazily by getInstance.
     */
    private static CloudSdk instance;

    /**
     * The credentials are static so init(callback) and refresh can request new tokens without
     * being passed them again.
     */
    private static String clientId;

    private static String clientSecret;

    /**
     * In-memory token copies, set from responses or lazily loaded from storage by the getters.
     */
    private static String oauthToken;

    private static String oauthTokenType;

    private static String ezAppKey;

    private static String ezAccessToken;

    /**
     * The inner check stops a thread that waited on the lock from creating a second instance.
     */
    public static CloudSdk getInstance() {
        if (instance == null) {
            synchronized (CloudSdk.class) {
                if (instance == null) {
                    instance = new CloudSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化云开发SDK
     *
     * @param applicationContext 应用上下文，此处一定要传Application的上下文
     * @param clientId           申请应用时获取的客户端Id
     * @param clientSecret       申请应用时获取的客户端密钥
     * @param callback           是否成功回调
     */
    public CloudSdk init(Application applicationContext, String clientId, String clientSecret, final SimpleCallback callback) {
        // Validation comes before any state change, so a rejected call leaves the previous context
        // and credentials in place.
        if (applicationContext == null) {
            throw new NullPointerException("ApplicationContext上下文不能为空");
        }
        if (clientId == null || clientSecret == null) {
            throw new NullPointerException("ClientId和clientSecret参数不能为空");
        }

        this.applicationContext = applicationContext;
        CloudSdk.clientId = clientId;
        CloudSdk.clientSecret = clientSecret;
        //删除以前保存的认证信息
        SpUtil.removeValue(this.applicationContext, KEY_OAUTH_TOKEN_VAL);
        // Only the stored copies are removed; the static token fields keep their values until the
        // new responses overwrite them.
        SpUtil.removeValue(this.applicationContext, KEY_OAUTH_TOKEN_TYPE);
        SpUtil.removeValue(this.applicationContext, KEY_EZ_ACCESS_TOKEN);
        SpUtil.removeValue(this.applicationContext, KEY_EZ_APP_KEY);

        Logger.logInfo("开始初始化SDK");
        // The request is asynchronous, so init returns before the callback reports the result.
        requestOauthToken(callback);
        return this;
    }

    /**
     * 开启或关闭日志
     *
     * @param enabled 是否开启
     */
    public CloudSdk setLogEnabled(final boolean enabled) {
        // Switches this SDK's logging and EZOpenSDK's logging together.
        Logger.setEnabled(enabled);
        //同时开启萤石SDK的日志
        EZOpenSDK.showSDKLog(enabled);
        return this;
    }

    /**
     * 获取萤石开放平台SDK实例
     *
     * @return 萤石开放平台SDK
     */
    public static EZOpenSDK getOpenSDK() {
        // The instance gets its app key and access token in requestAccountInfo.
        return EZOpenSDK.getInstance();
    }

    /**
     * 获取设备信息
     *
     * @param deviceSerial 设备序列号
     */
    public static EZDeviceInfo getDeviceInfo(final String deviceSerial) throws BaseException {
        // BaseException from EZOpenSDK is passed on to the caller.
        return getOpenSDK().getDeviceInfo(deviceSerial);
    }


    /**
     * 使用已保存的clientId和clientSecret重新初始化
     *
     * @param callback 是否成功回调
     */
    public void init(SimpleCallback callback) {
        // Needs the credentials and the application context from an earlier full init, because
        // requestOauthToken reads both. Stored tokens are not cleared here.
        if (clientId == null || clientSecret == null) {
            throw new NullPointerException("ClientId和clientSecret参数不能为空");
        }
        requestOauthToken(callback);
    }


    /**
     * 获取云平台授权Token
     *
     * @param callback 是否成功回调
     */
    private void requestOauthToken(final SimpleCallback callback) {
        // With no network, the callback gets the error and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(applicationContext) && callback != null) {
            callback.onError(new RuntimeException("网络不可得"));
            return;
        }
        // Client-credentials grant: the id and secret are sent as request parameters.
        Params request = Params.newBuilder()
                .add("client_id", clientId)
                .add("client_secret", clientSecret)
                .add("grant_type", "client_credentials").build();
        HttpClient.post(ApiUrls.OAUTH_TOKEN_URL)
                .params(request)
                .perform(new HttpCallback<String>() {
                    @Override
                    public void onResponse(HttpResponse<String, String> httpResult) {
                        // Every failure branch below notifies the callback and returns, so
                        // requestAccountInfo runs only after a usable token.
                        final HttpCallback.Result result = parseResult(httpResult);
                        Logger.logInfo(String.format("methodName:%s,\napi:%s,\ncode:%d",
                                "SDK.init", ApiUrls.OAUTH_TOKEN_URL, result.getCode()));
                        if (!result.isSuccess()) {
                            CallbackHelper.notifyError(result.getError(), callback);
                            return;
                        }
                        // An empty body is treated as bad server data rather than a parse failure.
                        if (TextUtils.isEmpty((CharSequence) result.getData())) {
                            CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                            return;
                        }
                        OauthTokenResponse response = null;
                        try {
                            // A JSON parse exception is reported as an init error and logged.
                            response = JsonUtils.fromJson((String) result.getData(), OauthTokenResponse.class);
                        } catch (Exception e) {
                            CallbackHelper.notifyError(CloudErrorCode.SDK_INIT_ERROR, callback);
                            Logger.logError(e.getMessage());
                            return;
                        }
                        if (response == null) {
                            CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                            return;
                        }
                        // The token and its type must both be present, because requestAccountInfo
                        // joins them into the Authorization header.
                        if (response.getAccess_token() != null && response.getToken_type() != null) {
                            oauthToken = response.getAccess_token();
                            oauthTokenType = response.getToken_type();
                            SpUtil.putValue(applicationContext, KEY_OAUTH_TOKEN_VAL, oauthToken);
                            SpUtil.putValue(applicationContext, KEY_OAUTH_TOKEN_TYPE, oauthTokenType);

                            requestAccountInfo(callback);
                        } else {
                            // Appends the server's message when there is one. Example: description
                            // "X" and message "bad" become "X,bad".
                            String msg = CloudErrorCode.SDK_INIT_ERROR.getDescription();
                            if (response.getMessage() != null) {
                                msg = msg + "," + response.getMessage();
                            }
                            CallbackHelper.notifyErrorCode(CloudErrorCode.SDK_INIT_ERROR.getCode(), msg, callback);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // The super call runs first, then the callback is told of the exception.
                        super.onException(e);
                        CallbackHelper.notifyException(e, callback);
                        Logger.logError(String.format("method:%s,\nerror:%s", "SDK.init", e.getMessage()));
                    }
                });
    }


    /**
     * 申请认证成功，父子token换取萤石认证信息，并完成萤石的SDK的初始化
     *
     * @param callback 是否成功回调
     */
    private void requestAccountInfo(final SimpleCallback callback) {
        // Uses the static fields set just before this call. Example: type "Bearer" and token "abc"
        // give "Bearer abc".
        HttpClient.get(ApiUrls.ACCOUNT_INFO_URL)
                .addHeader("Authorization", oauthTokenType + " " + oauthToken)
                .perform(new HttpCallback<String>() {
            @Override
            public void onResponse(HttpResponse<String, String> httpResult) {
                final HttpCallback.Result result = parseResult(httpResult);
                Logger.logInfo(String.format("methodName:%s,\napi:%s,\ncode:%d",
                        "SDK.init", ApiUrls.ACCOUNT_INFO_URL, result.getCode()));
                if (!result.isSuccess()) {
                    CallbackHelper.notifyError(result.getError(), callback);
                    return;
                }
                if (TextUtils.isEmpty((CharSequence) result.getData())) {
                    CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                    return;
                }
                EZAccountInfoResponse response = null;
                try {
                    response = JsonUtils.fromJson((String) result.getData(), EZAccountInfoResponse.class);
                } catch (final Exception e) {
                    CallbackHelper.notifyError(CloudErrorCode.SDK_INIT_ERROR, callback);
                    Logger.logError(String.format("method:%s,\nerror:%s", "SDK.init", e.getMessage()));
                    return;
                }
                if (response == null) {
                    CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                    return;
                }
                // Both 0 and 200 count as success, and only when a data object is present.
                if (response.getCode() != null && (response.getCode() == 0 || response.getCode() == 200) && response.getData() != null) {
                    // Both static fields are overwritten even if null. If either is null, nothing
                    // is stored and the callback gets a data error.
                    ezAccessToken = response.getData().getToken();
                    ezAppKey = response.getData().getAppKey();
                    if (ezAccessToken != null && ezAppKey != null) {
                        SpUtil.putValue(applicationContext, KEY_EZ_ACCESS_TOKEN, ezAccessToken);
                        SpUtil.putValue(applicationContext, KEY_EZ_APP_KEY, ezAppKey);
                        // The library is initialised with the app key before the access token is
                        // set, and success is reported only after both.
                        EZOpenSDK.initLib(applicationContext, ezAppKey);
                        EZOpenSDK.getInstance().setAccessToken(ezAccessToken);
                        Logger.logInfo("SDK初始化成功");
                        CallbackHelper.notifySuccess(callback);
                    } else {
                        CallbackHelper.notifyError(CloudErrorCode.SERVER_RETURN_DATA_ERROR, callback);
                    }
                } else {
                    // Same message composition as the token step: description, then a comma and
                    // the server message if present.
                    String msg = CloudErrorCode.SDK_INIT_ERROR.getDescription();
                    if (response.getMessage() != null) {
                        msg = msg + "," + response.getMessage();
                    }
                    CallbackHelper.notifyErrorCode(CloudErrorCode.SDK_INIT_ERROR.getCode(), msg, callback);
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                CallbackHelper.notifyException(e, callback);
                Logger.logError(String.format("method:%s,\nerror:%s", "SDK.init", e.getMessage()));
            }
        });
    }

    /**
     * 获取云开发授权Token
     *
     */
    public String getOauthToken() {
        // When the static copy is null, for example after the process restarts, the value is read
        // back from storage and kept.
        if (oauthToken == null) {
            oauthToken = (String) SpUtil.getValue(applicationContext, KEY_OAUTH_TOKEN_VAL, null);
        }
        return oauthToken;
    }

    /**
     * 获取云开发授权Token类型
     *
     */
    public String getOauthTokenType() {
        if (oauthTokenType == null) {
            oauthTokenType = (String) SpUtil.getValue(applicationContext, KEY_OAUTH_TOKEN_TYPE, null);
        }
        return oauthTokenType;
    }

    /**
     * 获取萤石AccessToken
     *
     */
    public String getEzAccessToken() {
        if (ezAccessToken == null) {
            ezAccessToken = (String) SpUtil.getValue(applicationContext, KEY_EZ_ACCESS_TOKEN, null);
        }
        return ezAccessToken;
    }

    /**
     * 获取萤石AppKey
     *
     */
    public String getEzAppKey() {
        if (ezAppKey == null) {
            ezAppKey = (String) SpUtil.getValue(applicationContext, KEY_EZ_APP_KEY, null);
        }
        return ezAppKey;
    }

    /**
     * 获取云开发授权认证
     */
    public String getAuthorization() {
        // Returns null unless both parts are non-empty. Example: "Bearer" and "abc" give "Bearer
        // abc".
        String tokenType = getOauthTokenType();
        String token = getOauthToken();
        if (!TextUtils.isEmpty(tokenType) && !TextUtils.isEmpty(token)) {
            return tokenType + " " + token;
        }
        return null;
    }

    /**
     * 刷新sdk
     */
    public void refresh() {
        // Runs the token chain again with no callback, and throws NullPointerException if init has
        // never stored credentials.
        init(null);
    }


    //  以下是功能管理

    /**
     * 控制设备云台
     *
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @param command      云台控制命令
     * @param action       云台控制动作
     * @param speed        云台速度
     */
    public void controlPTZ(final String deviceSerial, final int channelNo,
                           final PTZCommand command, final PTZAction action, final int speed, final SimpleCallback callback) {
        PTZController.controlPTZ(deviceSerial, channelNo, command, action, speed, callback);
    }

    /**
     * 查询可视对讲呼叫状态
     *
     * @param callId 呼叫Id
     * @throws Exception
     */
    public String getIntercomCallStatus(String callId) throws Exception {
        // The authorization string may be null if no token has been obtained yet.
        return IntercomService.getIntercomCallStatus(getAuthorization(), callId);
    }

    /**
     * 异步查询可视对讲呼叫状态
     *
     * @param callId 呼叫Id
     */
    public void getIntercomCallStatusAsync(String callId, ResultCallback<String> resultCallback) {
        IntercomService.getIntercomCallStatusAsync(getAuthorization(), callId, resultCallback);
    }

    /**
     * 发送对讲信令
     *
     * @param talkCallInfo   对讲请求
     * @param talkActionType 对讲控制指令
     * @param callback       是否成功回调
     */
    public void sendIntercomCallSignal(TalkCallInfo talkCallInfo, String talkActionType,
                                       SimpleCallback callback) {
        IntercomService.sendIntercomCallSignal(getAuthorization(),
                talkCallInfo, talkActionType, callback);
    }

    /**
     * 创建一个CloudVideoPlayer实例，用于播放视频
     *
     * @param deviceSerial 设备序列号
     * @param channelNo    通道号
     * @return 创建一个CloudVideoPlayer实例
     */
    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        // Each call returns a new, independent player.
        return new CloudVideoPlayer(deviceSerial, channelNo);
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVersion() {
        return SdkVersion.getVersion();
    }

}
