/*
 * Wires the views of the resident form to the fields of BuildingPeopleAddActivity and routes every
 * click to that activity's single onViewClicked handler. The constructor looks up each view by id;
 * a missing id or a wrong view type throws at bind time. unbind reverses the binding once: it
 * clears the activity's fields, detaches the listeners and then lets the base class clear the
 * title bar.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds the resident form (face, name, gender, birthday, papers, phone, identity and the stay
 * period rows) and its clicks on top of the title bar bound by BaseActivity_ViewBinding.
 */
public class BuildingPeopleAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind. unbind uses null as its "already cleared" marker.
   */
  private BuildingPeopleAddActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind can detach that listener
   * without looking the view up again.
   */
  private View viewIvBuildingPeopleFaceimg;

  private View viewCbBuildingPeopleMale;

  private View viewCbBuildingPeopleFemale;

  private View viewTvBuildingPeopleBirty;

  private View viewTvBuildingPeoplePagersType;

  private View viewTvBuildingPeopleIdentity;

  private View viewBtnBuildingPeople;

  private View viewTvBuildingPersonStarttimeContent;

  private View viewTvBuildingPersonEndtimeContent;

  /**
   * Binds against the window's decor view, so every id below must be found somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public BuildingPeopleAddActivity_ViewBinding(BuildingPeopleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingPeopleAddActivity_ViewBinding(final BuildingPeopleAddActivity target, View source) {
    // The base class binds the shared title bar first. Fields declared there are ready before this
    // class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent. The description string
    // only serves to name the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_building_people_faceimg, "field 'ivBuildingPeopleFaceimg' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, so a layout change to another widget
    // type fails here instead of later.
    target.ivBuildingPeopleFaceimg = Utils.castView(view, R.id.iv_building_people_faceimg, "field 'ivBuildingPeopleFaceimg'", ImageView.class);
    viewIvBuildingPeopleFaceimg = view;
    // DebouncingOnClickListener ignores a second click that lands before it re-enables itself. A
    // quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this one handler, so onViewClicked must tell them apart
        // by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Name, papers and phone inputs are bound without listeners. Their text is read directly from
    // the fields.
    target.etBuildingPeopleName = Utils.findRequiredViewAsType(source, R.id.et_building_people_name, "field 'etBuildingPeopleName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_building_people_male, "field 'cbBuildingPeopleMale' and method 'onViewClicked'");
    target.cbBuildingPeopleMale = Utils.castView(view, R.id.cb_building_people_male, "field 'cbBuildingPeopleMale'", CheckBox.class);
    viewCbBuildingPeopleMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_building_people_female, "field 'cbBuildingPeopleFemale' and method 'onViewClicked'");
    target.cbBuildingPeopleFemale = Utils.castView(view, R.id.cb_building_people_female, "field 'cbBuildingPeopleFemale'", CheckBox.class);
    viewCbBuildingPeopleFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_building_people_birty, "field 'tvBuildingPeopleBirty' and method 'onViewClicked'");
    target.tvBuildingPeopleBirty = Utils.castView(view, R.id.tv_building_people_birty, "field 'tvBuildingPeopleBirty'", TextView.class);
    viewTvBuildingPeopleBirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_building_people_pagers_type, "field 'tvBuildingPeoplePagersType' and method 'onViewClicked'");
    target.tvBuildingPeoplePagersType = Utils.castView(view, R.id.tv_building_people_pagers_type, "field 'tvBuildingPeoplePagersType'", TextView.class);
    viewTvBuildingPeoplePagersType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBuildingPeoplePapers = Utils.findRequiredViewAsType(source, R.id.et_building_people_papers, "field 'etBuildingPeoplePapers'", EditText.class);
    target.etBuildingPeoplePhone = Utils.findRequiredViewAsType(source, R.id.et_building_people_phone, "field 'etBuildingPeoplePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_building_people_identity, "field 'tvBuildingPeopleIdentity' and method 'onViewClicked'");
    target.tvBuildingPeopleIdentity = Utils.castView(view, R.id.tv_building_people_identity, "field 'tvBuildingPeopleIdentity'", TextView.class);
    viewTvBuildingPeopleIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named btnBuilding although the id is btn_building_people. Renaming either side
    // means changing both this lookup and the unbind line.
    view = Utils.findRequiredView(source, R.id.btn_building_people, "field 'btnBuilding' and method 'onViewClicked'");
    target.btnBuilding = Utils.castView(view, R.id.btn_building_people, "field 'btnBuilding'", Button.class);
    viewBtnBuildingPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time containers and the divider only get bound, with no listener. Only the two time text
    // views inside them react to clicks.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_building_person_time, "field 'llTime'", LinearLayout.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_building_person_starttime, "field 'llStartTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_building_person_starttime_content, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_building_person_starttime_content, "field 'tvStartTime'", TextView.class);
    viewTvBuildingPersonStarttimeContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dividerStartTime = Utils.findRequiredViewAsType(source, R.id.divider_building_person_starttime, "field 'dividerStartTime'", View.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_building_person_endtime, "field 'llEndTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_building_person_endtime_content, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_building_person_endtime_content, "field 'tvEndTime'", TextView.class);
    viewTvBuildingPersonEndtimeContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    BuildingPeopleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails fast instead of nulling fields twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so stale fields are
    // null rather than pointing at detached views.
    target.ivBuildingPeopleFaceimg = null;
    target.etBuildingPeopleName = null;
    target.cbBuildingPeopleMale = null;
    target.cbBuildingPeopleFemale = null;
    target.tvBuildingPeopleBirty = null;
    target.tvBuildingPeoplePagersType = null;
    target.etBuildingPeoplePapers = null;
    target.etBuildingPeoplePhone = null;
    target.tvBuildingPeopleIdentity = null;
    target.btnBuilding = null;
    target.llTime = null;
    target.llStartTime = null;
    target.tvStartTime = null;
    target.dividerStartTime = null;
    target.llEndTime = null;
    target.tvEndTime = null;

    // The anonymous listeners capture target. Removing them stops the views from holding the
    // activity after unbind.
    viewIvBuildingPeopleFaceimg.setOnClickListener(null);
    viewIvBuildingPeopleFaceimg = null;
    viewCbBuildingPeopleMale.setOnClickListener(null);
    viewCbBuildingPeopleMale = null;
    viewCbBuildingPeopleFemale.setOnClickListener(null);
    viewCbBuildingPeopleFemale = null;
    viewTvBuildingPeopleBirty.setOnClickListener(null);
    viewTvBuildingPeopleBirty = null;
    viewTvBuildingPeoplePagersType.setOnClickListener(null);
    viewTvBuildingPeoplePagersType = null;
    viewTvBuildingPeopleIdentity.setOnClickListener(null);
    viewTvBuildingPeopleIdentity = null;
    viewBtnBuildingPeople.setOnClickListener(null);
    viewBtnBuildingPeople = null;
    viewTvBuildingPersonStarttimeContent.setOnClickListener(null);
    viewTvBuildingPersonStarttimeContent = null;
    viewTvBuildingPersonEndtimeContent.setOnClickListener(null);
    viewTvBuildingPersonEndtimeContent = null;

    // Called last, so the title bar fields of the base class are cleared after this class's own.
    super.unbind();
  }
}
