/*
 * Exposes methods that page JavaScript can call through a WebView: getToken returns the stored
 * "token" setting, or an empty string when it is unset, and logout hands off to logoutAction,
 * which each subclass supplies.
 */
package com.zalvania.user.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.yunfu.libutil.PrefsStore;

/**
 * WebView加载JS交互方法
 */
public abstract class JsBridge {

    private Activity mActivity;
    private WebView mWebView;

    public JsBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }


    /**
     * 获取token
     *
     * @return 保存的token
     */
    @JavascriptInterface
    public String getToken() {
        return PrefsStore.getAppSettingOrUserInfo("token", "");
    }

    @JavascriptInterface
    public void logout() {
        logoutAction();
    }

    protected abstract void logoutAction();
}
