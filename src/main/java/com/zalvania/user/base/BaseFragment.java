/*
 * Builds a tab page's view and calls lazyLoad when the page is visible and its view exists, while
 * forwarding lifecycle, visibility and configuration changes to an immersion-bar delegate.
 * onCreateView sets isViewCreated only after initView and initData have run. setUserVisibleHint
 * and onActivityCreated each check that state before calling lazyLoad, and onDestroyView clears
 * the flag and the view bindings.
 */
package com.zalvania.user.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionDelegate;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.zalvania.user.net.HttpCallback;

/**
 * Tab page: inflates getLayoutId(), binds its views, then runs initView and initData. The status
 * bar is set up through SimpleImmersionDelegate whenever the page becomes visible, and lazyLoad
 * runs then too.
 */
public abstract class BaseFragment extends Fragment implements HttpCallback, SimpleImmersionOwner {

    /**
     * The host activity.
     */
    protected Context context;
    protected String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    /**
     * False until the view is inflated and bound, and again after onDestroyView, so
     * setUserVisibleHint never calls lazyLoad without views.
     */
    private boolean isViewCreated;
    private SimpleImmersionDelegate immersionDelegate = new SimpleImmersionDelegate(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores getActivity() rather than the context passed in.
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionDelegate.onActivityCreated(savedInstanceState);
        // Covers a page marked visible before its view existed: setUserVisibleHint(true) skipped
        // lazyLoad at that time because isViewCreated was false.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionDelegate.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions only update the status bar; they never call lazyLoad.
        immersionDelegate.setHintHidden(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it stops a second onDestroyView from unbinding again, which the bindings
            // reject with an exception.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionDelegate.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Runs each time the page becomes visible to the user.
     */
    protected abstract void lazyLoad();

    /**
     * The delegate calls this to set up the status bar; it does nothing here until a page
     * overrides it.
     */
    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
