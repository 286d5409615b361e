/*
 * Lists the community's door devices, lets the user pick one, and sends an open-door request for
 * it. initView sets the title, builds the list and its adapter over deviceList, and posts the
 * door-list request. initData then attaches the row click handler, so the adapter must already
 * exist. Both requests send their replies to onSuccess or onFailure, which tell them apart by the
 * endpoint path passed as the flag. Tapping a row marks it as the only selected device and stores
 * it in selectedDevice, and the lock button sends nothing until a device is stored there.
 */
package com.zalvania.user.door.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.DeviceInfoBean;
import com.zalvania.user.door.adapter.DoorDeviceAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenDoorActivity extends BaseActivity {

    @BindView(R.id.tv_door_lock)
    TextView tvDoorLock;
    @BindView(R.id.rv_door)
    RecyclerView rvDoor;
    private DoorDeviceAdapter adapter;
    /**
     * Shared list the adapter displays; it is replaced as a whole when the door list arrives.
     */
    private List<DeviceInfoBean> deviceList = new ArrayList<>();
    /**
     * Null until a row is tapped; onViewClicked will not open a door while it is null.
     */
    private DeviceInfoBean selectedDevice;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_open_door));
        initRecyclerView();
        requestDoorList();
    }

    @Override
    protected void initData() {
        // Uses adapter, so this relies on initRecyclerView having already created it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clearing every flag first leaves at most one row marked, so the adapter draws a
                // single selection.
                for (int j = 0; j < deviceList.size(); j++) {
                    deviceList.get(j).setSelect(false);
                }
                // The position indexes deviceList because the same list object is handed to the
                // adapter, both at creation and in setNewData.
                deviceList.get(position).setSelect(true);
                selectedDevice = deviceList.get(position);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door;
    }

    private void initRecyclerView() {
        rvDoor.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoorDeviceAdapter(context, deviceList);
        rvDoor.setAdapter(adapter);
    }

    @OnClick(R.id.tv_door_lock)
    public void onViewClicked() {
        // Guards openDoor, which reads the device id from the selection.
        if(selectedDevice==null){
            ToastUtils.show("请选择设备");
            return;
        }
        openDoor();
    }


    private void requestDoorList() {
        LoadingDialog.show(context);
        // The auth headers get the community number from preferences, or an empty string when none
        // is stored.
        Map<String, String> headers = SmartUserApplication.getAuthHeaders();
        headers.put("communitysno", PrefsStore.getAppSettingOrUserInfo("community_sno", ""));
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/getcommunitydoor", headers, this);
    }


    private void openDoor() {
        Map<String, String> headers = SmartUserApplication.getAuthHeaders();
        // The chosen device's id goes in a header rather than as a body parameter.
        headers.put("deviceId", selectedDevice.getDeviceId());
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/openthedoor", headers, this);
    }

    @Override
    public void onSuccess(String urlFlag, int code, JsonObject jsonObject, String msg) {
        // Dismissed for every reply, including the open-door reply, whose request never showed the
        // dialog.
        LoadingDialog.dismissDialog();
        switch (urlFlag) {
            case "api/uapp/scopersonroom/getcommunitydoor":
                if (code == 200) {
                    if (code == 200) {
                        JsonArray deviceListdata = jsonObject.getAsJsonArray("data");
                        if(deviceListdata!=null){
                            // The parsed list replaces deviceList and goes to the adapter, so
                            // later click positions index this same list.
                            deviceList=GsonUtils.getObjectList(deviceListdata.toString(), DeviceInfoBean.class);
                            adapter.setNewData(deviceList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case "api/uapp/scopersonroom/openthedoor":
                // Shows the server's message whatever code comes back.
                ToastUtils.show(msg);
                break;
        }
    }

    @Override
    public void onFailure(String urlFlag, String msg) {
        LoadingDialog.dismissDialog();
    }
}
