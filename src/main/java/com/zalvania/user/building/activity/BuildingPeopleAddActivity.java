/*
 * Collects one person's details in a form and either adds that person or edits an existing one
 * through network calls, depending on the type passed in the launch extras. initView reads the
 * extras and, in edit mode, requests the user's record. onSuccess receives every response, routed
 * by URL, and fillForm copies the loaded record into the views. The credential and identity
 * pickers are filled from a dictionary request, and on submit the chosen entry is read back from
 * each TextView's tag. A face photo is picked, cropped in onActivityResult and uploaded, and the
 * returned path is kept in faceImageUrl; an EventBus message shows or hides the stay-date rows
 * after an identity is picked.
 */
package com.zalvania.user.building.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.UserBean;
import com.zalvania.user.dialog.PhotoDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.CropUtils;
import com.zalvania.user.utils.DialogUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yalantis.ucrop.UCrop;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.KeyboardUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @aboutContent:绑定人员
 */
public class BuildingPeopleAddActivity extends BaseActivity {

    //添加人员
    @BindView(R.id.iv_building_people_faceimg)
    ImageView ivBuildingPeopleFaceimg;
    @BindView(R.id.et_building_people_name)
    EditText etBuildingPeopleName;
    @BindView(R.id.cb_building_people_male)
    CheckBox cbBuildingPeopleMale;
    @BindView(R.id.cb_building_people_female)
    CheckBox cbBuildingPeopleFemale;
    @BindView(R.id.tv_building_people_birty)
    TextView tvBuildingPeopleBirty;
    @BindView(R.id.tv_building_people_pagers_type)
    TextView tvBuildingPeoplePagersType;
    @BindView(R.id.et_building_people_papers)
    EditText etBuildingPeoplePapers;
    @BindView(R.id.et_building_people_phone)
    EditText etBuildingPeoplePhone;
    @BindView(R.id.tv_building_people_identity)
    TextView tvBuildingPeopleIdentity;
    @BindView(R.id.btn_building_people)
    Button btnBuilding;

    //新增时间段
    @BindView(R.id.ll_building_person_time)
    LinearLayout llTime;
    /**
     * These rows sit inside llTime: identity code "2" shows the start row, the divider and the end
     * row, while code "3" shows only the start row.
     */
    @BindView(R.id.ll_building_person_starttime)
    LinearLayout llStartTime;
    @BindView(R.id.tv_building_person_starttime_content)
    TextView tvStartTime;
    @BindView(R.id.divider_building_person_starttime)
    View dividerStartTime;
    @BindView(R.id.ll_building_person_endtime)
    LinearLayout llEndTime;
    @BindView(R.id.tv_building_person_endtime_content)
    TextView tvEndTime;

    //intent数据
    public static final String KEY_TYPE = "type";
    /**
     * Extras keys read in initView; KEY_TYPE holds TYPE_ADD or TYPE_EDIT, and the two numbers
     * default to 0 when absent.
     */
    public static final String KEY_USER_SNO = "user_sno";
    public static final String KEY_PRSNO = "prsno";

    //请求数据
    public static int PICK_IDENTITY = 1;
    /**
     * pickMode takes PICK_IDENTITY or PICK_CREDENTIAL, and it decides both which dictionary is
     * requested and which TextView the returned list is shown for.
     */
    public static int PICK_CREDENTIAL = 2;
    public static int TYPE_ADD = 1;
    public static int TYPE_EDIT = 2;

    private int activityType = TYPE_ADD;
    private List<DictBean> dictList = new ArrayList<>();
    /**
     * Server path of the face image, set by fillForm from the loaded record or by a successful
     * upload and sent as personface. The image base URL is prefixed only for display, and the
     * value stays empty if no image was loaded or uploaded.
     */
    private String faceImageUrl = "";
    /**
     * Gender code sent on submit: the click handler sets "1" for male and "0" for female, and
     * fillForm may also copy "-1", which leaves both boxes unchecked.
     */
    private String gender = "1";
    private String pickerTitle = "";
    /**
     * Timestamp taken when the photo dialog opens. It names the camera file (temp + value), is
     * passed to the crop step and names the upload file (new + value), so all three steps depend
     * on the same value.
     */
    private String tempFileName;
    /**
     * Raw credential code from the loaded record; only submitEdit sends it, while submitAdd reads
     * the picked DictBean from the view tag instead.
     */
    private String credentialType = "";
    private int pickMode;
    /**
     * prsno goes out with every add and edit; userSno only selects whose record is loaded in edit
     * mode.
     */
    private int prsno = 0;
    private int userSno = 0;

    //编辑时的原身份类型与用户信息
    private String identityCode;
    /**
     * identityCode is the loaded identity, kept for edits where no new identity is picked;
     * userBean must be non-null before submitEdit sends anything.
     */
    private UserBean userBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_people_add;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        tvTitle.setText(getResources().getString(R.string.building_detail_people_add));
        // Registration pairs with unregistering in onDestroy; the isRegistered check makes a
        // repeated call harmless.
        registerEventBus();

        // Without extras the screen stays in add mode with prsno and userSno both 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            activityType = bundle.getInt(KEY_TYPE, TYPE_ADD);
            prsno = bundle.getInt(KEY_PRSNO, 0);
            userSno = bundle.getInt(KEY_USER_SNO, 0);
        }

        if (activityType == TYPE_EDIT)
        {
            tvTitle.setText(getResources().getString(R.string.title_building_people_edit));
            // The form stays blank until the consumerinfo response reaches onSuccess, which calls
            // fillForm.
            requestUserInfo();
        } else
        {
            tvTitle.setText(getResources().getString(R.string.building_detail_people_add));
        }
    }

    /**
     * 填入表格信息
     */
    private void fillForm() {

        // Guards against a parse that produced no record.
        if (userBean == null)
            return;

        etBuildingPeopleName.setText(userBean.getPersonName());

        // gender is copied so an unchanged form resubmits the same code; a code other than -1, 0
        // or 1 matches no case and leaves both checkboxes as they were.
        gender = userBean.getGender();
        switch (userBean.getGender()) {

            case "-1":
                cbBuildingPeopleFemale.setChecked(false);
                cbBuildingPeopleMale.setChecked(false);
                break;
            case "1":
                cbBuildingPeopleFemale.setChecked(false);
                cbBuildingPeopleMale.setChecked(true);
                break;
            case "0":
                cbBuildingPeopleFemale.setChecked(true);
                cbBuildingPeopleMale.setChecked(false);
                break;
        }

        tvBuildingPeopleBirty.setText(userBean.getBirthday());

        // Codes 1 to 3 get fixed labels, and any other code leaves the label untouched while
        // credentialType still holds the raw code that submitEdit sends.
        credentialType = userBean.getCredentialType();
        switch (credentialType) {

            case "1":
                tvBuildingPeoplePagersType.setText("身份证");
                break;
            case "2":
                tvBuildingPeoplePagersType.setText("护照");
                break;
            case "3":
                tvBuildingPeoplePagersType.setText("其他");
                break;

        }

        etBuildingPeoplePapers.setText(userBean.getCredentialNumber());
        etBuildingPeoplePhone.setText(userBean.getMobile());

        faceImageUrl = userBean.getMyface();
        // The stored path is relative, so the image base URL is prefixed, with ic_default_avatar
        // as the placeholder.
        GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + faceImageUrl, ivBuildingPeopleFaceimg);

        // The raw identity code is shown first and replaced by a label only for codes "2" and "3";
        // any other code stays as plain text.
        tvBuildingPeopleIdentity.setText(userBean.getIdentityType());
        identityCode = userBean.getIdentityType();

        // The time block is made visible for every loaded record; for codes other than "2" or "3"
        // the inner rows keep whatever visibility they already had.
        llTime.setVisibility(View.VISIBLE);
        switch (identityCode) {

            case "2":
                tvBuildingPeopleIdentity.setText("租客");
                llStartTime.setVisibility(View.VISIBLE);
                dividerStartTime.setVisibility(View.VISIBLE);
                llEndTime.setVisibility(View.VISIBLE);
                tvStartTime.setText(userBean.getCheckinDate());
                tvEndTime.setText(userBean.getCheckOutDate());
                break;
            case "3":
                tvBuildingPeopleIdentity.setText("家属");
                tvStartTime.setText(userBean.getCheckinDate());
                llStartTime.setVisibility(View.VISIBLE);
                dividerStartTime.setVisibility(View.GONE);
                llEndTime.setVisibility(View.GONE);
                break;
        }

        // Credential type, number and phone become read-only in edit mode, so submitEdit resends
        // them as loaded; name, gender, birthday, identity and dates stay editable.
        tvBuildingPeoplePagersType.setEnabled(false);
        etBuildingPeoplePapers.setEnabled(false);
        etBuildingPeoplePhone.setEnabled(false);
    }

    @OnClick({R.id.iv_building_people_faceimg, R.id.cb_building_people_male,
            R.id.cb_building_people_female,
            R.id.tv_building_people_birty, R.id.tv_building_people_pagers_type,
            R.id.tv_building_people_identity, R.id.btn_building_people
            , R.id.tv_building_person_endtime_content,
            R.id.tv_building_person_starttime_content})
    public void onViewClicked(View view)
    {
        // Every bound view's click arrives here; the two gender checkboxes are set together so
        // that exactly one is checked after a tap, rather than each toggling on its own.
        switch (view.getId())
        {

            case R.id.iv_building_people_faceimg:
                //头像
                showPhotoDialog();
                break;
            case R.id.cb_building_people_male:
                //男
                cbBuildingPeopleMale.setChecked(true);
                cbBuildingPeopleFemale.setChecked(false);
                gender = "1";
                break;
            case R.id.cb_building_people_female:
                //女
                cbBuildingPeopleMale.setChecked(false);
                cbBuildingPeopleFemale.setChecked(true);
                gender = "0";
                break;
            case R.id.tv_building_people_birty:
                //出生日期
                PickerViewUtils.showDayPicker(this, false, true, false, tvBuildingPeopleBirty, tvBuildingPeopleBirty.getText().toString().trim(), "出生日期");
                break;
            case R.id.tv_building_people_pagers_type:
                //证件类型
                pickMode = PICK_CREDENTIAL;
                pickerTitle = "证件类型";
                requestDictList();
                break;
            case R.id.tv_building_people_identity:
                //身份类型
                pickMode = PICK_IDENTITY;
                pickerTitle = "身份类型";
                requestDictList();
                break;
            case R.id.btn_building_people:
                //提交
                KeyboardUtils.hideSoftInput(this);
                // activityType stays TYPE_ADD when there are no extras, so such a launch adds.
                if (activityType == TYPE_ADD)
                {
                    submitAdd();
                } else
                {
                    submitEdit();
                }
                break;
            case R.id.tv_building_person_endtime_content:
                //退租时间
                PickerViewUtils.showDayPicker(this, false, true, true, tvEndTime, tvEndTime.getText().toString().trim(), "退租时间");
                break;
            case R.id.tv_building_person_starttime_content:
                //入住时间
                PickerViewUtils.showDayPicker(this, false, true, true, tvStartTime, tvStartTime.getText().toString().trim(), "入住时间");
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Built on every result but used only for the gallery and camera cases.
        CropUtils cropUtils = new CropUtils(this);

        switch (requestCode) {
            // Crop result: an error shows a toast, a cancel is only logged, and any other result
            // uploads; uploadFaceImage expects the crop output under the new + tempFileName name.
            case UCrop.REQUEST_CROP:
                if (resultCode == UCrop.RESULT_ERROR)
                    handleCropError(intent);
                else if (resultCode == RESULT_CANCELED) {
                    LogUtils.log(TAG, "取消");
                } else {
                    //图片裁剪完成,上传服务器
                    uploadFaceImage();
                }
                break;
            // Request code 1 is handled as a gallery pick and 2 as a camera shot; in both cases
            // the dialog is closed first, and any result other than OK stops there.
            case 1:

                DialogUtils.dismissDialog();
                if (resultCode != RESULT_OK)
                    return;

                //相册
                Uri selectedUri = intent.getData();
                if (selectedUri != null)
                {
                    cropUtils.startCropActivity(selectedUri, tempFileName);
                } else
                {
                    ToastUtils.show(getString(R.string.toast_cannot_retrieve_selected_image));
                }
                break;
            case 2:

                DialogUtils.dismissDialog();
                if (resultCode != RESULT_OK)
                    return;
                //照相机
                Uri cameraUri = Uri.fromFile(new File(Constants.StoragePaths.imageDir, "temp" + tempFileName + ".jpg"));
                if (cameraUri != null)
                {
                    cropUtils.startCropActivity(cameraUri, tempFileName);
                } else
                {
                    ToastUtils.show(getString(R.string.toast_cannot_retrieve_selected_image));
                }
                break;
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop puts the failure in the result intent; when none can be read, a generic failure
        // toast is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null)
        {
            LogUtils.log(TAG, "handleCropError: " + cropError);
            ToastUtils.show(cropError.getMessage());
        } else
        {
            ToastUtils.show("图片裁剪失败");
        }
    }

    /**
     * 个人头像
     */
    private void showPhotoDialog() {

        // A fresh timestamp per opening gives each photo attempt new file names; the dialog
        // receives it under the key mfileName.
        tempFileName = AppUtils.getNowString();
        PhotoDialog dialog = new PhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfileName", tempFileName);
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 上传后台
     */
    private void uploadFaceImage() {

        // Name matches the crop output, for example tempFileName X gives imageDir/newX.jpg.
        File mFile = new File(Constants.StoragePaths.imageDir, "new" + tempFileName + ".jpg");
        if (mFile != null)
        {
            // The response comes back to onSuccess under api/file/upload, which replaces
            // faceImageUrl.
            NetworkRequest.uploadFile(context, TAG, "api/file/upload", mFile, this);
        }
    }

    /**
     * 用户信息接口
     */
    private void requestUserInfo() {
        LoadingDialog.show(context);
        // Parameters start from the auth header map, and the target user's sno is added to it.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("usersno", userSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scoconsumerinfo/consumerinfo", params, this);
    }


    /**
     * 字典接口
     */
    private void requestDictList() {

        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // The name sent selects which dictionary the server returns; the response is matched back
        // through pickMode.
        if (pickMode == PICK_CREDENTIAL)
        {
            params.put("name", "证件类型");
        } else
        {
            params.put("name", "用户身份");
        }
        NetworkRequest.postParams(context, TAG, "api/uapp/scointerfacedict/list", params, this);
    }

    /**
     * 添加人员
     */
    private void submitAdd() {

        String name = etBuildingPeopleName.getText().toString().trim();
        String credentialNumber = etBuildingPeoplePapers.getText().toString().trim();
        String phoneNumber = etBuildingPeoplePhone.getText().toString().trim();

        if (TextUtils.isEmpty(name))
        {
            ToastUtils.show("请输入姓名");
            return;
        }

        // The pickers leave the chosen DictBean in each TextView's tag, so a null tag means
        // nothing was picked; this local hides the credentialType field.
        DictBean credentialType = (DictBean) tvBuildingPeoplePagersType.getTag();
        if (credentialType == null)
        {
            ToastUtils.show("请选择添加人员的证件类型");
            return;
        }

        if (TextUtils.isEmpty(credentialNumber))
        {
            ToastUtils.show("请输入添加人员的证件号");
            return;
        }

        DictBean identityCode = (DictBean) tvBuildingPeopleIdentity.getTag();
        if (identityCode == null)
        {
            ToastUtils.show("请选择添加人员的身份类型");
            return;
        }

        // The button stays disabled until onSuccess or onFailure for this URL turns it back on,
        // which stops a second tap from sending again.
        btnBuilding.setEnabled(false);
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("prsno", prsno);
        params.put("name", name);
        params.put("gender", gender);
        // Birthday, phone, face and dates are not checked and go out as whatever text the views
        // hold, possibly empty.
        params.put("birthday", tvBuildingPeopleBirty.getText().toString().trim());
        params.put("credentialtype", credentialType.getCode());
        params.put("credentialnumber", credentialNumber);
        params.put("mobile", phoneNumber);
        params.put("identitytype", identityCode.getCode());
        params.put("personface", faceImageUrl);
        params.put("indate", tvStartTime.getText().toString().trim());
        params.put("outdate", tvEndTime.getText().toString().trim());
        NetworkRequest.postParams(context, TAG, "api/uapp/scoconsumerinfo/add", params, this);
    }

    /**
     * 编辑信息
     */
    private void submitEdit() {

        // Without the loaded user there is no sno to edit, so nothing is sent.
        if (userBean == null)
        {
            return;
        }

        String name = etBuildingPeopleName.getText().toString().trim();

        if (TextUtils.isEmpty(name))
        {
            ToastUtils.show("请输入姓名");
            return;
        }

        // With no new pick the loaded code is resent, for example a loaded "3" goes out again as
        // "3".
        DictBean identity = (DictBean) tvBuildingPeopleIdentity.getTag();

        String identityCode = identity == null ? this.identityCode : identity.getCode();

        btnBuilding.setEnabled(false);
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("prsno", prsno);
        params.put("sno", userBean.getSno());
        params.put("name", name);
        params.put("gender", gender);
        params.put("birthday", tvBuildingPeopleBirty.getText().toString().trim());
        // Sends the raw code from the loaded record, since the type view is disabled in edit mode
        // and carries no picked tag.
        params.put("credentialtype", credentialType);
        params.put("credentialnumber", etBuildingPeoplePapers.getText().toString().trim());
        params.put("mobile", etBuildingPeoplePhone.getText().toString().trim());
        params.put("identitytype", identityCode);
        params.put("personface", faceImageUrl);
        params.put("indate", tvStartTime.getText().toString().trim());
        params.put("outdate", tvEndTime.getText().toString().trim());
        NetworkRequest.postParams(context, TAG, "api/uapp/scoconsumerinfo/editperson", params, this);
    }


    @Override
    public void onSuccess(String url, int code, JsonObject data, String msg) {

        // The loading dialog is closed for every response before routing by URL, so all requests
        // share this single handler.
        LoadingDialog.dismissDialog();
        JsonArray jsonArray = null;

        switch (url) {

            case "api/uapp/scoconsumerinfo/consumerinfo":

                if (code == 200)
                {
                    // The record sits under the data key; a null parse result leaves the form
                    // untouched.
                    userBean = GsonUtils.jsonToBean(data.getAsJsonObject("data").toString(), UserBean.class);
                    if (userBean != null)
                    {
                        fillForm();
                    }
                } else
                {
                    ToastUtils.show(msg);
                }
                break;

            case "api/uapp/scointerfacedict/list":

                if (code == 200)
                {
                    jsonArray = data.getAsJsonArray("data");
                    if (jsonArray != null)
                    {
                        // Replaces any earlier list, so each picker opening shows the latest
                        // server dictionary.
                        dictList = GsonUtils.getObjectList(jsonArray.toString(), DictBean.class);

                        // Identity choices are checked against code "1" before display, while the
                        // credential list is shown as returned.
                        if (pickMode == PICK_IDENTITY)
                        {

                            if (dictList != null && dictList.size() > 0)
                            {
                                for (int i = 0; i < dictList.size(); i++)
                                {
                                    if (dictList.get(i).getCode().equals("1"))
                                    {
                                        dictList.remove(i);
                                    }
                                }
                            }

                            // The picker is bound to the identity view, and submit code reads the
                            // chosen DictBean back from that view's tag.
                            PickerViewUtils.showOptionsPickerView(this, true, tvBuildingPeopleIdentity, pickerTitle, dictList);
                        } else
                        {
                            PickerViewUtils.showOptionsPickerView(this, false, tvBuildingPeoplePagersType, pickerTitle, dictList);

                        }
                    }
                }
                break;
            case "api/file/upload":

                // Local image files are deleted whatever the result code; the failure path deletes
                // them too.
                FileUtils.deleteDir(Constants.StoragePaths.imageDir);
                if (code == 200)
                {
                    JsonObject dataObj = data.getAsJsonObject("data");
                    if (dataObj != null)
                    {

                        // The new path replaces the previous one, and the preview reloads with the
                        // same base URL prefix.
                        faceImageUrl = dataObj.get("fileurl").getAsString();
                        GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + faceImageUrl, ivBuildingPeopleFaceimg);

                    }
                }
                break;

            case "api/uapp/scoconsumerinfo/editperson":
            case "api/uapp/scoconsumerinfo/add":

                // The button is enabled again on every response; on 200 the screen reports
                // RESULT_OK to its caller and closes, and the server message is shown in both
                // cases.
                btnBuilding.setEnabled(true);
                if (code == 200)
                {
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtils.show(msg);
                break;
        }
    }


    @Override
    public void onFailure(String url, String msg) {
        // On failure the spinner is closed and the button or temp files are restored per URL;
        // other requests only lose their spinner.
        LoadingDialog.dismissDialog();
        switch (url) {

            case "api/uapp/scoconsumerinfo/editperson":
            case "api/uapp/scoconsumerinfo/add":
                btnBuilding.setEnabled(true);
                break;
            case "api/file/upload":
                FileUtils.deleteDir(Constants.StoragePaths.imageDir);
                break;
        }
    }


    //订阅EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatePage(EventBusMsgBean eventMsgBean) {

        // Only updateBuildingPeoplePage is handled, and only while the last picker opened was the
        // identity one; it repeats fillForm's row layout for the newly picked code.
        String message = eventMsgBean.getMessage();
        switch (message) {
            case "updateBuildingPeoplePage":
                if (pickMode == PICK_IDENTITY) {

                    DictBean identity = (DictBean) tvBuildingPeopleIdentity.getTag();
                    if (identity != null) {
                        llTime.setVisibility(View.VISIBLE);

                        switch (identity.getCode()) {
                            case "2":
                                llStartTime.setVisibility(View.VISIBLE);
                                dividerStartTime.setVisibility(View.VISIBLE);
                                llEndTime.setVisibility(View.VISIBLE);
                                break;
                            case "3":

                                llStartTime.setVisibility(View.VISIBLE);
                                dividerStartTime.setVisibility(View.GONE);
                                llEndTime.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // With no identity picked, the whole time block is hidden.
                        llTime.setVisibility(View.GONE);
                    }
                }
                break;

        }
    }

    //注册EventBus
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //解绑EventBus
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps events from reaching a destroyed activity.
        unregisterEventBus();
    }


}
