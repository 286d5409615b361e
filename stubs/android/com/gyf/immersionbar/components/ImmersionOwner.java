// Stand-in for ImmersionBar (com.gyf.immersionbar), which no registry serves: what a fragment driven by the
// in-tree ImmersionDelegate provides.
package com.gyf.immersionbar.components;

public interface ImmersionOwner {

    /**
     * Runs once, the first time the fragment is visible, before initImmersionBar.
     */
    void onLazyBeforeView();

    /**
     * Runs once, the first time the fragment is visible, after initImmersionBar.
     */
    void onLazyAfterView();

    void onVisible();

    void onInvisible();

    void initImmersionBar();

    boolean immersionBarEnabled();
}
