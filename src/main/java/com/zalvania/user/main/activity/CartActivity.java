/*
 * Shows the cart screen: initView sets the title to the cart tab text and places a CartFragment in
 * fl_cart with isShowTitleBar set to false; no requests are sent and both network callbacks do
 * nothing.
 */
package com.zalvania.user.main.activity;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.main.fragment.CartFragment;

/**
 * 购物车详情
 */
public class CartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.main_tab_cart));
        addCartFragment();
    }

    @Override
    protected void initData() {

    }

    //实例化 CartFragment
    private void addCartFragment() {
        CartFragment cartFragment = new CartFragment();
        Bundle args = new Bundle();
        args.putBoolean("isShowTitleBar", false);
        cartFragment.setArguments(args);
        // Replace rather than add, so a second call swaps the fragment in fl_cart instead of
        // stacking another one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart, cartFragment).commit();
    }

    @Override
    public void onSuccess(String tag, int code, JsonObject response, String msg) {

    }

    @Override
    public void onFailure(String tag, String msg) {

    }
}
