package com.zalvania.user.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.HttpCallback;

/**
 * Screen with the shared title bar: lays out getLayoutId(), binds its views, then runs
 * initView, initData, initListener and loadData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpCallback {

    protected Context context;
    /**
     * Request tag and log tag: the simple name of the screen's class.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Title of the title bar, bound by BaseActivity_ViewBinding.
     */
    protected TextView tvTitle;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The content must be set before binding, since ButterKnife looks the views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so the application's list holds only screens
        // not yet destroyed.
        SmartUserApplication.addRunningActivity(this);
        initView();
        initData();
        initListener();
        // loadData runs last, once views are bound and listeners are set.
        loadData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    /**
     * The title bar's back button.
     */
    public void baseClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmartUserApplication.removeRunningActivity(this);
        // Guards the case where onCreate stopped before binding; unbind throws if called twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
