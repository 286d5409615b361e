/*
 * Shows a web page inside the app's title-bar screen, choosing its address from intent extras, and
 * links that page to the app. initView configures the WebView and registers a JsBridge under the
 * name "App"; initData then reads the extras and loads one address, and loadUrl attaches the
 * app-agent header from WebViewHeaders to every load. The WebClient keeps navigation inside this
 * WebView, records each page's address in currentPageUrl, sets the title, and swaps in a local
 * error page when a load fails. The bridge gives the token only to pages on the app's own server,
 * and its logout sends a request whose success reply moves the user to the login screen.
 */
package com.zalvania.user.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.UIHelperUtils;
import com.zalvania.user.widget.WebViewWithProgress;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.PrefsStore;

import java.util.Map;

public class WebViewActivity extends BaseActivity {

    public static final String PARAMS_IS_SHOW_FINISH = "isShowFinishImg";
    @BindView(R.id.iv_title_bar_finish)
    ImageView ivFinish;
    private WebView webView;
    private boolean needsClearHistory = false;
    public static final String PARAMS_COMMON_URL = "strCommonUrl";
    private String commonUrl = "";
    /**
     * Written on the UI thread in onPageStarted and read by the bridge's getToken, which WebView
     * runs on its own background thread, so volatile makes the latest page visible to that thread.
     */
    private volatile String currentPageUrl = "";

    /**
     * 缓存路径
     */
    private static final String CACHE_DIR = "/smartcache";

    /**
     * Each flag selects one fixed page in initData. When several flags are true, the first one in
     * initData's order wins; when none is true, commonUrl is loaded.
     */
    private boolean isLoginAgreement;
    private boolean isDeveloping;
    private boolean isExpress;
    private boolean isTraffic;
    private boolean isRailway;
    private boolean isAir;
    private boolean isCar;
    private boolean isCulture;
    private boolean isShowFinishImg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void loadData() {
    }

    /**
     * With no extras, every flag stays false and commonUrl stays empty, so loadUrl receives an
     * empty string. ivFinish is shown or hidden only when extras exist, so it must already be
     * bound by the time this runs.
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLoginAgreement = bundle.getBoolean("isLoginAgreement", false);
            isDeveloping = bundle.getBoolean("isDeveloping", false);
            isExpress = bundle.getBoolean("isExpress", false);
            isTraffic = bundle.getBoolean("isTraffic", false);
            isRailway = bundle.getBoolean("isRailway", false);
            isAir = bundle.getBoolean("isAir", false);
            isCar = bundle.getBoolean("isCar", false);
            isCulture = bundle.getBoolean("isCulture", false);
            commonUrl = bundle.getString(PARAMS_COMMON_URL, "");
            isShowFinishImg = bundle.getBoolean(PARAMS_IS_SHOW_FINISH, false);
            if (isShowFinishImg) {
                ivFinish.setVisibility(View.VISIBLE);
            } else {
                ivFinish.setVisibility(View.GONE);
            }
        }
        // The order matters: with both isCar and isAir true, the isCar page loads because its
        // branch is checked first.
        if (isLoginAgreement) {
            loadUrl(SmartUserApplication.getJspUrl() + "/xieyi/yonghuyinsi1.html");
        } else if (isDeveloping) {
            loadUrl(SmartUserApplication.getJspUrl() + "/aaaa/jiaofei/html/jsz.html");
        } else if (isExpress) {
            loadUrl("https://m.kuaidi100.com/index.jsp");
        } else if (isTraffic) {
            loadUrl("https://m.weizhang8.cn/");
        } else if (isRailway) {
            loadUrl("http://touch.train.qunar.com/train_touch/index.html#/");
        } else if (isCar) {
            loadUrl("https://touch.qunar.com/h5/bus");
        } else if (isAir) {
            loadUrl("https://m.flight.qunar.com/h5/flight");
        } else if (isCulture) {
            // Both values default to empty strings, so a user with no stored values gets
            // "?token=&communityInfoSno=" in the query.
            String token = PrefsStore.getAppSettingOrUserInfo("token", "");
            String communityInfoSno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
            loadUrl(SmartUserApplication.getJspUrl() + "/culture/html/index.html?token=" + token + "&communityInfoSno="+communityInfoSno);
        } else {
            loadUrl(commonUrl);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebViewWithProgress webViewWithProgress = findViewById(R.id.webview);
        configureWebView(webViewWithProgress);
    }

    /**
     * Turns on JavaScript, DOM storage, the database, and file and content access. It points the
     * database and app-cache paths at one directory under rootDir, then registers the bridge and
     * the client.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView(WebViewWithProgress webViewWithProgress) {
        webView = webViewWithProgress.getWebView();
        //settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        //设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // A wide viewport together with overview mode fits pages to the screen width. These
        // settings and the mixed-content mode apply only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        webView.requestFocus();
        String cacheDir = Constants.StoragePaths.rootDir + CACHE_DIR;
        // The directory is created when it is missing, before both storage paths point at it.
        AppUtils.createOrExistsDir(cacheDir);
        webSettings.setDatabasePath(cacheDir);
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
        // Registered as "App", so page scripts reach these methods as window.App.getToken() and
        // window.App.logout().
        webView.addJavascriptInterface(new JsBridge(this, webView) {
            @JavascriptInterface
            @Override
            public String getToken() {
                // The token is returned only when the page now loading is on the app's server. Any
                // other site, and the local error page, receives an empty string.
                return isAppPage(currentPageUrl) ? super.getToken() : "";
            }

            @Override
            protected void logoutAction() {
                // Only starts the network request; the logout itself completes in onSuccess.
                requestLogout();
            }
        }, "App");

        //client
        webView.setWebViewClient(new WebClient());
    }

    /**
     * The back icon first steps back through the WebView's history; the finish icon always closes
     * the screen.
     */
    @OnClick({R.id.iv_title_bar_back, R.id.iv_title_bar_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
                goBackOrFinish();
                break;
            case R.id.iv_title_bar_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The hardware back key follows the same rule as the title-bar back icon and is always
     * consumed, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载URL地址
     *
     * @param uri 地址
     */
    private void loadUrl(String uri) {
        // A load is skipped without error while webView is null, so initView must run before
        // initData for any page to appear.
        if (webView != null) {
            webView.loadUrl(uri, WebViewHeaders.buildHeaders(this));
        }
    }

    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(SmartUserApplication.getJspUrl()));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getPort() == base.getPort();
    }

    /**
     * 执行回退
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * WebViewClient实现定义
     */
    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(TAG, "跳转的url:" + url);
            //如果页面中存在打电话的url
            if (url.startsWith("tel://")) {
                //直接返回true，表示拦截
                return true;
            } else {
                //加载的url当前webview加载
                loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated at the start of each page, so getToken checks the page that is currently
            // loading.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.debug(TAG, "finish url:" + url);
            tvTitle.setText(view.getTitle());
            //初始化webView后清除历史记录
            //因为初始化加载后会在历史记录留下url
            if (needsClearHistory) {
                needsClearHistory = false;
                webView.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the content with the bundled error.html. Its file: address
            // has no host, so isAppPage rejects it.
            view.loadUrl("file:///android_asset/error.html", WebViewHeaders.buildHeaders(WebViewActivity.this));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * 退出登录
     */
    private void requestLogout() {
        // The auth headers are sent as the logout request's parameters, and this activity receives
        // the reply.
        Map<String, String> params = SmartUserApplication.getAuthHeaders();

        NetworkRequest.postParams(context, TAG, "api/uapp/user/logout", params, this);
    }


    @Override
    public void onSuccess(String tag, int status, JsonObject json, String message) {
        // Only the logout tag with status 200 acts. Any other status, and every onFailure, leaves
        // the user on the page.
        if (tag.equals("api/uapp/user/logout") && status == 200) {
            Intent intent = new Intent(context, LoginByCodeActivity.class);
            context.startActivity(intent);
            UIHelperUtils.logOutApp();
        }
    }

    @Override
    public void onFailure(String tag, String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before the WebView is destroyed; both steps are skipped when the
        // view was never set.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }
}
