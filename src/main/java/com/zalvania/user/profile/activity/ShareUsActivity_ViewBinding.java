/*
 * Connects ShareUsActivity to its layout. The constructor finds two image views and five clickable
 * views under a root view and puts the two images into the activity's fields. A click on any of
 * the five views calls the activity's onViewClicked with the clicked view. Those five views are
 * also kept here so that unbind can detach their listeners; unbind is meant to run once, and a
 * second call throws.
 */
package com.zalvania.user.profile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ShareUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared first in unbind, so a null here marks bindings that were already released.
     */
    private ShareUsActivity target;
    /**
     * Kept only so that unbind can remove the click listener; the activity gets no field for these
     * five views.
     */
    private View viewWx;
    private View viewWxCircle;
    private View viewQq;
    private View viewQqSpace;
    private View viewWeibo;

    /**
     * Uses the window's decor view as the root, so every id is searched in the whole activity
     * content.
     */
    @UiThread
    public ShareUsActivity_ViewBinding(ShareUsActivity shareUsActivity) {
        this(shareUsActivity, shareUsActivity.getWindow().getDecorView());
    }

    @UiThread
    public ShareUsActivity_ViewBinding(final ShareUsActivity shareUsActivity, View view) {
        super(shareUsActivity, view);
        this.target = shareUsActivity;
        // Throws instead of returning null when the id is missing or the view is not an ImageView;
        // the quoted text names the field in that error.
        shareUsActivity.ivShareQrcode = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_shareus_qrcode, "field 'ivShareQrcode'", ImageView.class);
        shareUsActivity.ivBanner = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_wx, "method 'onViewClicked'");
        this.viewWx = findRequiredView;
        // The listener captures the activity. Its debouncing ignores further clicks until the main
        // thread has handled the first, so a quick double tap calls onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareUsActivity.onViewClicked(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_wx_circle, "method 'onViewClicked'");
        this.viewWxCircle = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareUsActivity.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_qq, "method 'onViewClicked'");
        this.viewQq = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareUsActivity.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_qq_space, "method 'onViewClicked'");
        this.viewQqSpace = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareUsActivity.onViewClicked(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_weibo, "method 'onViewClicked'");
        this.viewWeibo = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                shareUsActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared before anything else, so a second call finds null and reaches
        // the throw below.
        ShareUsActivity shareUsActivity = this.target;
        if (shareUsActivity != null) {
            this.target = null;
            shareUsActivity.ivShareQrcode = null;
            shareUsActivity.ivBanner = null;
            // Removing each listener drops its reference to the activity.
            this.viewWx.setOnClickListener(null);
            this.viewWx = null;
            this.viewWxCircle.setOnClickListener(null);
            this.viewWxCircle = null;
            this.viewQq.setOnClickListener(null);
            this.viewQq = null;
            this.viewQqSpace.setOnClickListener(null);
            this.viewQqSpace = null;
            this.viewWeibo.setOnClickListener(null);
            this.viewWeibo = null;
            // The base class releases its own bindings last.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
