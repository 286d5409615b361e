/*
 * Binds the search box and the result list of BuildingSearchActivity by id after the base class
 * binds the title bar. unbind clears both fields once; a second call throws.
 */
package com.zalvania.user.building.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity_ViewBinding;

/**
 * Binds etSearch and rvBuildingSearch from the activity's layout; both ids must exist or binding
 * throws.
 */
public class BuildingSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BuildingSearchActivity target;

  @UiThread
  public BuildingSearchActivity_ViewBinding(BuildingSearchActivity target) {
    // Uses the decor view as the search root, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildingSearchActivity_ViewBinding(BuildingSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_building_search, "field 'etSearch'", EditText.class);
    target.rvBuildingSearch = Utils.findRequiredViewAsType(source, R.id.rv_building_search, "field 'rvBuildingSearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuildingSearchActivity target = this.target;
    // target is nulled first, so unbind works once and any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvBuildingSearch = null;

    super.unbind();
  }
}
