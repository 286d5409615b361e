/*
 * Binds NoticeDetailActivity's view fields to views in its layout and wires the like and share
 * icons to onViewClicked, then undoes all of it in unbind. The constructor looks each id up under
 * the root view, casts it to the field's type and stores it in the activity. The two clickable
 * views are also kept here so their listeners can be cleared later.
 */
package com.zalvania.user.notice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class NoticeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NoticeDetailActivity target;

    private View zanView;
    private View shareView;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is missing or has another view type, so the layout
        // must contain all these views; the quoted text names the field in that error.
        target.tvNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_title, "field 'tvNoticeDetailTitle'", TextView.class);
        target.ivNoticeDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_notice_detail_avatar, "field 'ivNoticeDetailAvatar'", ImageView.class);
        target.tvNoticeDetailUser = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_user, "field 'tvNoticeDetailUser'", TextView.class);
        target.tvNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_time, "field 'tvNoticeDetailTime'", TextView.class);
        target.tvNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_content, "field 'tvNoticeDetailContent'", TextView.class);
        target.bannerNoticeDetail = Utils.findRequiredViewAsType(source, R.id.banner_notice_detail, "field 'bannerNoticeDetail'", BGABanner.class);
        target.tvNoticeDetailViewCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_view_count, "field 'tvNoticeDetailViewCount'", TextView.class);
        View view;
        // The like and share ids serve as both a field and a click target, so each view is found
        // once, cast for its field and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_notice_detail_zan, "field 'ivZan' and method 'onViewClicked'");
        target.ivZan = Utils.castView(view, R.id.iv_notice_detail_zan, "field 'ivZan'", ImageView.class);
        zanView = view;
        // ButterKnife's debouncing listener drops further taps until the main thread has run its
        // re-enable step, so a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notice_detail_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_notice_detail_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.tvNoticeDetailTitle = null;
        target.ivNoticeDetailAvatar = null;
        target.tvNoticeDetailUser = null;
        target.tvNoticeDetailTime = null;
        target.tvNoticeDetailContent = null;
        target.bannerNoticeDetail = null;
        target.tvNoticeDetailViewCount = null;
        target.ivZan = null;
        target.ivShare = null;

        // Listeners are removed so the views no longer reach back to the activity through
        // onViewClicked.
        zanView.setOnClickListener(null);
        zanView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
