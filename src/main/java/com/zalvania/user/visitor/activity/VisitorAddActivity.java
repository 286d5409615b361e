/*
 * Collects a visitor's name, gender, phone, community, building and room, visit window and
 * optional car plate, checks them, and posts them to the visitor add endpoint. On start it fills
 * the community from stored settings and requests the province abbreviation dictionary, whose
 * first entry becomes the default plate prefix. Community and building are picked in dialogs whose
 * callbacks write the chosen beans into fields, and a bus event can replace the selected province.
 * Both network replies come back through onSuccess or onFailure, told apart by URL, and a
 * successful add returns RESULT_OK and closes the screen.
 */
package com.zalvania.user.visitor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.bean.ChooseCommunityBean;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.dialog.BuildingDialog;
import com.zalvania.user.dialog.CommunityDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.utils.DateUtils;
import com.zalvania.user.utils.DialogUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.zalvania.user.visitor.viewholder.ProvinceCodeViewHolder;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.ValidateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorAddActivity extends BaseActivity {

    @BindView(R.id.et_visitor_add_name)
    EditText etVisitorAddName;
    @BindView(R.id.cb_visitor_add_male)
    CheckBox cbVisitorAddMale;
    @BindView(R.id.cb_visitor_add_female)
    CheckBox cbVisitorAddFemale;
    @BindView(R.id.et_visitor_add_phone)
    EditText etVisitorAddPhone;
    @BindView(R.id.tv_visitor_add_community)
    TextView tvVisitorAddCommunity;
    @BindView(R.id.tv_visitor_add_floor)
    TextView tvVisitorAddFloor;
    @BindView(R.id.et_visitor_add_remark)
    EditText etVisitorAddRemark;
    @BindView(R.id.tv_visitor_add_starttime)
    TextView tvVisitorAddStarttime;
    @BindView(R.id.tv_visitor_add_endtime)
    TextView tvVisitorAddEndtime;
    @BindView(R.id.tv_visitor_add_province)
    TextView tvProvince;
    @BindView(R.id.et_visitor_add_carno)
    EditText etVisitorAddCarno;
    @BindView(R.id.btn_visitor_add)
    Button btnVisitorAdd;
    //访客性别
    private String gender = "1";
    /**
     * Serial number of the current community: seeded from stored settings, replaced when a
     * community is picked, passed to the building dialog, and while empty it blocks both building
     * picking and submission.
     */
    private String communitySno = "";
    //选中的小区
    private ChooseCommunityBean community;
    //小区列表
    private List<ChooseCommunityBean> communityList = new ArrayList<>();
    //选中的楼栋
    private BuildingDetailBean building;
    //楼栋列表
    private List<BuildingDetailBean> buildingList = new ArrayList<>();
    //选中的车牌
    private DictBean dict;
    //车牌字典
    private List<DictBean> dictList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_add;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_visitor_add));
        registerEventBus();
        // Prefilling from stored settings lets a user with a saved community pick a building at
        // once, though the community field stays null until the dialog is used.
        tvVisitorAddCommunity.setText(PrefsStore.getAppSettingOrUserInfo("community_name", ""));
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
        // This is the first request, so the province label and dictList stay at their initial
        // values until its reply reaches onSuccess.
        loadProvinceDict();
    }

    @Override
    protected void initData() {
    }

    /**
     * 选择小区
     */
    private void showCommunityDialog() {
        CommunityDialog dialog = new CommunityDialog();
        dialog.setOnTouchOutside(true);
        dialog.setOnDialogItemClickListener(new CommunityDialog.onDialogItemClickListener() {
            @Override
            public void dialogItemClick(ChooseCommunityBean community) {
                VisitorAddActivity.this.community = community;
                tvVisitorAddCommunity.setText(VisitorAddActivity.this.community.getCommunityName());
                // Appending an empty string turns whatever getCommunitySno returns into a String.
                communitySno = VisitorAddActivity.this.community.getCommunitySno() + "";
                // The building and its label are cleared because a building belongs to one
                // community, and submitVisitor takes every location field from the building bean.
                tvVisitorAddFloor.setText("");
                building = null;
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 选择楼栋户号等
     */
    private void showBuildingDialog() {
        BuildingDialog dialog = new BuildingDialog();
        Bundle bundle = new Bundle();
        // The dialog gets the community serial number as an argument under the key communitySno.
        bundle.putString("communitySno", communitySno);
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.setOnDialogItemClickListener(new BuildingDialog.onDialogItemClickListener() {
            @Override
            public void dialogItemClick(BuildingDetailBean building) {
                VisitorAddActivity.this.building = building;
                // The label joins the building, unit and room names with no separator, the same
                // format BuildingDetailAdapter shows.
                tvVisitorAddFloor.setText(
                        VisitorAddActivity.this.building.getBuildingName() +
                                VisitorAddActivity.this.building.getUnitName() +
                                VisitorAddActivity.this.building.getRoomName());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 显示车牌简称dialog
     */
    private void showProvinceDialog() {
        View view = View.inflate(context, R.layout.dialog_list_horizontal, null);
        // The holder is not kept; it gets the inflated view and whatever list dictList holds now,
        // which is still the initial empty list if the dictionary reply has not arrived.
        new ProvinceCodeViewHolder(view, context, dictList);
        DialogUtils.showActionSheetDialog(context, view).setCancelable(true);
    }

    @OnClick({R.id.btn_visitor_add, R.id.cb_visitor_add_male, R.id.cb_visitor_add_female, R.id.tv_visitor_add_community,
            R.id.tv_visitor_add_floor, R.id.tv_visitor_add_province, R.id.tv_visitor_add_starttime, R.id.tv_visitor_add_endtime})
    public void onViewClicked(View view) {
        // The keyboard is hidden before every click is handled, so it does not stay open over a
        // dialog or picker.
        KeyboardUtils.hide(this);
        switch (view.getId()) {
            case R.id.btn_visitor_add:
                // The fast-click guard and disabling the button in submitVisitor together stop a
                // double tap from sending two add requests.
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    submitVisitor();
                }
                break;
            case R.id.cb_visitor_add_male:
                // Each box forces itself checked and the other unchecked, so tapping a checked box
                // cannot leave both unchecked; gender "1" means male and "0" female, the same
                // codes VisitorAdapter reads.
                cbVisitorAddMale.setChecked(true);
                cbVisitorAddFemale.setChecked(false);
                gender = "1";
                break;
            case R.id.cb_visitor_add_female:
                cbVisitorAddMale.setChecked(false);
                cbVisitorAddFemale.setChecked(true);
                gender = "0";
                break;
            case R.id.tv_visitor_add_community:
                showCommunityDialog();
                break;
            case R.id.tv_visitor_add_floor:
                // The building dialog needs the community serial number, so it only opens once one
                // is set.
                if (TextUtils.isEmpty(communitySno)) {
                    ToastUtils.show("请先选择小区");
                } else {
                    showBuildingDialog();
                }
                break;
            case R.id.tv_visitor_add_province:
                showProvinceDialog();
                break;
            case R.id.tv_visitor_add_starttime:
                // The picker writes its result into the given TextView, starting from that view's
                // current text; submitVisitor later reads the time back from the same label.
                PickerViewUtils.showDayTimePicker(this, tvVisitorAddStarttime, tvVisitorAddStarttime.getText().toString().trim(), "");
                break;
            case R.id.tv_visitor_add_endtime:
                PickerViewUtils.showDayTimePicker(this, tvVisitorAddEndtime, tvVisitorAddEndtime.getText().toString().trim(), "");
                break;
        }
    }

    /**
     * 加载省份简称字典
     */
    private void loadProvinceDict() {
        LoadingDialog.show(context);
        // The auth header map is used as the request parameters, with the dictionary name added;
        // the reply is handled in onSuccess by this URL.
        Map map = SmartUserApplication.getAuthHeaders();
        map.put("name", "省份简称");
        NetworkRequest.postParams(context, TAG, "api/uapp/scointerfacedict/list", map, this);
    }

    /**
     * 提交
     */
    private void submitVisitor() {
        String name = etVisitorAddName.getText().toString().trim();
        String phone = etVisitorAddPhone.getText().toString().trim();
        String carNo = "";
        String startTime = tvVisitorAddStarttime.getText().toString().trim();
        String endTime = tvVisitorAddEndtime.getText().toString().trim();

        // The checks run in order and the first one that fails shows its message and stops, so
        // nothing is sent and the button stays enabled.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(communitySno)) {
            ToastUtils.show("请选择小区");
            return;
        }
        if (building == null) {
            ToastUtils.show("请选择楼栋房号");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择来访时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择离开时间");
            return;
        }
        // Both times must parse with DateUtils.sdf, so the picker's output format has to match it.
        boolean valid = ValidateUtils.isLeaveTimeValid(startTime, endTime, DateUtils.sdf);
        if (!valid){
            ToastUtils.show("请选择正确离开时间");
            return;
        }
        // The plate is the province label followed by the typed text, and only when text was
        // typed; otherwise carnum is sent as an empty string.
        if (!TextUtils.isEmpty(etVisitorAddCarno.getText().toString().trim())) {
            carNo = tvProvince.getText().toString().trim() + etVisitorAddCarno.getText().toString().trim();
        }
        // The button stays disabled until the add reply reaches onSuccess or onFailure, both of
        // which enable it again.
        btnVisitorAdd.setEnabled(false);
        LoadingDialog.show(context);
        Map map = SmartUserApplication.getAuthHeaders();
        // Every location field comes from the chosen building bean, not from the community field
        // or communitySno.
        map.put("communityId", building.getCommunityId());
        map.put("communitySno", building.getCommunitySno());
        map.put("communityName", building.getCommunityName());
        map.put("buildingId", building.getBuildingId());
        map.put("buildingSno", building.getBuildingSno());
        map.put("buildingName", building.getBuildingName());
        map.put("unitId", building.getUnitId());
        map.put("unitSno", building.getUnitSno());
        map.put("unitName", building.getUnitName());
        map.put("roomId", building.getRoomId());
        map.put("roomSno", building.getRoomSno());
        map.put("roomName", building.getRoomName());
        map.put("visitorName", name);
        map.put("gender", gender);
        map.put("tel", phone);
        map.put("carnum", carNo);
        map.put("visitorEffectiveTime", startTime);
        map.put("visitorLeaveTime", endTime);
        map.put("visitReason", etVisitorAddRemark.getText().toString().trim());
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyvisitor/add", map, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject data, String message) {
        // The loading dialog is dismissed for either request, since both loadProvinceDict and
        // submitVisitor show it.
        LoadingDialog.dismissDialog();
        switch (url) {
            case "api/uapp/scointerfacedict/list":
                if (code == 200) {
                    // Only a 200 reply with a "data" array changes anything; its first entry
                    // becomes the default province, and an empty list leaves the label unchanged.
                    JsonArray dataArray = data.getAsJsonArray("data");
                    if (dataArray != null) {
                        dictList = GsonUtils.getObjectList(dataArray.toString(), DictBean.class);
                        if (dictList != null && dictList.size() > 0) {
                            dict = dictList.get(0);
                            tvProvince.setText(dict.getName());
                        }
                    }
                }
                break;
            case "api/uapp/scopropertyvisitor/add":
                btnVisitorAdd.setEnabled(true);
                if (code == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a non-200 reply the server message is shown and the screen stays open,
                    // with the button enabled again so the user can retry.
                    ToastUtils.show(message);
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String message) {
        LoadingDialog.dismissDialog();
        switch (url) {
            // A failed dictionary load only removes the loading dialog, which leaves dictList
            // empty and the province label unchanged.
            case "api/uapp/scopropertyvisitor/add":
                btnVisitorAdd.setEnabled(true);
                break;
        }
    }

    /**
     * This runs on the main thread because it updates a TextView; only the "visitor_licence"
     * message is handled, and its payload must be a DictBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVisitor(EventBusMsgBean bean) {
        switch (bean.getMessage()) {
            case "visitor_licence":
                dict = (DictBean) bean.getObj();
                tvProvince.setText(dict.getName());
                break;
        }
    }

    /**
     * 注册
     */
    private void registerEventBus() {
        // The isRegistered check stops a second initView from registering the activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 解除注册
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops the bus from holding on to the destroyed activity and
        // delivering events to it.
        unregisterEventBus();
    }
}
