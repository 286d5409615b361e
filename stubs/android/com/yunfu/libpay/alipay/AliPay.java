// Stand-in for com.yunfu.libpay.alipay.AliPay, the Alipay strategy of the maker's payment wrapper
// (billing; not served). PayHelper does the answering.
package com.yunfu.libpay.alipay;

public class AliPay {
}
