// Stand-in for com.yunfu.libpay.wechatpay.core.PayInfo of the maker's payment wrapper (billing; not
// served): the WeChat Pay order fields from the server.
package com.yunfu.libpay.wechatpay.core;

public class PayInfo {

    private String timeStamp;
    private String sign;
    private String prepayId;
    private String partnerId;
    private String appId;
    private String nonceStr;
    private String packageValue;

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
