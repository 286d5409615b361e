/*
 * Turns a fragment's lifecycle and user-visible-hint changes into calls on that same fragment,
 * used as an ImmersionOwner. onLazyBeforeView runs once, the first time the hint is true.
 * onLazyAfterView runs once, when the hint is true and the view exists. initImmersionBar and
 * onVisible repeat on each later visible event. Three boolean flags carry this one-time state
 * between callbacks, and onDestroy drops both references so every later call returns early, apart
 * from the view flag update.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Description:用于ViewPager中的Fragment也需要懒加载的情况
 */
public class ImmersionDelegate {

    /**
     * Each of these flags guards a one-time hook or records that the view exists; nothing resets
     * them.
     */
    private boolean isLazyBeforeDone;
    private boolean isLazyAfterDone;
    private boolean isViewCreated;
    private Fragment fragment;
    private ImmersionOwner owner;

    /**
     * Throws IllegalArgumentException unless the fragment implements ImmersionOwner, because every
     * hook is called on it through owner.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
        owner = (ImmersionOwner) fragment;
    }

    /**
     * Decides from the fragment's hint. Example: a page first shown after its view exists runs
     * onLazyBeforeView, initImmersionBar, onLazyAfterView and onVisible; the next time it runs
     * only initImmersionBar and onVisible.
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (null == fragment) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (!isLazyBeforeDone) {
                owner.onLazyBeforeView();
                isLazyBeforeDone = true;
            }
            if (isViewCreated && fragment.getUserVisibleHint()) {
                if (owner.immersionBarEnabled()) {
                    owner.initImmersionBar();
                }
                if (!isLazyAfterDone) {
                    owner.onLazyAfterView();
                    isLazyAfterDone = true;
                }
                owner.onVisible();
            }
        } else {
            // Invisibility is only reported once the view exists.
            if (isViewCreated) {
                owner.onInvisible();
            }
        }

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (null == fragment) {
            return;
        }
        if (fragment.getUserVisibleHint() && !isLazyBeforeDone) {
            owner.onLazyBeforeView();
            isLazyBeforeDone = true;
        }
    }

    /**
     * Sets the flag before the null check so later visibility changes can run the after-view steps
     * when the hint was still false here.
     */
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        if (null == fragment) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (owner.immersionBarEnabled()) {
                owner.initImmersionBar();
            }
            if (!isLazyAfterDone) {
                owner.onLazyAfterView();
                isLazyAfterDone = true;
            }
        }
    }

    public void onResume() {
        if (null == fragment) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            owner.onVisible();
        }
    }

    /**
     * Reports invisible whatever the hint is, unlike onResume, which checks it.
     */
    public void onPause() {
        if (null == fragment) {
            return;
        }
        owner.onInvisible();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    /**
     * Reapplies the immersion bar after a configuration change, but only while the page is
     * visible.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null == fragment) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            if (owner.immersionBarEnabled()) {
                owner.initImmersionBar();
            }
            owner.onVisible();
        }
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

}
