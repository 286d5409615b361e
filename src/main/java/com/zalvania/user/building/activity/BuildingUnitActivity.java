/*
 * Two-step picker. On start it loads the units of the building number passed in
 * EXTRA_BUILDING_SNO. Tapping a unit remembers it, empties the room list and loads that unit's
 * rooms. Tapping a room returns the remembered unit and the tapped room with RESULT_OK. Both loads
 * end in onSuccess, which tells them apart by request path. The unit list is replaced wholesale on
 * reply, while the room list is filled in place.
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
import com.zalvania.user.bean.MultipleItemBean;
import com.zalvania.user.bean.RoomInfoBean;
import com.zalvania.user.bean.UnitInfoBean;
import com.zalvania.user.building.adapter.MultipleItemAdapter;
import com.zalvania.user.building.adapter.UnitNameAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：单元、户号选择。单元列在左，点击后右侧列出该单元的户号；点击户号以 EXTRA_UNIT_INFO 和
 * EXTRA_INFO 返回，楼栋由 BuildingNumberActivity 加入结果。
 */
public class BuildingUnitActivity extends BaseActivity {

    @BindView(R.id.rv_building_unit)
    RecyclerView rvBuildingUnit;
    @BindView(R.id.rv_building_room)
    RecyclerView rvBuildingRoom;

    private UnitNameAdapter unitAdapter;
    /**
     * MultipleItemAdapter reads the rows from the list it was built with, so this list is filled
     * in place and never replaced.
     */
    private MultipleItemAdapter roomAdapter;
    /**
     * Replaced by a new list on each successful unit load. The click handler reads this field, so
     * it always indexes the list last handed to the adapter.
     */
    private List<UnitInfoBean> unitList = new ArrayList<>();
    private List<MultipleItemBean> roomList = new ArrayList<>();
    /**
     * Stays 0 when the starting Intent has no extras or no EXTRA_BUILDING_SNO, and the unit
     * request is then sent with buildingsno 0.
     */
    private int buildingSno = 0;
    /**
     * Null until a unit is tapped. Rooms are only loaded after that, so a room tap always finds a
     * unit here.
     */
    private UnitInfoBean selectedUnit;
    public static final String EXTRA_BUILDING_SNO = "building_sno";
    public static final String EXTRA_UNIT_INFO = "unit_info";
    public static final String EXTRA_INFO = "info";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_unit;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择单元户号");
        rvBuildingUnit.setLayoutManager(new LinearLayoutManager(context));
        unitAdapter = new UnitNameAdapter(context, unitList);
        rvBuildingUnit.addItemDecoration(getItemDecoration(R.drawable.inset_recyclerview_divider));
        rvBuildingUnit.setAdapter(unitAdapter);
        rvBuildingRoom.setLayoutManager(new LinearLayoutManager(context));
        roomAdapter = new MultipleItemAdapter(context, roomList);
        rvBuildingRoom.addItemDecoration(getItemDecoration(R.drawable.inset_recyclerview_divider));
        rvBuildingRoom.setAdapter(roomAdapter);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getInt returns the default 0 if the key is missing.
            buildingSno = bundle.getInt(EXTRA_BUILDING_SNO, 0);
        }
        requestUnitList();
    }

    @Override
    protected void initListener() {
        unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the request because requestRoomList reads the unit number from it.
                selectedUnit = unitList.get(position);
                // The rooms of the previous unit are cleared until the new list arrives.
                roomList.clear();
                roomAdapter.notifyDataSetChanged();
                requestRoomList();
            }
        });
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_UNIT_INFO, selectedUnit);
                intent.putExtra(EXTRA_INFO, roomList.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public RecyclerView.ItemDecoration getItemDecoration(@DrawableRes int resId) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(resId);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    private void requestUnitList() {
        LoadingDialog.show(context);
        Map headers = SmartUserApplication.getAuthHeaders();
        // Unit list filter, added to a fresh map that already holds the token.
        headers.put("buildingsno", buildingSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scounitinfo/list", headers, this);
    }

    private void requestRoomList() {
        LoadingDialog.show(context);
        Map headers = SmartUserApplication.getAuthHeaders();
        // Uses the unit tapped last, for example a unit with sno 12 sends unitsno 12.
        headers.put("unitsno", selectedUnit.getSno());
        NetworkRequest.postParams(context, TAG, "api/uapp/scoroominfo/list", headers, this);
    }

    @Override
    public void onSuccess(String method, int statusCode, JsonObject jsonObject, String responseString) {
        LoadingDialog.dismissDialog();
        switch (method) {
            case "api/uapp/scounitinfo/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    if (jsonArray != null) {
                        // A new list replaces the old one and goes to the adapter through
                        // setNewData. A 200 reply without "data" leaves the old units showing.
                        unitList = GsonUtils.getObjectList(jsonArray.toString(), UnitInfoBean.class);
                        unitAdapter.setNewData(unitList);
                    }
                } else {
                    ToastUtils.show(responseString);
                }
                break;
            case "api/uapp/scoroominfo/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    // Unlike units, rooms are cleared before the null check, so a 200 reply
                    // without "data" shows no rooms.
                    roomList.clear();
                    if (jsonArray != null) {
                        roomList.addAll(GsonUtils.getObjectList(jsonArray.toString(), RoomInfoBean.class));
                    }
                    roomAdapter.notifyDataSetChanged();
                } else {
                    // Non-200 replies show the raw response text and leave the current lists
                    // unchanged.
                    ToastUtils.show(responseString);
                }
                break;
        }
    }

    @Override
    public void onFailure(String method, String responseString) {
        // A failed request only closes the dialog. A unit tapped before it keeps its room list
        // empty until tapped again.
        LoadingDialog.dismissDialog();
    }
}
