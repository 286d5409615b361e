/*
 * Connects the share dialog's layout to ShareDialog. The constructor finds each of the six
 * TextViews by id, stores it in the matching field of the target and attaches a click listener
 * that calls target.onViewClicked. It keeps its own references to those views so that unbind can
 * later detach the listeners and clear the target's fields. After unbind the instance cannot be
 * used again.
 */
package com.zalvania.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and a null value marks the bindings as
     * already cleared.
     */
    private ShareDialog target;

    /**
     * Kept apart from the target's fields so unbind can still remove listeners after nulling those
     * fields.
     */
    private View viewShareWx;
    private View viewShareWxCircle;
    private View viewShareQq;
    private View viewShareQzone;
    private View viewShareSina;
    private View viewDialogShareCancel;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and this description names the
        // field and method in the error.
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'onViewClicked'");
        // castView checks that the view is a TextView before it is stored in the target's
        // package-private field.
        target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", TextView.class);
        viewShareWx = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled and
        // clicks are re-enabled on the main thread, so a quick double tap does not start two
        // shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each remaining view follows the same steps: look up, cast, store, then attach a listener
        // that forwards to onViewClicked, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "field 'tvShareWxCircle' and method 'onViewClicked'");
        target.tvShareWxCircle = Utils.castView(view, R.id.tv_share_wx_circle, "field 'tvShareWxCircle'", TextView.class);
        viewShareWxCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'tvShareQq' and method 'onViewClicked'");
        target.tvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qzone, "field 'tvShareQzone' and method 'onViewClicked'");
        target.tvShareQzone = Utils.castView(view, R.id.tv_share_qzone, "field 'tvShareQzone'", TextView.class);
        viewShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The tv_share_sina view is stored in the field tvShareWeibo.
        view = Utils.findRequiredView(source, R.id.tv_share_sina, "field 'tvShareWeibo' and method 'onViewClicked'");
        target.tvShareWeibo = Utils.castView(view, R.id.tv_share_sina, "field 'tvShareWeibo'", TextView.class);
        viewShareSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_share_cancel, "field 'tvDialogShareCancel' and method 'onViewClicked'");
        target.tvDialogShareCancel = Utils.castView(view, R.id.tv_dialog_share_cancel, "field 'tvDialogShareCancel'", TextView.class);
        viewDialogShareCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second call throws instead of passing silently, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above catches any later call.
        this.target = null;

        target.tvShareWx = null;
        target.tvShareWxCircle = null;
        target.tvShareQq = null;
        target.tvShareQzone = null;
        target.tvShareWeibo = null;
        target.tvDialogShareCancel = null;

        // Removing each listener drops the views' reference to the target before the view
        // references themselves are released.
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;
        viewShareWxCircle.setOnClickListener(null);
        viewShareWxCircle = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewShareQzone.setOnClickListener(null);
        viewShareQzone = null;
        viewShareSina.setOnClickListener(null);
        viewShareSina = null;
        viewDialogShareCancel.setOnClickListener(null);
        viewDialogShareCancel = null;
    }
}
