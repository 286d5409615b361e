/*
 * Picks a building within a community, then moves on to unit selection and returns both choices
 * together. The community sno comes from the launching intent and scopes the list request. Tapping
 * a building stores it in selectedBuilding and starts BuildingUnitActivity with code 1003. When
 * that screen returns RESULT_OK, the selected building is added to its result intent, which is
 * passed back to this screen's caller before finishing. The caller therefore gets one intent
 * holding the unit screen's extras plus EXTRA_BUILDING_INFO.
 */
package com.zalvania.user.building.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingInfoBean;
import com.zalvania.user.building.adapter.BuildingNumberAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：楼号选择
 */
public class BuildingNumberActivity extends BaseActivity {

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    private BuildingNumberAdapter adapter;
    /**
     * Stays 0 when the intent has no community extra, and is then sent to the server as 0.
     */
    private int communitySno = 0;
    /**
     * Kept while the unit screen is open, so onActivityResult can attach it to the result.
     */
    private BuildingInfoBean selectedBuilding;
    private List<BuildingInfoBean> buildingList = new ArrayList<>();
    /**
     * The caller must store an int under this key; Bundle.getInt returns the default 0 if the key
     * is absent or holds another type.
     */
    public static final String EXTRA_COMMUNITY_SNO = "communit_sno";
    public static final String EXTRA_BUILDING_INFO = "building_info";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_choose_building_number));
        setupRecyclerView();
        // getExtras is null when the intent carries no extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            communitySno = bundle.getInt(EXTRA_COMMUNITY_SNO, 0);
        }
        requestBuildingList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedBuilding = buildingList.get(position);
                Intent intent = new Intent(BuildingNumberActivity.this, BuildingUnitActivity.class);
                // Passes the building's sno so the unit screen can scope its list to this
                // building.
                intent.putExtra("building_sno", selectedBuilding.getSno());
                startActivityForResult(intent, 1003);
            }
        });
    }

    private void setupRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuildingNumberAdapter(context, buildingList);
        rvCommonList.addItemDecoration(getItemDecoration(R.drawable.inset_recyclerview_divider));
        rvCommonList.setAdapter(adapter);
    }

    public RecyclerView.ItemDecoration getItemDecoration(@DrawableRes int resId) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(resId);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // data is the unit screen's result intent. Adding the building to it merges both
            // choices into the one result.
            data.putExtra(EXTRA_BUILDING_INFO, selectedBuilding);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void requestBuildingList() {
        LoadingDialog.show(context);
        Map headers = SmartUserApplication.getAuthHeaders();
        // The communitysno parameter limits the returned buildings to one community.
        headers.put("communitysno", communitySno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scobuildinginfo/list", headers, this);
    }

    @Override
    public void onSuccess(String method, int statusCode, JsonObject jsonObject, String responseString) {
        LoadingDialog.dismissDialog();
        switch (method) {
            case "api/uapp/scobuildinginfo/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    // A response without a "data" array leaves the list unchanged.
                    if (jsonArray != null) {
                        buildingList = GsonUtils.getObjectList(jsonArray.toString(), BuildingInfoBean.class);
                        adapter.setNewData(buildingList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String method, String responseString) {
        // A failure only closes the loading dialog; no message is shown and the list stays as it
        // was.
        LoadingDialog.dismissDialog();
    }
}
