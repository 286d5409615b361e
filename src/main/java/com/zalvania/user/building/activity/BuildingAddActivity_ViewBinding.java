/*
 * Binds the add-building screen's views and clicks into a BuildingAddActivity, using Butter
 * Knife's generated-binding pattern. The constructor looks up each view under a root view by
 * resource id and stores it in the activity's fields. Seven of those views also get a debouncing
 * click listener, and every one of those listeners forwards the clicked view to the activity's
 * single onViewClicked(View). The binding keeps its own reference to each clickable view so that
 * unbind can detach the listeners later. Views must be bound before the activity reads its fields,
 * and unbind may be called only once.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

public class BuildingAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and set back to null in unbind; a null value is how a second unbind is
   * detected.
   */
  private BuildingAddActivity target;

  /**
   * These seven fields hold the clickable views, so unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View nameContentView;

  private View floorContentView;

  private View identityContentView;

  private View startTimeContentView;

  private View endTimeContentView;

  private View faceView;

  private View addButtonView;

  @UiThread
  public BuildingAddActivity_ViewBinding(BuildingAddActivity target) {
    // With no root given, the lookup starts at the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingAddActivity_ViewBinding(final BuildingAddActivity target, View source) {
    // The base binding runs first and binds the views shared by every BaseActivity screen before
    // this screen's views are bound.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView fails with an error that includes the description string when the id
    // is missing from the layout, and castView does the same when the view has the wrong type. A
    // layout change shows up here at bind time, not later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_building_add_name_content, "field 'tvBuildingAddNameContent' and method 'onViewClicked'");
    target.tvBuildingAddNameContent = Utils.castView(view, R.id.tv_building_add_name_content, "field 'tvBuildingAddNameContent'", TextView.class);
    // The found view is reused as the click source and stored so unbind can reach it.
    nameContentView = view;
    // DebouncingOnClickListener ignores a click that closely follows another one, so a quick
    // double tap reaches onViewClicked only once. Each listener hands over the clicked view, which
    // lets the activity tell these sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_building_add_floor_content, "field 'tvBuildingAddFloorContent' and method 'onViewClicked'");
    target.tvBuildingAddFloorContent = Utils.castView(view, R.id.tv_building_add_floor_content, "field 'tvBuildingAddFloorContent'", TextView.class);
    floorContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_building_add_identity_content, "field 'tvBuildingAddIdentityContent' and method 'onViewClicked'");
    target.tvBuildingAddIdentityContent = Utils.castView(view, R.id.tv_building_add_identity_content, "field 'tvBuildingAddIdentityContent'", TextView.class);
    identityContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only shown or hidden get no listener and are not kept in a binding field.
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_building_add_starttime, "field 'rlStartTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_building_add_starttime_content, "field 'tvBuildingAddStarttimeContent' and method 'onViewClicked'");
    target.tvBuildingAddStarttimeContent = Utils.castView(view, R.id.tv_building_add_starttime_content, "field 'tvBuildingAddStarttimeContent'", TextView.class);
    startTimeContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerStartTime = Utils.findRequiredView(source, R.id.divider_building_add_starttime, "field 'dividerStartTime'");
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_building_add_endtime, "field 'llEndTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_building_add_endtime_content, "field 'tvBuildingAddEndtimeContent' and method 'onViewClicked'");
    target.tvBuildingAddEndtimeContent = Utils.castView(view, R.id.tv_building_add_endtime_content, "field 'tvBuildingAddEndtimeContent'", TextView.class);
    endTimeContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dividerEndTime = Utils.findRequiredView(source, R.id.divider_building_add_endtime, "field 'dividerEndTime'");
    // The face row is bound as a RelativeLayout and is clickable as a whole. The image inside it
    // is bound separately below.
    view = Utils.findRequiredView(source, R.id.rl_building_add_face, "field 'rlFace' and method 'onViewClicked'");
    target.rlFace = Utils.castView(view, R.id.rl_building_add_face, "field 'rlFace'", RelativeLayout.class);
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_user_face, "field 'ivFace'", ImageView.class);
    target.dividerFace = Utils.findRequiredView(source, R.id.divider_building_add_face, "field 'dividerFace'");
    view = Utils.findRequiredView(source, R.id.btn_building_add, "field 'btnBuildingAdd' and method 'onViewClicked'");
    target.btnBuildingAdd = Utils.castView(view, R.id.btn_building_add, "field 'btnBuildingAdd'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuildingAddActivity target = this.target;
    // Calling unbind a second time fails at this point, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views once the binding ends.
    target.tvBuildingAddNameContent = null;
    target.tvBuildingAddFloorContent = null;
    target.tvBuildingAddIdentityContent = null;
    target.rlStartTime = null;
    target.tvBuildingAddStarttimeContent = null;
    target.dividerStartTime = null;
    target.llEndTime = null;
    target.tvBuildingAddEndtimeContent = null;
    target.dividerEndTime = null;
    target.rlFace = null;
    target.ivFace = null;
    target.dividerFace = null;
    target.btnBuildingAdd = null;

    // Each listener is removed before its stored view is released.
    nameContentView.setOnClickListener(null);
    nameContentView = null;
    floorContentView.setOnClickListener(null);
    floorContentView = null;
    identityContentView.setOnClickListener(null);
    identityContentView = null;
    startTimeContentView.setOnClickListener(null);
    startTimeContentView = null;
    endTimeContentView.setOnClickListener(null);
    endTimeContentView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;

    // The base binding is released last, after this screen's own bindings.
    super.unbind();
  }
}
