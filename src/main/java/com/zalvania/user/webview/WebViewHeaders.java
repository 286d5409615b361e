package com.zalvania.user.webview;

import android.content.Context;

import com.yunfu.libutil.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewHeaders {

    public static String buildAgent(Context context) {
        String str = "Adr|" + AppUtils.getSdkVersion() + "|" + AppUtils.getAppVersionName() + "|" + AppUtils.getDeviceName();
        return str;
    }

    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> headers1 = new HashMap<String, String>();
        String agentStr = buildAgent(context);
        headers1.put("app-agent", agentStr);
        return headers1;
    }

}
