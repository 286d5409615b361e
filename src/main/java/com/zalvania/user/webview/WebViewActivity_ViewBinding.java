/*
 * Binds WebViewActivity's title-bar views. It assigns ivFinish and sends clicks on both the finish
 * icon and the back icon to onViewClicked, using DebouncingOnClickListener so that rapid repeat
 * taps are suppressed. Both views are kept in fields so that unbind can detach their listeners.
 */
package com.zalvania.user.webview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebViewActivity target;

    private View view2131296568;
    private View view2131296569;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when an id is missing, so the layout must contain both icons.
        target.ivFinish = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_title_bar_finish, "field 'ivFinish' and method 'onViewClicked'"), R.id.iv_title_bar_finish, "field 'ivFinish'", ImageView.class);
        view2131296569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_bar_back, "method 'onViewClicked'");
        view2131296568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // unbind works only once; a second call throws. It clears the field and both listeners,
        // then lets the base class release its own bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFinish = null;

        view2131296569.setOnClickListener(null);
        view2131296569 = null;
        view2131296568.setOnClickListener(null);
        view2131296568 = null;

        super.unbind();
    }
}
