/*
 * Binds the unit list and room list of BuildingUnitActivity by id after the base class binds the
 * title bar. unbind clears both fields and may run only once.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds rvBuildingUnit and rvBuildingRoom from the activity's layout; both ids must exist or
 * binding throws.
 */
public class BuildingUnitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingUnitActivity target;

  @UiThread
  public BuildingUnitActivity_ViewBinding(BuildingUnitActivity target) {
    // Looks the ids up from the window's decor view, so they may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingUnitActivity_ViewBinding(BuildingUnitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvBuildingUnit = Utils.findRequiredViewAsType(source, R.id.rv_building_unit, "field 'rvBuildingUnit'", RecyclerView.class);
    target.rvBuildingRoom = Utils.findRequiredViewAsType(source, R.id.rv_building_room, "field 'rvBuildingRoom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildingUnitActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBuildingUnit = null;
    target.rvBuildingRoom = null;

    super.unbind();
  }
}
