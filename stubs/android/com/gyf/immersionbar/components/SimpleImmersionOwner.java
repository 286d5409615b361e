// Stand-in for ImmersionBar (com.gyf.immersionbar), which no registry serves: what a fragment driven by the
// in-tree SimpleImmersionDelegate provides.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {

    /**
     * Sets up the status bar; runs whenever the fragment becomes visible.
     */
    void initImmersionBar();

    boolean immersionBarEnabled();
}
