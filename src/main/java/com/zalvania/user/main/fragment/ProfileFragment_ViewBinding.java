/*
 * Looks up the avatar and name views for ProfileFragment's fields. It also sends clicks from ten
 * rows to the fragment's single onViewClicked, which tells them apart by view id. The constructor
 * must run once the layout exists. A second call to unbind throws.
 */
package com.zalvania.user.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;

/**
 * Binds the avatar and name of the "Me" tab and the clicks of its header and rows, and undoes both
 * in unbind.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to reject a second call.
   */
  private ProfileFragment target;

  /**
   * These ten row views are kept only so unbind can take their listeners off; the fragment has no
   * fields for them.
   */
  private View viewLlProfileUser;

  private View viewUivProfileOrder;

  private View viewUivProfileAftersale;

  private View viewUivProfileAddress;

  private View viewUivProfileBuilding;

  private View viewUivProfileAccessRecords;

  private View viewUivProfileRecords;

  private View viewUivProfileMsg;

  private View viewUivProfileShare;

  private View viewUivProfileSetting;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Throws, quoting the field name, if the layout lacks the id or holds another view type.
    // showUserInfo can therefore rely on both fields being set.
    target.ivProfileAvatar = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'ivProfileAvatar'", ImageView.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_profile_user, "method 'onViewClicked'");
    viewLlProfileUser = view;
    // A tap that arrives while an earlier debounced click is still pending is dropped, so a double
    // tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row gets its own listener object, yet all of them forward to the same method with the
    // tapped view.
    view = Utils.findRequiredView(source, R.id.uiv_profile_order, "method 'onViewClicked'");
    viewUivProfileOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_aftersale, "method 'onViewClicked'");
    viewUivProfileAftersale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_address, "method 'onViewClicked'");
    viewUivProfileAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_building, "method 'onViewClicked'");
    viewUivProfileBuilding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_access_records, "method 'onViewClicked'");
    viewUivProfileAccessRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_records, "method 'onViewClicked'");
    viewUivProfileRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_msg, "method 'onViewClicked'");
    viewUivProfileMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_share, "method 'onViewClicked'");
    viewUivProfileShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiv_profile_setting, "method 'onViewClicked'");
    viewUivProfileSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, because this.target is set to null before the fragment's fields are
    // cleared.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfileAvatar = null;
    target.tvProfileName = null;

    // Each anonymous listener holds the fragment through the captured target. Removing it, then
    // dropping the view, releases that reference.
    viewLlProfileUser.setOnClickListener(null);
    viewLlProfileUser = null;
    viewUivProfileOrder.setOnClickListener(null);
    viewUivProfileOrder = null;
    viewUivProfileAftersale.setOnClickListener(null);
    viewUivProfileAftersale = null;
    viewUivProfileAddress.setOnClickListener(null);
    viewUivProfileAddress = null;
    viewUivProfileBuilding.setOnClickListener(null);
    viewUivProfileBuilding = null;
    viewUivProfileAccessRecords.setOnClickListener(null);
    viewUivProfileAccessRecords = null;
    viewUivProfileRecords.setOnClickListener(null);
    viewUivProfileRecords = null;
    viewUivProfileMsg.setOnClickListener(null);
    viewUivProfileMsg = null;
    viewUivProfileShare.setOnClickListener(null);
    viewUivProfileShare = null;
    viewUivProfileSetting.setOnClickListener(null);
    viewUivProfileSetting = null;
  }
}
