/*
 * Binds the building detail screen's views to fields on BuildingDetailActivity and sends clicks
 * from five views to the activity's one onViewClicked handler. unbind undoes both steps. The
 * constructor looks up each view by id in the source tree, and the findRequiredView calls throw if
 * an id is missing, so the layout must contain every id used here. The five stored View fields
 * exist only so unbind can detach their listeners. unbind may run once only, because it nulls
 * target and a second call throws.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BuildingDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingDetailActivity target;

  /**
   * Kept only so unbind can remove their click listeners. The people and setting rows are not
   * assigned to any field on the activity.
   */
  private View titleBarConfirmView;
  private View deleteButtonView;
  private View resubmitButtonView;
  private View peopleLayoutView;
  private View settingLayoutView;

  @UiThread
  public BuildingDetailActivity_ViewBinding(BuildingDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingDetailActivity_ViewBinding(final BuildingDetailActivity target, View source) {
    // The base binding runs first with the same source, binding the shared views before this
    // screen's own.
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing, naming both the
    // field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm' and method 'onViewClicked'");
    target.tvTitleBarConfirm = Utils.castView(view, R.id.tv_title_bar_confirm, "field 'tvTitleBarConfirm'", TextView.class);
    titleBarConfirmView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same handler with the clicked view, so onViewClicked has to
        // tell the sources apart by view id.
        target.onViewClicked(v);
      }
    });
    target.tvBuildingDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_title, "field 'tvBuildingDetailTitle'", TextView.class);
    target.tvBuildingDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_address, "field 'tvBuildingDetailAddress'", TextView.class);
    target.tvBuildingDetailIdentity = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_identity, "field 'tvBuildingDetailIdentity'", TextView.class);
    target.tvBuildingDetailCheckinTime = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_checkin_time, "field 'tvBuildingDetailCheckinTime'", TextView.class);
    target.tvBuildingDetailCheckoutTime = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_checkout_time, "field 'tvBuildingDetailCheckoutTime'", TextView.class);
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tv_building_detail_callname, "field 'tvCallName'", TextView.class);
    target.ivBuildingDetailStatus = Utils.findRequiredViewAsType(source, R.id.iv_building_detail_status, "field 'ivBuildingDetailStatus'", ImageView.class);
    target.rvBuildingDetail = Utils.findRequiredViewAsType(source, R.id.rv_building_detail, "field 'rvBuildingDetail'", RecyclerView.class);
    target.flBuildingDetail = Utils.findRequiredViewAsType(source, R.id.fl_building_detail, "field 'flBuildingDetail'", FrameLayout.class);
    target.llBuildingDetail = Utils.findRequiredViewAsType(source, R.id.ll_building_detail, "field 'llBuildingDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_building_detail_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_building_detail_del, "field 'btnDel'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_building_detail_resubmit, "field 'btnResumbit' and method 'onViewClicked'");
    target.btnResumbit = Utils.castView(view, R.id.btn_building_detail_resubmit, "field 'btnResumbit'", Button.class);
    resubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field is bound for this row; the activity reaches it only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_building_detail_people, "method 'onViewClicked'");
    peopleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_building_detail_setting, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBarConfirm = null;
    target.tvBuildingDetailTitle = null;
    target.tvBuildingDetailAddress = null;
    target.tvBuildingDetailIdentity = null;
    target.tvBuildingDetailCheckinTime = null;
    target.tvBuildingDetailCheckoutTime = null;
    target.tvCallName = null;
    target.ivBuildingDetailStatus = null;
    target.rvBuildingDetail = null;
    target.flBuildingDetail = null;
    target.llBuildingDetail = null;
    target.btnDel = null;
    target.btnResumbit = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the activity can be
    // collected after unbinding.
    titleBarConfirmView.setOnClickListener(null);
    titleBarConfirmView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    resubmitButtonView.setOnClickListener(null);
    resubmitButtonView = null;
    peopleLayoutView.setOnClickListener(null);
    peopleLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
