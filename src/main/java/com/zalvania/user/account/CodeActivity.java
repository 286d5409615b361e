/*
 * Screen that only supplies its layout, activity_code, to the base activity; its setup hooks and
 * both network callbacks are empty, so none of its own methods sends a request or handles a
 * response.
 */
package com.zalvania.user.account;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;

public class CodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(String tag, int code, JsonObject resultBody, String failReason) {

    }

    @Override
    public void onFailure(String tag, String network) {

    }
}
