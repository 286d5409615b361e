/*
 * Lists the people linked to one room and lets the user choose which of them becomes the room's
 * call contact. On start, the screen reads the room sno from the intent, sets up the list and
 * posts querybyroomsno. The reply's data array replaces the list shown by the adapter. Tapping a
 * row stores that person's name and posts editcontacts with the row's room sno and person sno. On
 * a 200 reply the screen returns the stored name to its caller under EXTRA_CALL_USER_NAME and
 * finishes.
 */
package com.zalvania.user.building.activity;

import android.content.Intent;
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
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.building.adapter.CallListAdapter;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuildingCallListActivity extends BaseActivity {

    /**
     * Result key for the chosen person's name. BuildingDetailActivity reads it when request 1010
     * comes back with RESULT_OK.
     */
    public static final String EXTRA_CALL_USER_NAME = "call_userName";

    /**
     * Read from the "roomSno" extra, and 0 when the intent carries no extras.
     */
    private int roomSno;
    /**
     * Filled when a row is tapped and held until the editcontacts reply, then sent back in the
     * result intent.
     */
    private String callUserName;

    @BindView(R.id.rv_common_list)
    RecyclerView rvCommonList;
    /**
     * Each successful load replaces this list and gives it to the adapter, so a tapped row's
     * position indexes the same list the adapter displays.
     */
    private List<BuildingDetailBean> detailList = new ArrayList<>();
    private CallListAdapter adapter;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_building_call));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomSno = bundle.getInt("roomSno", 0);
        }

        // The adapter has to exist before the room request goes out, because the reply hands its
        // data to that adapter.
        initRecyclerView();//初始化基本设置

        requestRoomList();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The name is saved now because the editcontacts reply carries only a status and a
                // message.
                callUserName = detailList.get(position).getUserName();
                editContacts(detailList.get(position).getRoomSno(), detailList.get(position).getSno());
            }
        });
    }

    private void initRecyclerView() {
        rvCommonList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CallListAdapter(context, detailList);
        rvCommonList.addItemDecoration(createItemDecoration(R.drawable.inset_recyclerview_divider));
        rvCommonList.setAdapter(adapter);
    }

    /**
     * Builds a vertical divider that draws the given drawable between rows.
     */
    public RecyclerView.ItemDecoration createItemDecoration(@DrawableRes int id) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(id));

        return itemDecoration;
    }

    /**
     * 获取房间自用居住人
     */
    private void requestRoomList() {
        LoadingDialog.show(context);

        // The request parameters start from the application's auth map, and the room sno is added
        // under "roomsno".
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("roomsno", roomSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/querybyroomsno", params, this);
    }

    /**
     * 修改呼叫人员
     */
    private void editContacts(long roomId, long personSno) {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("sno", personSno);
        params.put("roomsno", roomId);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopersonroom/editcontacts", params, this);
    }

    @Override
    public void onSuccess(String URL, int statusCode, JsonObject obj, String message) {
        LoadingDialog.dismissDialog();
        // Replies are told apart by the exact URL string that was posted, so these cases must
        // match the strings used in the requests.
        switch (URL) {
            case "api/uapp/scopersonroom/querybyroomsno":
                if (statusCode == 200) {
                    JsonArray detailArray = obj.getAsJsonArray("data");
                    // When the reply has no data array, or the status is not 200, the list is left
                    // as it was and no message is shown.
                    if (detailArray != null) {
                        detailList = GsonUtils.getObjectList(detailArray.toString(), BuildingDetailBean.class);
                        adapter.setNewData(detailList);
                    }
                }
                break;
            case "api/uapp/scopersonroom/editcontacts":
                if (statusCode == 200) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(EXTRA_CALL_USER_NAME, callUserName);
                    // RESULT_OK along with the name lets the caller update its call-contact label
                    // without reloading.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    // On a non-200 reply the screen stays open and shows the server's message.
                    ToastUtils.show(message);
                }
                break;
        }
    }

    @Override
    public void onFailure(String URL, String message) {
        // Any failed request closes the dialog and shows the message.
        LoadingDialog.dismissDialog();
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common_title;
    }

}
