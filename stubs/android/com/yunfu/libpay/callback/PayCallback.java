// Stand-in for com.yunfu.libpay.callback.PayCallback of the maker's payment wrapper (billing; not served).
package com.yunfu.libpay.callback;

public interface PayCallback {

    void onSuccess();

    void onFailure(int errCode, String errMsg);

    void onCancel();
}
