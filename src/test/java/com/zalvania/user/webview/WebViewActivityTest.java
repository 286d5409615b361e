/*
 * Covers the in-app browser screen from each way into it: the login agreement link, five
 * life-service tiles and the culture tile on the home screen, and a pushed notification link. Each
 * test reads back, through Robolectric's ShadowWebView, the url and headers the WebView was asked
 * to load. It then calls the page's WebViewClient and the JsBridge registered as App directly to
 * check link handling, the error page, on which host the token is exposed, and logout.
 */
package com.zalvania.user.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.jpush.NotificationReceiver;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.widget.WebViewWithProgress;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTest {

    /**
     * The layout's R.id.webview is a WebViewWithProgress, and both helpers reach the inner WebView
     * through it.
     */
    private static WebView webView(WebViewActivity screen) {
        return ((WebViewWithProgress) screen.findViewById(R.id.webview)).getWebView();
    }

    private static ShadowWebView page(WebViewActivity screen) {
        return shadowOf(webView(screen));
    }

    @Test
    public void userAgreementOpensFromLogin() {
        LoginByCodeActivity login = open(LoginByCodeActivity.class);
        tap(login.findViewById(R.id.tv_login_agreement));
        WebViewActivity web = follow(login, WebViewActivity.class);
        // The agreement page lives on the test server, so the expected url is built from
        // server.url().
        String url = server.url() + "xieyi/yonghuyinsi1.html";
        assertEquals(url, page(web).getLastLoadedUrl());
        // Only the Adr|35|1.0.2| prefix of the app-agent header is checked; the rest may vary.
        assertTrue(page(web).getLastAdditionalHttpHeaders().get("app-agent").startsWith("Adr|35|1.0.2|"));
        // The finish button stays hidden on this page but must show on the culture page below.
        assertEquals(View.GONE, web.findViewById(R.id.iv_title_bar_finish).getVisibility());

        // The test fires onPageFinished itself; afterwards the title bar must copy the WebView's
        // title.
        page(web).getWebViewClient().onPageFinished(webView(web), url);
        assertEquals(webView(web).getTitle(), ((TextView) web.findViewById(R.id.tv_title_bar_name)).getText().toString());
        tap(web.findViewById(R.id.iv_title_bar_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void lifeServiceTilesOpenTheirSitesInTheApp() throws Exception {
        loginAs(OWNER);
        MainActivity main = open(MainActivity.class);
        // tiles[i] must open sites[i]; the two arrays are matched by index.
        int[] tiles = {R.id.tv_home_car, R.id.tv_home_air, R.id.tv_house_railway, R.id.tv_house_traffic, R.id.tv_house_express};
        String[] sites = {"https://touch.qunar.com/h5/bus", "https://m.flight.qunar.com/h5/flight",
                "http://touch.train.qunar.com/train_touch/index.html#/", "https://m.weizhang8.cn/", "https://m.kuaidi100.com/index.jsp"};
        // After the loop this holds the screen opened by the last tile, the express one, which the
        // rest of the test uses.
        WebViewActivity web = null;
        for (int i = 0; i < tiles.length; i++) {
            tap(main.findViewById(tiles[i]));
            web = follow(main, WebViewActivity.class);
            assertEquals(sites[i], page(web).getLastLoadedUrl());
        }

        WebViewClient client = page(web).getWebViewClient();
        JsBridge app = (JsBridge) page(web).getJavascriptInterface("App");
        // On a third-party host the bridge must hand out an empty token.
        client.onPageStarted(webView(web), sites[4], null);
        assertEquals("", app.getToken());
        // A web link is consumed by returning true and then loaded in the same WebView, so the
        // last loaded url changes.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "https://m.kuaidi100.com/result.jsp"));
        assertEquals("https://m.kuaidi100.com/result.jsp", page(web).getLastLoadedUrl());
        // A tel link is also consumed, but the last loaded url stays the previous page, so it is
        // not loaded in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "tel://95311"));
        assertEquals("https://m.kuaidi100.com/result.jsp", page(web).getLastLoadedUrl());
        // A host-lookup failure must replace the page with the bundled error.html asset, whose
        // text is checked next.
        client.onReceivedError(webView(web), WebViewClient.ERROR_HOST_LOOKUP, "", "https://m.kuaidi100.com/result.jsp");
        assertEquals("file:///android_asset/error.html", page(web).getLastLoadedUrl());
        try (InputStream errorPage = web.getAssets().open("error.html")) {
            assertTrue(new String(errorPage.readAllBytes(), "UTF-8").contains("页面加载失败"));
        }
    }

    @Test
    public void cultureGetsTheTokenOnlyOnTheAppHostAndMayLogOut() throws Exception {
        loginAs(OWNER);
        // The token stored by loginAs, needed to build the expected culture url.
        String token = PrefsStore.getUserInfo("token", "");
        MainActivity main = open(MainActivity.class);
        // The culture url carries communityInfoSno from community_sno, so the tile is tapped only
        // after the home screen has stored 1.
        waitFor(() -> "1".equals(PrefsStore.getUserInfo("community_sno", "")));
        tap(main.findViewById(R.id.tv_home_culture));
        WebViewActivity web = follow(main, WebViewActivity.class);
        String url = server.url() + "culture/html/index.html?token=" + token + "&communityInfoSno=1";
        assertEquals(url, page(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_title_bar_finish).getVisibility());

        WebViewClient client = page(web).getWebViewClient();
        JsBridge app = (JsBridge) page(web).getJavascriptInterface("App");
        // The token must be exposed on the culture page's own url and cleared once a page on
        // another host starts.
        client.onPageStarted(webView(web), url, null);
        assertEquals(token, app.getToken());
        client.onPageStarted(webView(web), "http://other.example/culture/html/index.html", null);
        assertEquals("", app.getToken());

        // logout must finish this screen and the home screen, start the login screen and empty the
        // stored token.
        app.logout();
        waitFor(() -> web.isFinishing());
        assertEquals(LoginByCodeActivity.class.getName(), started(web).getComponent().getClassName());
        assertEquals("", PrefsStore.getUserInfo("token", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPushedLinkOpensItsPage() throws Exception {
        loginAs(OWNER);
        String link = server.url() + "download.html";
        Bundle push = new Bundle();
        // A type 2 payload with a linkurl is expected to open that url in the web screen on
        // launch.
        push.putString("NOTITY_MSG", "{\"type\":2,\"linkurl\":\"" + link + "\"}");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("NOTITY_BUNDLE", push));
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(link, page(web).getLastLoadedUrl());

        // The same payload through NotificationReceiver must start WebViewActivity from the
        // application context, and that intent must load the same link when opened.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("NOTITY_MSG", push.getString("NOTITY_MSG")));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, page(open(WebViewActivity.class, opened)).getLastLoadedUrl());
    }
}
