/*
 * Binds the views of one notice page to the fields of HomeFragment's notice view holder, and
 * clears them again. The constructor looks up each view in the inflated page by its id and
 * expected type and stores it in the holder. unbind resets those same fields to null and works
 * only once per binding.
 */
package com.zalvania.user.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvania.user.R;

public class HomeFragment$NoticeViewPagerAdapter$ViewPagerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind clears it, and unbind's null check
   * relies on that to detect a second call.
   */
  private HomeFragment.NoticeViewPagerAdapter.ViewPagerViewHolder target;

  @UiThread
  public HomeFragment$NoticeViewPagerAdapter$ViewPagerViewHolder_ViewBinding(HomeFragment.NoticeViewPagerAdapter.ViewPagerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses Butter Knife's findRequiredViewAsType. It fails with an error naming the
    // quoted field if the id is missing from the page or holds a view of another type, so the item
    // layout must contain all thirteen views.
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_home_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvHomeNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_title, "field 'tvHomeNoticeTitle'", TextView.class);
    target.tvHomeNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_content, "field 'tvHomeNoticeContent'", TextView.class);
    target.tvHomeNoticeViewcount = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_viewcount, "field 'tvHomeNoticeViewcount'", TextView.class);
    target.ivHomeNoticeCommentcount = Utils.findRequiredViewAsType(source, R.id.iv_home_notice_commentcount, "field 'ivHomeNoticeCommentcount'", ImageView.class);
    target.tvHomeNoticeCommentcount = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_commentcount, "field 'tvHomeNoticeCommentcount'", TextView.class);
    target.llHomeNoticeCommentcount = Utils.findRequiredViewAsType(source, R.id.ll_home_notice_commentcount, "field 'llHomeNoticeCommentcount'", LinearLayout.class);
    target.ivHomeNoticeSharecount = Utils.findRequiredViewAsType(source, R.id.iv_home_notice_sharecount, "field 'ivHomeNoticeSharecount'", ImageView.class);
    target.tvHomeNoticeSharecount = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_sharecount, "field 'tvHomeNoticeSharecount'", TextView.class);
    target.llHomeNoticeForwardcount = Utils.findRequiredViewAsType(source, R.id.ll_home_notice_forwardcount, "field 'llHomeNoticeForwardcount'", LinearLayout.class);
    target.ivHomeNoticeLikecount = Utils.findRequiredViewAsType(source, R.id.iv_home_notice_likecount, "field 'ivHomeNoticeLikecount'", ImageView.class);
    target.tvHomeNoticeLikecount = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_likecount, "field 'tvHomeNoticeLikecount'", TextView.class);
    target.llHomeNoticeLikecount = Utils.findRequiredViewAsType(source, R.id.ll_home_notice_likecount, "field 'llHomeNoticeLikecount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.NoticeViewPagerAdapter.ViewPagerViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a view added there must also be cleared
    // here.
    target.rlNotice = null;
    target.tvHomeNoticeTitle = null;
    target.tvHomeNoticeContent = null;
    target.tvHomeNoticeViewcount = null;
    target.ivHomeNoticeCommentcount = null;
    target.tvHomeNoticeCommentcount = null;
    target.llHomeNoticeCommentcount = null;
    target.ivHomeNoticeSharecount = null;
    target.tvHomeNoticeSharecount = null;
    target.llHomeNoticeForwardcount = null;
    target.ivHomeNoticeLikecount = null;
    target.tvHomeNoticeLikecount = null;
    target.llHomeNoticeLikecount = null;
  }
}
