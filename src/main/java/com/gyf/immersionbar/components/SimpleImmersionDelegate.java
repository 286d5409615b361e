/*
 * Applies the immersion bar for a SimpleImmersionOwner fragment once it is both created and
 * visible. onActivityCreated marks the view ready. That call, visibility changes and configuration
 * changes all go through lazyLoadIfNeeded, which calls initImmersionBar only when the view is
 * marked, the hint is true and the owner enables the bar. onDestroy clears the references, after
 * which every method returns early or reports not visible.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Description:用于ViewPager中的Fragment也需要懒加载的情况
 */
public class SimpleImmersionDelegate {

    private boolean isViewCreated;
    private Fragment fragment;
    private SimpleImmersionOwner owner;

    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        owner = (SimpleImmersionOwner) fragment;
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        lazyLoadIfNeeded();
    }


    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        lazyLoadIfNeeded();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lazyLoadIfNeeded();
    }

    public void setHintHidden(boolean isHidden) {
        if (null == fragment) {
            return;
        }
        fragment.setUserVisibleHint(!isHidden);
    }

    public boolean isUserVisible() {
        return null != fragment && fragment.getUserVisibleHint();
    }

    /**
     * Runs on every trigger, so the bar is set up again each time all three conditions hold.
     */
    private void lazyLoadIfNeeded() {
        if (null == fragment) {
            return;
        }
        if (isViewCreated && fragment.getUserVisibleHint() && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }

}
