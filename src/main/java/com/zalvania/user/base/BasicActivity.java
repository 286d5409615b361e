package com.zalvania.user.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvania.user.net.HttpCallback;

/**
 * Screen with its own top bar (no shared title binding): lays out getLayoutId(), binds its views,
 * then runs initView and initData.
 */
public abstract class BasicActivity extends AppCompatActivity implements HttpCallback {

    protected Context context;
    protected String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding needs the content view set just above.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * Both hooks are abstract, so each subclass must implement them. Unlike BaseActivity, there is
     * no registration with SmartUserApplication and no loadData step.
     */
    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
