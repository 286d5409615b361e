/*
 * Lets a user pick a community, then a building, unit and room, load that room's fee options,
 * choose one in a wheel picker and go on to payment. Choices come back from other screens through
 * onActivityResult under request codes 1001, 1002 and 1018. Choosing a room starts loadFees, and
 * its reply fills payBeans for the picker. The pay button checks each step in order and passes the
 * chosen fee to PayActivity, and this screen finishes once payment returns RESULT_OK.
 */
package com.zalvania.user.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingInfoBean;
import com.zalvania.user.bean.CommunityInfoBean;
import com.zalvania.user.bean.PropertyPayBean;
import com.zalvania.user.bean.RoomInfoBean;
import com.zalvania.user.bean.UnitInfoBean;
import com.zalvania.user.building.activity.BuildingNumberActivity;
import com.zalvania.user.building.activity.BuildingSearchActivity;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyPayActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_property_loc)
    TextView tvPropertyLoc;
    @BindView(R.id.tv_property_community)
    TextView tvPropertyCommunity;
    @BindView(R.id.tv_property_floor)
    TextView tvPropertyFloor;
    @BindView(R.id.tv_property_year)
    TextView tvPropertyYear;
    @BindView(R.id.tv_property_cycle)
    TextView tvPropertyCycle;
    @BindView(R.id.tv_property_house_area)
    TextView tvPropertyHouseArea;
    @BindView(R.id.tv_community_money)
    TextView tvCommunityMoney;
    @BindView(R.id.cb_property_agreement)
    CheckBox cbPropertyAgreement;

    /**
     * This list is emptied when a room is chosen and replaced on every searchfee reply. The picker
     * and both payment checks read it.
     */
    private List<PropertyPayBean> payBeans = new ArrayList<>();
    /**
     * Set only when the picker confirms a choice, cleared when a room is chosen, and passed to
     * PayActivity as the "propertyInfo" extra.
     */
    private PropertyPayBean selectedPayBean;

    /**
     * Set from the 1001 result. Its sno goes to the building picker, and its id decides whether a
     * new choice clears the building, unit and room.
     */
    private CommunityInfoBean community;
    private BuildingInfoBean building;
    private UnitInfoBean unit;
    /**
     * Building, unit and room are always set together from the 1002 result; the room's sno keys
     * the fee request.
     */
    private RoomInfoBean room;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_pay;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.profile_property));
        tvConfirm.setText(getResources().getString(R.string.property_record_title));
        tvConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    /*-----------------------费用选择器------------------------*/
    private void showPayPicker() {
        // Hides the soft keyboard so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);

        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into payBeans, the same list handed to setPicker below.
                selectedPayBean = payBeans.get(options1);

                //返回的分别是三个级别的选中位置
                tvPropertyYear.setText(payBeans.get(options1).getPickerViewText());
                // Cycle, area and amount all come from the chosen bean, and the area gets a
                // square-metre sign appended.
                tvPropertyCycle.setText(selectedPayBean.getPayCycle());
                tvPropertyHouseArea.setText(selectedPayBean.getRoomArea() + "㎡");
                tvCommunityMoney.setText(selectedPayBean.getTotalAmount());
            }
        }).setContentTextSize(18) //设置选中item的字体大小
                .setTitleSize(15)//设置items间距
                .setSubmitText("确定") //设置确定按钮文字
                .setCancelText("取消") //设置取消按钮文字
                .setTitleText("缴费周期") //设置标题文字
                .setSubCalSize(14) //确定取消按钮大小
                .setLineSpacingMultiplier(1.8f)
                .setSubmitColor(getResources().getColor(R.color.ts_main))//确定按钮文字颜色
                .setDividerColor(getResources().getColor(R.color.common_divider))   //分割线颜色
                .setCancelColor(getResources().getColor(R.color.ts_hint)) //取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.master)) //标题背景颜色
                .setTextColorCenter(getResources().getColor(R.color.ts_main)) //滚轮文字颜色
                .setBgColor(getResources().getColor(R.color.bg_page)) //设置背景色
                .setDividerColor(0xffd1d1d1)
                .build();


        // Only the first wheel is filled, with one row per fee option; onViewClicked opens the
        // picker only when this list has rows.
        pickerView.setPicker(payBeans);

        pickerView.show();
    }

    @OnClick({R.id.tv_title_bar_confirm, R.id.tv_property_loc, R.id.tv_property_community,
            R.id.tv_property_floor, R.id.tv_property_year, R.id.tv_property_payment_agreement,
            R.id.btn_property_payment})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_title_bar_confirm:
                // The title-bar button opens the payment record list.
                startActivity(new Intent(this, PropertyRecordActivity.class));
                break;
            case R.id.tv_property_community:
                intent = new Intent(this, BuildingSearchActivity.class);
                intent.putExtra("type", 1);
                // The result comes back to onActivityResult under request code 1001.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_property_floor:
                // The building picker needs the community's sno, so it cannot open until a
                // community has been chosen.
                if (community == null) {
                    ToastUtils.show("请先选择小区");
                    return;
                }

                intent = new Intent(this, BuildingNumberActivity.class);
                intent.putExtra("communit_sno", community.getSno());
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_property_year:
                // Community, then building, unit and room, then fees are checked in that order, so
                // the toast names the first missing step.
                if (community == null) {
                    ToastUtils.show("请选择要缴费的小区");
                    return;
                }

                if (building == null || unit == null || room == null) {
                    ToastUtils.show("请选择要缴费的楼栋单元");
                    return;
                }

                if (payBeans == null || payBeans.size() <= 0) {
                    ToastUtils.show("没有查询到所选楼栋单元的缴费信息");
                    return;
                }

                showPayPicker();
                break;
            case R.id.btn_property_payment:
                if (community == null) {
                    ToastUtils.show("请选择要缴费的小区");
                    return;
                }

                if (building == null || unit == null || room == null) {
                    ToastUtils.show("请选择要缴费的楼栋单元");
                    return;
                }

                if (payBeans == null || payBeans.size() <= 0) {
                    ToastUtils.show("没有查询到所选楼栋单元的信息");
                    return;
                }

                // A fee option must have been confirmed in the picker; choosing a new room clears
                // it.
                if (selectedPayBean == null) {
                    ToastUtils.show("请选择缴费年度");
                    return;
                }

                if (!cbPropertyAgreement.isChecked()) {
                    ToastUtils.show("请阅读并同意《物业缴费协议》");
                    return;
                }

                intent = new Intent(this, PayActivity.class);
                // Passing the bean as an extra requires PropertyPayBean to be Serializable or
                // Parcelable.
                intent.putExtra("propertyInfo", selectedPayBean);
                intent.putExtra("orderType", 1);
                // Request code 1018 lets onActivityResult close this screen after a payment that
                // returns RESULT_OK.
                startActivityForResult(intent, 1018);
                break;

            // Clicks on the location and agreement views reach this branch and do nothing.
            default:
                break;
        }
    }


    /*-----------------------------选择小区楼栋操作--------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1001:  //小区
                // Only a RESULT_OK result is read; any other result leaves the current choices as
                // they were.
                if (resultCode == RESULT_OK) {
                    Bundle args = data.getExtras();
                    if (args != null) {
                        CommunityInfoBean info = (CommunityInfoBean) args.get("info");
                        // Picking the same community again keeps the building, unit and room. A
                        // different community id clears them and the floor text, so the pay checks
                        // ask for a new room.
                        if (community != null) {
                            if (!info.getCommunityId().equals(community.getCommunityId())) {
                                building = null;
                                unit = null;
                                room = null;
                                tvPropertyFloor.setText("");
                            }
                        }

                        community = info;
                        tvPropertyCommunity.setText(community.getCommunityName());
                    }
                }
                break;
            case 1002:  //楼栋单元
                if (resultCode == RESULT_OK) {
                    Bundle args = data.getExtras();
                    if (args != null) {
                        // The three beans are read under these keys, and the floor text below
                        // joins their names with no separator.
                        building = (BuildingInfoBean) args.get("building_info");
                        unit = (UnitInfoBean) args.get("unit_info");
                        room = (RoomInfoBean) args.get("info");

                        tvPropertyFloor.setText(building.getBuildingName() +
                                unit.getUnitName() + room.getRoomName());

                        // Fees depend on the room, so the last room's fees and the fee picked from
                        // them are dropped and fetched again each time a room is chosen.
                        payBeans = new ArrayList<>();
                        selectedPayBean = null;
                        tvPropertyYear.setText("");
                        tvPropertyCycle.setText("");
                        tvPropertyHouseArea.setText("");
                        tvCommunityMoney.setText("");
                        // A successful reply replaces payBeans. A null data array or a failed call
                        // leaves the list empty, so the year and pay checks stop at their no-fee
                        // messages.
                        loadFees();
                    }
                }
                break;
            case 1018:  //去支付
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /*---------------------------------数据请求---------------------------------------*/
    private void loadFees() {
        LoadingDialog.show(context);

        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // room was set from the same 1002 result just before this call.
        params.put("roomsno", room.getSno());
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyroompayment/searchfee", params, this);
    }

    @Override
    public void onSuccess(String methodName, int code, JsonObject resultJson, String msg) {
        LoadingDialog.dismissDialog();
        switch (methodName) {
            case "api/uapp/scopropertyroompayment/searchfee":
                if (code == 200) {
                    JsonArray data = resultJson.getAsJsonArray("data");
                    if (data != null) {
                        // A new list fills the one emptied when the room was chosen.
                        payBeans = GsonUtils.getObjectList(data.toString(), PropertyPayBean.class);
                    } else {
                        // A null "data" array leaves the list empty.
                        ToastUtils.show("没有查询到该房屋待缴信息");
                    }
                } else {
                    // A non-200 reply shows the server message and leaves payBeans as emptied by
                    // the room choice.
                    ToastUtils.show(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String path, String errorMsg) {
        LoadingDialog.dismissDialog();
        // A failure only shows a toast; payBeans stays empty, so the year and pay checks stop at
        // their no-fee messages.
        ToastUtils.show(errorMsg);
    }
}
