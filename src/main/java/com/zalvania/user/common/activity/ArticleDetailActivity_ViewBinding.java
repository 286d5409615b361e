/*
 * Binds the activity's annotated fields to views found under a root view: the comment list, the
 * comment field, the post button and the private-chat text. Clicks on the last two go to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners, and a second
 * unbind throws.
 */
package com.zalvania.user.common.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class ArticleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArticleDetailActivity target;

  private View btnArticleIssueView;

  private View privateChatView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the window's decor view as root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.rvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rvCommonList'", RecyclerView.class);
    target.etArticleComment = Utils.findRequiredViewAsType(source, R.id.et_article_comment, "field 'etArticleComment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_article_issue, "field 'btnArticleIssue' and method 'onViewClicked'");
    target.btnArticleIssue = Utils.castView(view, R.id.btn_article_issue, "field 'btnArticleIssue'", Button.class);
    // Kept so unbind can detach the listener.
    btnArticleIssueView = view;
    // Drops further clicks until a reset posted to the main thread has run, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_private_chat, "field 'tvArticlePrivateChat' and method 'onViewClicked'");
    target.tvArticlePrivateChat = Utils.castView(view, R.id.tv_article_private_chat, "field 'tvArticlePrivateChat'", TextView.class);
    privateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonList = null;
    target.etArticleComment = null;
    target.btnArticleIssue = null;
    target.tvArticlePrivateChat = null;

    // The listeners capture target, so removing them stops the views from holding the activity.
    btnArticleIssueView.setOnClickListener(null);
    btnArticleIssueView = null;
    privateChatView.setOnClickListener(null);
    privateChatView = null;

    super.unbind();
  }
}
