/*
 * Builds the extra HTTP header sent with each WebView load: a single "app-agent" entry whose value
 * joins "Adr", the SDK version, the app version name and the device name with "|".
 */
package com.zalvania.user.webview;

import android.content.Context;

import com.yunfu.libutil.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewHeaders {

    public static String buildAgent(Context context) {
        return "Adr|" + AppUtils.getSdkVersion() + "|" + AppUtils.getAppVersionName() + "|" + AppUtils.getDeviceName();
    }

    public static Map<String, String> buildHeaders(Context context) {
        // A new map is made on each call, so a caller can change its copy without affecting other
        // loads.
        Map<String, String> headers = new HashMap<String, String>();
        String agentStr = buildAgent(context);
        headers.put("app-agent", agentStr);
        return headers;
    }

}
