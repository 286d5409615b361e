/*
 * Lists the user's rooms. A tap opens the room's detail, a long press deletes it after
 * confirmation, and the footer starts adding a new one. The detail and add screens are started for
 * result with codes 1008 and 1006, and RESULT_OK from either reloads the list. A delete stores the
 * long-pressed position in selectedPosition, confirms through CommonDialog, posts deletebatch and
 * reloads on status 200. If a load returns an empty list, an EventBus message
 * "update_building_status" is posted for other subscribers.
 */
package com.zalvania.user.building.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.building.adapter.BuildingIdentityAdapter;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description：我的房屋列表
 */
public class BuildingListActivity extends BaseActivity {

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;

    private BuildingIdentityAdapter adapter;
    private List<BuildingDetailBean> buildingList = new ArrayList<>();
    /**
     * -1 until the first long press. deleteBuilding reads it, so it must still index buildingList
     * when the dialog is confirmed.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_building));
        setupRecyclerView();
        requestBuildingList();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BuildingListActivity.this, BuildingDetailActivity.class);
                // The detail screen gets the room serial from getRoomSno, while deletion sends the
                // record's getSno.
                intent.putExtra("building_sno", buildingList.get(position).getRoomSno());
                // onActivityResult checks for 1008 to know the detail screen has returned.
                startActivityForResult(intent, 1008);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                showDeleteDialog();
                // consume the long press so the item click does not open the detail page too
                return true;
            }
        });
    }

    private void setupRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuildingIdentityAdapter(context, buildingList);
        rvCommonList.setAdapter(adapter);
        setupFooter();
    }

    private void setupFooter() {
        // Inflated without a parent, so layout params are set by hand: full width, content height.
        View view = View.inflate(context, R.layout.layout_building_footer, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuildingListActivity.this, BuildingAddActivity.class);
                // TYPE_ADD opens the add screen in create mode.
                intent.putExtra("type", BuildingAddActivity.TYPE_ADD);
                startActivityForResult(intent, 1006);
            }
        });
        // The footer comes after the data rows, so item click positions still index buildingList
        // directly.
        adapter.addFooterView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either child screen means the rooms may have changed, so the list is
        // fetched again.
        if ((requestCode == 1006 || requestCode == 1008) && Activity.RESULT_OK == resultCode) {
            requestBuildingList();
        }
    }

    private void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("common_title", "提示");
        bundle.putString("common_msg", "确认删除该条房屋信息吗?");
        dialog.setArguments(bundle);
        // Tapping outside closes the dialog without deleting anything.
        dialog.setOnTouchOutside(true);
        dialog.setYesOnclickListener(new CommonDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The request is only sent here. The dialog closes at once, and onSuccess handles
                // the result.
                deleteBuilding();
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void requestBuildingList() {
        LoadingDialog.show(context);
        Map headers = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/list", headers, this);
    }

    /**
     * 删除房屋信息
     */
    private void deleteBuilding() {
        Map headers = SmartUserApplication.getAuthHeaders();
        // The snos parameter carries the sno of the one record that was long-pressed.
        headers.put("snos", buildingList.get(selectedPosition).getSno());
        NetworkRequest.postParams(this, TAG, "api/uapp/scopersonroom/deletebatch", headers, this);
    }

    @Override
    public void onSuccess(String method, int statusCode, JsonObject jsonObject, String responseString) {
        LoadingDialog.dismissDialog();
        switch (method) {
            case "api/uapp/scopersonroom/list":
                if (statusCode == 200) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                    if (jsonArray != null) {
                        buildingList = GsonUtils.getObjectList(jsonArray.toString(), BuildingDetailBean.class);
                        adapter.setNewData(buildingList);
                        // For example, deleting the last room triggers a reload that returns an
                        // empty list, so the status event is posted.
                        if (buildingList.size() == 0) {
                            EventBus.getDefault().post(new EventBusMsgBean("update_building_status"));
                        }
                    }
                }
                break;
            case "api/uapp/scopersonroom/deletebatch":
                // The server's message is shown whatever the status; only 200 triggers a reload.
                ToastUtils.show(responseString);
                if (statusCode == 200) {
                    requestBuildingList();
                }
                break;
        }
    }


    @Override
    public void onFailure(String method, String responseString) {
        // A failure only closes the loading dialog; the list stays as it was.
        LoadingDialog.dismissDialog();
    }
}
