// Stand-in for com.yunfu.libpay.alipay.AliPayInfo of the maker's payment wrapper (billing; not served):
// the signed order string from the server.
package com.yunfu.libpay.alipay;

public class AliPayInfo {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
