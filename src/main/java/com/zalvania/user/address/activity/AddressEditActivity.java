/*
 * Runs a form that either creates a new address for the user or edits an existing one, then posts
 * it to the server. initView reads the stored community name, serial and mobile number and the
 * intent extras, then chooses add or edit mode. In edit mode it fills the form from the passed
 * AddressBean. Tapping the detail field opens BuildingNumberActivity, and its result fills that
 * field. The confirm button validates the fields and calls the add or the update endpoint. A reply
 * with code 200 sets RESULT_OK and finishes, so the launching screen can refresh its list.
 */
package com.zalvania.user.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.AddressBean;
import com.zalvania.user.bean.BuildingInfoBean;
import com.zalvania.user.bean.RoomInfoBean;
import com.zalvania.user.bean.UnitInfoBean;
import com.zalvania.user.building.activity.BuildingNumberActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.Map;

/**
 * Uses tvTitle, context and TAG from BaseActivity. It passes itself as the NetworkRequest
 * callback, so server replies arrive in the onSuccess and onFailure overrides below.
 */
public class AddressEditActivity extends BaseActivity {

    /**
     * AddressListActivity uses these keys to pass an AddressBean and TYPE_ADD or TYPE_EDIT.
     */
    public static final String EXTRA_ADDRESS_INFO = "addressInfo";
    public static final String EXTRA_TYPE = "type";
    /**
     * Mode codes stored in type. The mode picks the title, whether the form is prefilled, and
     * which endpoint the confirm button calls.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_EDIT = 2;

    @BindView(R.id.tv_address_edit_addr)
    TextView tvAddressEditAddr;
    @BindView(R.id.tv_address_edit_detail)
    TextView tvAddressEditDetail;
    @BindView(R.id.et_address_edit_linkman)
    EditText etAddressEditLinkman;
    @BindView(R.id.rb_address_man)
    RadioButton rbAddressMan;
    @BindView(R.id.rb_address_woman)
    RadioButton rbAddressWoman;
    @BindView(R.id.rg_address)
    RadioGroup rgAddress;
    @BindView(R.id.et_address_edit_phone)
    EditText etAddressEditPhone;
    @BindView(R.id.cb_address_isdefault)
    CheckBox cbAddressIsdefault;

    /**
     * Read from stored preferences in initView. An empty communityName blocks both the building
     * picker and addAddress.
     */
    private String communityName;
    private String communitySno;
    private int type;
    /**
     * Only supplied in edit mode. Its sno identifies the record on update, and its addressAll is
     * sent back unchanged.
     */
    private AddressBean addressBean;
    /**
     * Kept as the string the server receives. It is set by the radio group listener and by
     * fillForm, and the man button's value is the default.
     */
    private String sex = "1";//1先生0女士

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initView() {
        communityName = PrefsStore.getAppSettingOrUserInfo("community_name", "");
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to TYPE_ADD when the extras exist but carry no type.
            type = bundle.getInt(EXTRA_TYPE, TYPE_ADD);
            addressBean = bundle.getParcelable(EXTRA_ADDRESS_INFO);
        }
        // Edit mode takes everything from the bean. Add mode shows the bound community as the
        // fixed address and prefills the phone with the stored mobile number.
        if (type == TYPE_EDIT) {
            tvTitle.setText(getResources().getString(R.string.address_title_edit));
            fillForm();
        } else {
            tvTitle.setText(getResources().getString(R.string.address_title_add));
            tvAddressEditAddr.setText(communityName);
            etAddressEditPhone.setText(PrefsStore.getAppSettingOrUserInfo("mobile", ""));
        }
    }

    @Override
    protected void initData() {
        rgAddress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves sex as it was.
                switch (checkedId) {
                    case R.id.rb_address_man:
                        sex = "1";
                        break;
                    case R.id.rb_address_woman:
                        sex = "0";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when addressBean is null, so the edit form stays blank. isDefault must be
     * exactly "1" to tick the checkbox. Any sex value other than "1", including null, selects the
     * woman button.
     */
    private void fillForm() {
        if (addressBean != null) {
            tvAddressEditAddr.setText(addressBean.getAddressAll());
            tvAddressEditDetail.setText(addressBean.getAddressDetail());
            etAddressEditLinkman.setText(addressBean.getName());
            etAddressEditPhone.setText(addressBean.getMobile());
            cbAddressIsdefault.setChecked("1".equals(addressBean.getIsDefault()));
            sex = addressBean.getSex();//1先生0女士
            if ("1".equals(addressBean.getSex())) {
                rbAddressMan.setChecked(true);
                rbAddressWoman.setChecked(false);
            } else {
                rbAddressMan.setChecked(false);
                rbAddressWoman.setChecked(true);
            }
        }
    }

    @OnClick({R.id.tv_address_edit_detail, R.id.btn_address_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_edit_detail:
                // Without a bound community there is no serial to pass, so the picker is not
                // opened.
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtils.show("请先绑定小区");
                } else {
                    Intent intent = new Intent(this, BuildingNumberActivity.class);
                    // Converts the stored serial string to an int and passes it under the key
                    // "communit_sno".
                    intent.putExtra("communit_sno", Integer.parseInt(communitySno));
                    // Request code 1002 is matched in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
                break;
            case R.id.btn_address_confirm:
                // Any type other than TYPE_ADD goes to updateAddress.
                if (type == TYPE_ADD) {
                    addAddress();
                } else {
                    updateAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the building picker is handled. The three beans are read by
        // key, and their names are joined with no separator. For example, "B2" + "U1" + "301"
        // becomes "B2U1301".
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    BuildingInfoBean buildingInfoBean = (BuildingInfoBean) bundle.get("building_info");
                    UnitInfoBean unitInfoBean = (UnitInfoBean) bundle.get("unit_info");
                    RoomInfoBean roomInfoBean = (RoomInfoBean) bundle.get("info");
                    tvAddressEditDetail.setText(buildingInfoBean.getBuildingName() + unitInfoBean.getUnitName() + roomInfoBean.getRoomName());
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: community, building detail, contact name, phone. The first
     * empty one shows a toast and returns before the loading dialog appears. The request sends
     * communityName as addressAll and the chosen detail text as addressDetail. isDefault is sent
     * as the int 1 or 0, and postcode and coordinates are sent blank.
     */
    private void addAddress() {
        String linkman = etAddressEditLinkman.getText().toString().trim();
        String phoneNumber = etAddressEditPhone.getText().toString().trim();
        String buildingNumber = tvAddressEditDetail.getText().toString().trim();
        if (TextUtils.isEmpty(communityName)) {
            ToastUtils.show("请先绑定房屋");
            return;
        }
        if (TextUtils.isEmpty(buildingNumber)) {
            ToastUtils.show("请选择楼栋单元");
            return;
        }
        if (TextUtils.isEmpty(linkman)) {
            ToastUtils.show(getResources().getString(R.string.address_edit_linkman_hint));
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getResources().getString(R.string.address_edit_phone_hint));
            return;
        }

        // The dialog stays up until onSuccess or onFailure dismisses it.
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("name", linkman);
        params.put("mobile", phoneNumber);
        params.put("addressAll", communityName);
        params.put("addressDetail", buildingNumber);
        params.put("isDefault", cbAddressIsdefault.isChecked() ? 1 : 0);
        params.put("sex", sex);//1先生0女士
        params.put("postcode", "");
        params.put("latitude", "");
        params.put("longitude", "");
        NetworkRequest.postParams(context, TAG, "api/uapp/useraddress/add", params, this);
    }


    /**
     * Unlike addAddress, this requires addressBean, skips the community check, and adds the
     * record's sno. It also resends the bean's own addressAll instead of the current community
     * name.
     */
    private void updateAddress() {
        if (addressBean == null) {
            ToastUtils.show("出错啦,请重新进入页面后编辑");
            return;
        }
        String linkman = etAddressEditLinkman.getText().toString().trim();
        String phoneNumber = etAddressEditPhone.getText().toString().trim();
        String buildingNumber = tvAddressEditDetail.getText().toString().trim();
        if (TextUtils.isEmpty(buildingNumber)) {
            ToastUtils.show("请选择楼栋单元");
            return;
        }
        if (TextUtils.isEmpty(linkman)) {
            ToastUtils.show(getResources().getString(R.string.address_edit_linkman_hint));
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getResources().getString(R.string.address_edit_phone_hint));
            return;
        }

        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("sno", addressBean.getSno());
        params.put("name", linkman);
        params.put("mobile", phoneNumber);
        params.put("addressAll", addressBean.getAddressAll());
        params.put("addressDetail", buildingNumber);
        params.put("isDefault", cbAddressIsdefault.isChecked() ? 1 : 0);
        params.put("sex", sex);
        params.put("postcode", "");
        params.put("latitude", "");
        params.put("longitude", "");
        NetworkRequest.postParams(context, TAG, "api/uapp/useraddress/updatebysno", params, this);
    }

    /**
     * Both endpoints dismiss the dialog whatever the code. Only code 200 returns RESULT_OK and
     * closes the screen. Any other code leaves the form open for another try.
     */
    @Override
    public void onSuccess(String url, int code, JsonObject jsonObject, String msg) {
        switch (url) {
            case "api/uapp/useraddress/add":
            case "api/uapp/useraddress/updatebysno":
                LoadingDialog.dismissDialog();
                if (code == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        // Only hides the dialog. The form stays as it is, so confirm can be tapped again.
        LoadingDialog.dismissDialog();
    }
}
