// Stand-in for com.yunfu.libpay.wechatpay.core.WxPayManager, the WeChat Pay strategy of the maker's
// payment wrapper (billing; not served). PayHelper does the answering.
package com.yunfu.libpay.wechatpay.core;

public class WxPayManager {

    private static final WxPayManager INSTANCE = new WxPayManager();

    public static WxPayManager getInstance() {
        return INSTANCE;
    }
}
