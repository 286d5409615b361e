/*
 * Shows one room for the logged-in user. It loads every person-room record for the room sno passed
 * in the intent. The record whose userSno matches the stored "userSno" fills the header:
 * community, address, identity, dates and audit status. Every other record goes into a resident
 * list. Only an owner whose record is approved sees that list, and can switch into batch editing
 * to delete selected residents through deletebatch, which then reloads the room. Child screens are
 * opened for results: 1007 resubmits the building, 1009 adds or edits a person, and 1010 picks the
 * call contact. Replies arrive in onSuccess and onFailure and are dispatched by URL string.
 */
package com.zalvania.user.building.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.building.adapter.PeopleListAdapter;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildingDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the room sno, read in initView with a default
     * of 0.
     */
    public static final String EXTRA_BUILDING_SNO = "building_sno";

    private int roomSno;


    /**
     * Both are copied from the logged-in user's record in bindDetail. Together, identityType "1"
     * and state "1" unlock the resident list.
     */
    private String identityType, state;
    /**
     * This holds the mode the next toggle will enter, not the mode shown now: true means the next
     * call to toggleBatchMode turns editing on.
     */
    private boolean batchMode = false;//下次切换是否进入批量编辑
    private boolean deleteSucceeded = false;//是否删除成功

    @BindView(R.id.tv_title_bar_confirm)
    TextView tvTitleBarConfirm;
    @BindView(R.id.fl_building_detail)
    FrameLayout flBuildingDetail;
    @BindView(R.id.tv_building_detail_title)
    TextView tvBuildingDetailTitle;
    @BindView(R.id.tv_building_detail_address)
    TextView tvBuildingDetailAddress;
    @BindView(R.id.tv_building_detail_identity)
    TextView tvBuildingDetailIdentity;
    @BindView(R.id.tv_building_detail_checkin_time)
    TextView tvBuildingDetailCheckinTime;
    @BindView(R.id.tv_building_detail_checkout_time)
    TextView tvBuildingDetailCheckoutTime;
    @BindView(R.id.tv_building_detail_callname)
    TextView tvCallName;
    @BindView(R.id.iv_building_detail_status)
    ImageView ivBuildingDetailStatus;

    @BindView(R.id.btn_building_detail_resubmit)
    Button btnResumbit;
    /**
     * Replaced by each querybyroomsno reply and then split by bindDetail into the header record
     * and peopleList.
     */
    private List<BuildingDetailBean> buildingDetailList = new ArrayList<>();
    @BindView(R.id.rv_building_detail)
    RecyclerView rvBuildingDetail;
    /**
     * This same list instance is given to the adapter in initRecyclerView; bindDetail clears it
     * and refills it on every load.
     */
    private List<BuildingDetailBean> peopleList = new ArrayList<>();
    private PeopleListAdapter adapter;
    @BindView(R.id.btn_building_detail_del)
    Button btnDel;

    /**
     * The logged-in user's record. Resubmit sends it to BuildingAddActivity, and adding a person
     * uses its sno. It stays null until a load contains a record matching the user.
     */
    private BuildingDetailBean buildingDetail;
    @BindView(R.id.ll_building_detail)
    LinearLayout llBuildingDetail;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_building_detail));

        // The adapter is created before requestDetail so that it exists when the reply reaches
        // bindDetail.
        initRecyclerView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomSno = bundle.getInt(EXTRA_BUILDING_SNO, 0);
        }

        requestDetail();
    }

    @Override
    protected void initData() {
        adapter.setClickListener(new PeopleListAdapter.OnPeopleClickListener() {
            @Override
            public void onPeopleClick(BuildingDetailBean personBean) {
                // Opens the person screen in edit mode with the tapped resident's sno and user
                // sno. An OK result for 1009 reloads the room.
                Intent intent = new Intent(BuildingDetailActivity.this, BuildingPeopleAddActivity.class);
                intent.putExtra("type", BuildingPeopleAddActivity.TYPE_EDIT);
                intent.putExtra("prsno", personBean.getSno());
                intent.putExtra("user_sno", personBean.getUserSno());
                startActivityForResult(intent, 1009);
            }
        });
    }

    /**
     * 切换批量编辑状态
     */
    private void toggleBatchMode() {
        // The branch is chosen by batchMode. When it is true, editing turns on, the title button
        // reads "完成" and the delete button appears; otherwise editing turns off and delete is
        // hidden. batchMode is then flipped, so the next call does the opposite.
        tvTitleBarConfirm.setVisibility(View.VISIBLE);

        if(batchMode){
            tvTitleBarConfirm.setText("完成");
            adapter.setEditMode(true);
            btnDel.setVisibility(View.VISIBLE);
            batchMode = false;
        }else{
            tvTitleBarConfirm.setText("批量编辑");
            adapter.setEditMode(false);
            btnDel.setVisibility(View.GONE);
            batchMode = true;
        }

        // The selection is cleared on both transitions, so a delete only ever sends rows picked
        // during the current editing round.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     *初始化列表
     */
    private void initRecyclerView() {
        rvBuildingDetail.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PeopleListAdapter(context, peopleList);
        rvBuildingDetail.setAdapter(adapter);
    }

    @OnClick({R.id.tv_title_bar_confirm, R.id.btn_building_detail_resubmit, R.id.rl_building_detail_setting, R.id.btn_building_detail_del, R.id.rl_building_detail_people})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_title_bar_confirm:
                toggleBatchMode();
                break;
            case R.id.btn_building_detail_resubmit:
                intent = new Intent(BuildingDetailActivity.this, BuildingAddActivity.class);
                intent.putExtra("type", BuildingAddActivity.TYPE_EDIT);
                intent.putExtra("building_info", buildingDetail);

                startActivityForResult(intent, 1007);
                break;
            case R.id.btn_building_detail_del:
                // ButtonClickUtils decides whether a tap came too soon after the previous one;
                // such a tap is dropped and no second delete is sent.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    deleteSelected();
                }
                break;
            case R.id.rl_building_detail_setting:
                intent = new Intent(BuildingDetailActivity.this, BuildingCallListActivity.class);
                // Passed under "roomSno", the key BuildingCallListActivity reads in its initView.
                intent.putExtra("roomSno", roomSno);
                startActivityForResult(intent, 1010);
                break;
            case R.id.rl_building_detail_people:
                intent = new Intent(BuildingDetailActivity.this, BuildingPeopleAddActivity.class);
                intent.putExtra("type", BuildingPeopleAddActivity.TYPE_ADD);
                intent.putExtra("prsno", buildingDetail.getSno());
                startActivityForResult(intent, 1009);
                break;
        }
    }

    private void bindDetail() {
        // Records are matched against the user sno stored in PrefsStore, which defaults to 0.
        int userSno = PrefsStore.get("userSno", 0);
        peopleList.clear();
        if (buildingDetailList != null && buildingDetailList.size() > 0) {
            for (int i = 0; i < buildingDetailList.size(); i++) {
                // Any record with contactsState "1" supplies the call name. If several have it,
                // the last one in the list wins.
                if (buildingDetailList.get(i).getContactsState().equals("1")) {
                    tvCallName.setText(buildingDetailList.get(i).getUserName());
                }

                // Only the matching record fills the header, and every other record becomes a
                // resident row. Example: records for user snos 7, 9 and 12 with stored user 9 give
                // a header from 9 and two rows.
                if (buildingDetailList.get(i).getUserSno() == userSno) {
                    flBuildingDetail.setVisibility(View.VISIBLE);

                    buildingDetail = buildingDetailList.get(i);

                    tvBuildingDetailTitle.setText(buildingDetail.getCommunityName());
                    tvBuildingDetailAddress.setText(buildingDetail.getBuildingName() + "-" + buildingDetail.getUnitName() + "-" + buildingDetail.getRoomName());

                    identityType = buildingDetail.getIdentityType();
                    // Owner ("1") and family ("3") hide the checkout line. Only tenant ("2") shows
                    // it with the checkout date.
                    switch (identityType) {
                        case "1":
                            tvBuildingDetailIdentity.setText("身份：业主");
                            tvBuildingDetailCheckinTime.setText("入住时间：" + buildingDetail.getCheckInDate());
                            tvBuildingDetailCheckoutTime.setVisibility(View.GONE);
                            break;
                        case "2":
                            tvBuildingDetailIdentity.setText("身份：租客");
                            tvBuildingDetailCheckinTime.setText("入住时间：" + buildingDetail.getCheckInDate());
                            tvBuildingDetailCheckoutTime.setVisibility(View.VISIBLE);
                            tvBuildingDetailCheckoutTime.setText("退租时间：" + buildingDetail.getCheckOutDate());
                            break;
                        case "3":
                            tvBuildingDetailIdentity.setText("身份：家属");
                            tvBuildingDetailCheckinTime.setText("入住时间：" + buildingDetail.getCheckInDate());
                            tvBuildingDetailCheckoutTime.setVisibility(View.GONE);
                            break;
                    }

                    state = buildingDetail.getState();
                    // Only a refused record ("2") shows the resubmit button; pending ("0") and
                    // approved ("1") hide it.
                    switch (state) {
                        case "0":
                            GlideUtils.loadResImage(context, R.mipmap.ic_audit_doing, ivBuildingDetailStatus);//正在审核中
                            btnResumbit.setVisibility(View.GONE);
                            break;
                        case "1":
                            GlideUtils.loadResImage(context, R.mipmap.ic_audit_finishing, ivBuildingDetailStatus);//已审核完成
                            btnResumbit.setVisibility(View.GONE);
                            break;
                        case "2":
                            GlideUtils.loadResImage(context, R.mipmap.ic_audit_refuse, ivBuildingDetailStatus);//审核未通过
                            btnResumbit.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    peopleList.add(buildingDetailList.get(i));
                }
            }

            // The resident section appears only for identityType "1" together with state "1". For
            // example, a tenant or a pending owner gets no list and no batch controls.
            if ("1".equals(identityType) && "1".equals(state)) {
                llBuildingDetail.setVisibility(View.VISIBLE);

                if (peopleList != null && peopleList.size() > 0) {
                    rvBuildingDetail.setVisibility(View.VISIBLE);
                    // Each load shows the list out of batch editing, with "批量编辑" to enter it.
                    batchMode = false;
                    // With batchMode false, this call lands in the "off" branch: editing is off,
                    // the button reads "批量编辑", and batchMode ends up true, ready for the user's
                    // first tap.
                    toggleBatchMode();
                    adapter.setNewData(peopleList);
                } else {
                    rvBuildingDetail.setVisibility(View.GONE);
                    // With no other residents, both the list and the delete button are hidden.
                    btnDel.setVisibility(View.GONE);
                }
            } else {
                llBuildingDetail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1007: a successful resubmit passes RESULT_OK on to this screen's own caller and closes
        // it. 1009: a saved person triggers a reload. 1010: the newly chosen call name is shown
        // without reloading.
        switch (requestCode) {
            case 1007:
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 1009:
                if(resultCode == RESULT_OK){
                    requestDetail();
                }
                break;
            case 1010:
                if (resultCode == RESULT_OK) {
                    // The name comes back from BuildingCallListActivity under its result key.
                    String callName = data.getStringExtra(BuildingCallListActivity.EXTRA_CALL_USER_NAME);
                    tvCallName.setText(callName);
                }
                break;
        }
    }

    /**
     * 获取房间自用居住人
     */
    private void requestDetail() {
        LoadingDialog.show(context);

        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("roomsno", roomSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/querybyroomsno", params, this);
    }

    /**
     * 删除自用居住人
     */
    private void deleteSelected() {
        StringBuilder stringBuilder = new StringBuilder();

        // The adapter's map pairs an Integer key with a checked flag, and only keys whose flag is
        // true are sent.
        HashMap<Integer, Boolean> selected = adapter.getSelectedMap();
        if(selected.size() > 0){
            for (Integer key : selected.keySet()) {
                if (selected.get(key)) {
                    // Each chosen key is followed by a comma. For example, {5=true, 8=false,
                    // 12=true} builds "5,12," in the map's iteration order.
                    stringBuilder.append(key + ",");
                }
            }
        }else{
            selected.clear();
        }

        // When nothing is checked, the builder stays empty and no request is sent. Otherwise the
        // trailing comma is cut, turning "5,12," into "5,12".
        if(stringBuilder.toString() != null && !stringBuilder.toString().isEmpty()){
            String delIds = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            LoadingDialog.show(context);

            Map<String, Object> params = SmartUserApplication.getAuthHeaders();
            params.put("snos", delIds);
            NetworkRequest.postParams(this, TAG, "api/uapp/scopersonroom/deletebatch", params, this);
        }
    }

    @Override
    public void onSuccess(String URL, int statusCode, JsonObject obj, String message) {
        // The loading dialog is dismissed for every reply, whatever the URL.
        LoadingDialog.dismissDialog();
        switch (URL) {
            case "api/uapp/scopersonroom/querybyroomsno":
                // A non-200 load reply leaves the screen unchanged and shows nothing.
                if (statusCode == 200) {
                    JsonArray detailArray = obj.getAsJsonArray("data");
                    if (detailArray != null) {
                        buildingDetailList = GsonUtils.getObjectList(detailArray.toString(), BuildingDetailBean.class);
                        bindDetail();
                    }
                }
                break;
            case "api/uapp/scopersonroom/deletebatch":
                // The server message is shown for a delete reply whether or not it succeeded.
                ToastUtils.show(message);
                if (statusCode == 200) {
                    deleteSucceeded = true;
                    // Leaves batch mode before the reload.
                    toggleBatchMode();
                    // The reload goes through bindDetail, which again sets the list out of batch
                    // editing once residents remain.
                    requestDetail();
                }
                break;
        }
    }

    @Override
    public void onFailure(String URL, String message) {
        // Any failed request closes the dialog and shows the failure message.
        LoadingDialog.dismissDialog();
        ToastUtils.show(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_detail;
    }

}
