/*
 * Runs a form that adds or edits a link between a person and a room: community,
 * building-unit-room, identity, check-in and check-out dates, and, when adding, an optional face
 * photo. Each choice comes back from a child screen through onActivityResult and is stored in bean
 * fields, and those fields feed the checks and parameters in submitAdd or submitEdit. Server
 * replies arrive in onSuccess or onFailure, which pick a branch by comparing the request path
 * string. The photo path runs permissionCameraTask, then openCamera, then a uCrop crop, then
 * uploadFaceImage, with photoName linking the steps; the uploaded file's URL is later sent with
 * the add request.
 */
package com.zalvania.user.building.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.bean.BuildingInfoBean;
import com.zalvania.user.bean.CommunityInfoBean;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.RoomInfoBean;
import com.zalvania.user.bean.UnitInfoBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.global.Constants;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.CropUtils;
import com.zalvania.user.utils.DateUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.zalvania.user.utils.UriFromPathUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yalantis.ucrop.UCrop;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the network callback (the activity passes itself as this to NetworkRequest) and as the
 * EasyPermissions callback for the camera and storage request.
 */
public class BuildingAddActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra keys read in initView; BUILDING_INFO_KEY is also the key under which the
     * building bean returns from the floor picker.
     */
    public static final String TYPE_KEY = "type";
    public static final String BUILDING_INFO_KEY = "building_info";
    /**
     * Mode values for type; callers pass one of them under TYPE_KEY.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_EDIT = 2;
    @BindView(R.id.rl_building_add_face)
    RelativeLayout rlFace;
    @BindView(R.id.divider_building_add_face)
    View dividerFace;
    @BindView(R.id.iv_user_face)
    ImageView ivFace;
    @BindView(R.id.rl_building_add_starttime)
    RelativeLayout rlStartTime;
    @BindView(R.id.divider_building_add_starttime)
    View dividerStartTime;
    @BindView(R.id.ll_building_add_endtime)
    LinearLayout llEndTime;
    @BindView(R.id.divider_building_add_endtime)
    View dividerEndTime;
    @BindView(R.id.btn_building_add)
    Button btnBuildingAdd;

    @BindView(R.id.tv_building_add_name_content)
    TextView tvBuildingAddNameContent;
    @BindView(R.id.tv_building_add_floor_content)
    TextView tvBuildingAddFloorContent;
    @BindView(R.id.tv_building_add_identity_content)
    TextView tvBuildingAddIdentityContent;
    @BindView(R.id.tv_building_add_starttime_content)
    TextView tvBuildingAddStarttimeContent;
    @BindView(R.id.tv_building_add_endtime_content)
    TextView tvBuildingAddEndtimeContent;

    /**
     * Selects the title and form filling in initView and whether the button calls submitAdd or
     * submitEdit.
     */
    private int type;
    /**
     * Selected identity; its code ("1", "2" or "3") decides which date rows are shown and whether
     * an end date is checked and sent.
     */
    private DictBean identity;
    /**
     * Timestamp string shared by openCamera, the camera result and uploadFaceImage, so the raw and
     * cropped file names can be rebuilt; it must be set by openCamera before either result
     * arrives.
     */
    private String photoName;
    /**
     * URL of the uploaded face image; it stays "" when no upload succeeded, and submitAdd sends it
     * as is.
     */
    private String faceUrl = "";
    /**
     * The current community, building, unit and room choices; submit methods refuse to post while
     * any is null.
     */
    private CommunityInfoBean communityInfo;
    private BuildingInfoBean buildingInfo;
    private UnitInfoBean unitInfo;
    private RoomInfoBean roomInfo;

    /**
     * Record being edited, passed in by the caller; submitEdit does nothing while it is null.
     */
    private BuildingDetailBean buildingDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_add;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing TYPE_KEY falls back to TYPE_ADD.
            type = bundle.getInt(TYPE_KEY, TYPE_ADD);
            buildingDetail = (BuildingDetailBean) bundle.get(BUILDING_INFO_KEY);
        }

        // A stored face URL under "myface" means the user already has a face, so the add form
        // leaves the face row as the layout set it.
        String myFace = PrefsStore.getAppSettingOrUserInfo("myface", "");
        if (type == TYPE_EDIT) {
            tvTitle.setText(getResources().getString(R.string.title_building_edit));
            populateEditForm();
        } else {
            tvTitle.setText(getResources().getString(R.string.title_building_add));
            if (TextUtils.isEmpty(myFace)) {
                rlFace.setVisibility(View.VISIBLE);
                dividerFace.setVisibility(View.VISIBLE);
            }
        }
    }

    private void populateEditForm() {
        if (buildingDetail != null) {
            tvBuildingAddNameContent.setText(buildingDetail.getCommunityName());
            // Shows building, unit and room joined by dashes; for example building "A", unit "1"
            // and room "101" show as "A-1-101", the same format the floor picker result uses.
            tvBuildingAddFloorContent.setText(buildingDetail.getBuildingName() + "-" + buildingDetail.getUnitName() + "-" + buildingDetail.getRoomName());

            // Only the code is copied into the rebuilt identity, because the submit methods read
            // nothing but the code.
            identity = new DictBean();
            identity.setCode(buildingDetail.getIdentityType());
            // Sets the label and date rows the same way the identity result does; only code "2"
            // shows the end date row and fills it from getCheckOutDate. Any other code leaves the
            // label and rows untouched.
            switch (buildingDetail.getIdentityType()) {
                case "1":
                    tvBuildingAddIdentityContent.setText("业主");
                    rlStartTime.setVisibility(View.VISIBLE);
                    dividerStartTime.setVisibility(View.VISIBLE);
                    tvBuildingAddStarttimeContent.setText(buildingDetail.getCheckInDate());

                    llEndTime.setVisibility(View.GONE);
                    dividerEndTime.setVisibility(View.GONE);
                    break;
                case "2":
                    tvBuildingAddIdentityContent.setText("租客");
                    rlStartTime.setVisibility(View.VISIBLE);
                    dividerStartTime.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.VISIBLE);
                    dividerEndTime.setVisibility(View.VISIBLE);
                    tvBuildingAddStarttimeContent.setText(buildingDetail.getCheckInDate());
                    tvBuildingAddEndtimeContent.setText(buildingDetail.getCheckOutDate());
                    break;
                case "3":
                    tvBuildingAddIdentityContent.setText("家属");
                    rlStartTime.setVisibility(View.VISIBLE);
                    dividerStartTime.setVisibility(View.VISIBLE);
                    tvBuildingAddStarttimeContent.setText(buildingDetail.getCheckInDate());

                    llEndTime.setVisibility(View.GONE);
                    dividerEndTime.setVisibility(View.GONE);
                    break;

            }

            // Rebuilds the choice beans from the record, so submitEdit's null checks pass and an
            // unchanged edit sends back the same ids, sno values and names; new picks in
            // onActivityResult replace them.
            communityInfo = new CommunityInfoBean();
            communityInfo.setCommunityId(buildingDetail.getCommunityId());
            communityInfo.setCommunityName(buildingDetail.getCommunityName());
            communityInfo.setSno(buildingDetail.getCommunitySno());

            buildingInfo = new BuildingInfoBean();
            buildingInfo.setSno(buildingDetail.getBuildingSno());
            buildingInfo.setBuildingId(buildingDetail.getBuildingId());
            buildingInfo.setBuildingName(buildingDetail.getBuildingName());

            unitInfo = new UnitInfoBean();
            unitInfo.setSno(buildingDetail.getUnitSno());
            unitInfo.setUnitId(buildingDetail.getUnitId());
            unitInfo.setUnitName(buildingDetail.getUnitName());

            roomInfo = new RoomInfoBean();
            roomInfo.setSno(buildingDetail.getRoomSno());
            roomInfo.setRoomId(buildingDetail.getRoomId());
            roomInfo.setRoomName(buildingDetail.getRoomName());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Butter Knife sends these view clicks here; request codes 1001, 1002 and 1004 must match the
     * cases in onActivityResult.
     */
    @OnClick({R.id.tv_building_add_name_content, R.id.tv_building_add_floor_content, R.id.tv_building_add_identity_content, R.id.tv_building_add_starttime_content, R.id.tv_building_add_endtime_content, R.id.rl_building_add_face, R.id.btn_building_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_building_add:
                if (type == TYPE_ADD) {
                    submitAdd();
                } else {
                    submitEdit();
                }
                break;
            case R.id.rl_building_add_face:
                permissionCameraTask();
                break;
            case R.id.tv_building_add_name_content:
                Intent blockSearchIntent = new Intent(this, BuildingSearchActivity.class);
                blockSearchIntent.putExtra("type", 1);
                startActivityForResult(blockSearchIntent, 1001);
                break;
            case R.id.tv_building_add_floor_content:
                // The building picker needs the chosen community's sno, so a community must be
                // picked first.
                if (communityInfo == null) {
                    ToastUtils.showToast("请先选择小区");
                    return;
                }
                Intent buildingNumIntent = new Intent(this, BuildingNumberActivity.class);
                // The extra key is passed as written and must match the key the building picker
                // reads.
                buildingNumIntent.putExtra("communit_sno", communityInfo.getSno());
                startActivityForResult(buildingNumIntent, 1002);
                break;
            case R.id.tv_building_add_identity_content:
                Intent identityIntent = new Intent(this, BuildingIdentityActivity.class);
                startActivityForResult(identityIntent, 1004);
                break;
            case R.id.tv_building_add_starttime_content:
                // The picker writes the chosen day straight into the TextView and opens on its
                // current text; submit reads the date back from that text.
                PickerViewUtils.showDayPicker(this, false, true, true, tvBuildingAddStarttimeContent, tvBuildingAddStarttimeContent.getText().toString().trim(), "请选择开始时间");
                break;
            case R.id.tv_building_add_endtime_content:
                PickerViewUtils.showDayPicker(this, false, true, true, tvBuildingAddEndtimeContent, tvBuildingAddEndtimeContent.getText().toString().trim(), "请选择结束时间");
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once request CAMERA_CODE is granted. The code here
     * must therefore be safe to run a second time.
     */
    @AfterPermissionGranted(PermissionConstants.CAMERA_CODE)
    public void permissionCameraTask() {
        // The camera writes its photo into this directory, so it has to exist before the capture
        // intent is sent.
        AppUtils.createOrExistsDir(Constants.StoragePaths.imageDir);
        // Check for camera and file r/w permissions
        if (!PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(),
                PermissionConstants.CAMERA_STORAGE_PERMISSIONS)) {
            // Asks for the permissions and returns; if they are granted, EasyPermissions calls
            // this method again and it then reaches openCamera.
            PermissionHelper.requestPermissions(this,
                    "为了正常使用，请允许相机权限和文件读写权限!", PermissionConstants.CAMERA_CODE,
                    PermissionConstants.CAMERA_STORAGE_PERMISSIONS);
            return;
        }

        openCamera();
    }

    private void openCamera() {
        // A new name each time, so the raw photo goes to "temp" + name + ".jpg" (for name X,
        // tempX.jpg) and uploadFaceImage later looks for "new" + name + ".jpg" (newX.jpg).
        photoName = AppUtils.getNowString();
        File photoFile = new File(Constants.StoragePaths.imageDir, "temp" + photoName + ".jpg");

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only asks for the front camera through an extra key; the resolved camera app decides
        // whether to honour it.
        takePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriFromPathUtils.getUriFromPath(photoFile));
                // setFlags replaces any flags already on the intent with this single write grant.
                takePhotoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            // Sent only when a camera activity resolved; without one the tap starts nothing.
            startActivityForResult(takePhotoIntent, 2);
        }
    }

    /**
     * Logs the uCrop error message when one is attached; the user sees the same toast whether or
     * not an error is present.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.d(TAG, "handleCropError: " + cropError.getMessage());
            ToastUtils.showToast("图片裁剪失败");

        } else {
            ToastUtils.showToast("图片裁剪失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 comes from openCamera; the crop takes the temp file through a file
            // URI and receives photoName for naming its output.
            case 2: //拍照回调
                if (resultCode == RESULT_OK) {
                    CropUtils cropUtils = new CropUtils(this);
                    Uri uriFromFile = Uri.fromFile(new File(Constants.StoragePaths.imageDir, "temp" + photoName + ".jpg"));
                    if (uriFromFile != null) {
                        cropUtils.startCropActivity(uriFromFile, photoName);
                    } else {
                        ToastUtils.showToast(getString(R.string.toast_cannot_retrieve_selected_image));
                    }
                }
                break;
            // Every crop result that is neither an error nor a cancel counts as success and starts
            // the upload.
            case UCrop.REQUEST_CROP:
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                } else if (resultCode == RESULT_CANCELED) {
                    LogUtils.d(TAG, "取消");
                } else {
                    uploadFaceImage();
                }
                break;
            case 1001: //选择小区回调
                if (resultCode == RESULT_OK) {
                    Bundle communityBundle = data.getExtras();
                    if (communityBundle != null) {
                        CommunityInfoBean communityInfoBean = (CommunityInfoBean) communityBundle.get("info");
                        // Picking a different community clears building, unit and room, since they
                        // belong to the old community; picking the same id, or picking for the
                        // first time, keeps them.
                        if (communityInfo != null && !communityInfoBean.getCommunityId().equals(communityInfo.getCommunityId())) {
                            buildingInfo = null;
                            unitInfo = null;
                            roomInfo = null;
                            tvBuildingAddFloorContent.setText("");
                        }
                        communityInfo = communityInfoBean;
                        tvBuildingAddNameContent.setText(communityInfo.getCommunityName());
                    }
                }
                break;
            case 1002: //选择栋楼房间回调
                if (resultCode == RESULT_OK) {
                    Bundle houseBundle = data.getExtras();
                    if (houseBundle != null) {
                        // The floor picker must return all three beans, under BUILDING_INFO_KEY,
                        // "unit_info" and "info".
                        buildingInfo = (BuildingInfoBean) houseBundle.get(BUILDING_INFO_KEY);
                        unitInfo = (UnitInfoBean) houseBundle.get("unit_info");
                        roomInfo = (RoomInfoBean) houseBundle.get("info");
                        tvBuildingAddFloorContent.setText(buildingInfo.getBuildingName() + "-" + unitInfo.getUnitName() + "-" + roomInfo.getRoomName());
                    }
                }
                break;
            case 1004://选择身份结果回调
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        identity = (DictBean) bundle.get("identity_info");
                        tvBuildingAddIdentityContent.setText(identity.getName());

                        // Only changes row visibility; dates already entered stay in their
                        // TextViews and are read again at submit.
                        switch (identity.getCode()) {
                            case "1":
                                rlStartTime.setVisibility(View.VISIBLE);
                                dividerStartTime.setVisibility(View.VISIBLE);
                                llEndTime.setVisibility(View.GONE);
                                dividerEndTime.setVisibility(View.GONE);
                                break;
                            case "2":
                                rlStartTime.setVisibility(View.VISIBLE);
                                dividerStartTime.setVisibility(View.VISIBLE);
                                llEndTime.setVisibility(View.VISIBLE);
                                dividerEndTime.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                rlStartTime.setVisibility(View.VISIBLE);
                                dividerStartTime.setVisibility(View.VISIBLE);
                                llEndTime.setVisibility(View.GONE);
                                dividerEndTime.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
                break;
        }
    }

    //新增
    private void submitAdd() {
        // Dates come from the TextViews the day picker fills, so an empty string means none was
        // chosen.
        String starttime = tvBuildingAddStarttimeContent.getText().toString().trim();
        String endtime = tvBuildingAddEndtimeContent.getText().toString().trim();

        // Checks run in this order and the first failure shows its toast and stops, so only one
        // message appears per tap.
        if (communityInfo == null) {
            ToastUtils.showToast("请选择小区");
            return;
        }
        if (buildingInfo == null || unitInfo == null || roomInfo == null) {
            ToastUtils.showToast("请选择楼栋单元");
            return;
        }
        if (identity == null) {
            ToastUtils.showToast("请选择身份");
            return;
        }
        if (TextUtils.isEmpty(starttime)) {
            ToastUtils.showToast("请选择入住时间");
            return;
        }
        // Only code "2" requires an end time, and its start–end order is checked with
        // DateUtils.sdf1, the picker's format, here and on edit.
        if (identity != null && "2".equals(identity.getCode())) {
            if (TextUtils.isEmpty(endtime)) {
                ToastUtils.showToast("请选择退租时间");
                return;
            }

            if (!TimeUtils.isValidDateRange(starttime, endtime, DateUtils.sdf1)) {
                ToastUtils.showToast("请选择正确退租时间");
                return;
            }
        }

        // Disabling the button and showing the dialog block a second submit; both add and edit
        // branches of onSuccess and onFailure enable the button again.
        btnBuildingAdd.setEnabled(false);
        LoadingDialog.show(context);
        // Record fields are added to the map from getAuthHeaders, and that whole map is posted as
        // the request parameters.
        Map<String, Object> authHeaders = SmartUserApplication.getAuthHeaders();

        authHeaders.put("communityid", communityInfo.getCommunityId());
        authHeaders.put("communitysno", communityInfo.getSno());
        authHeaders.put("communityname", communityInfo.getCommunityName());

        authHeaders.put("buildingid", buildingInfo.getBuildingId());
        authHeaders.put("buildingsno", buildingInfo.getSno());
        authHeaders.put("buildingname", buildingInfo.getBuildingName());
        authHeaders.put("unitid", unitInfo.getUnitId());
        authHeaders.put("unitsno", unitInfo.getSno());
        authHeaders.put("unitname", unitInfo.getUnitName());
        authHeaders.put("roomid", roomInfo.getRoomId());
        authHeaders.put("roomsno", roomInfo.getSno());
        authHeaders.put("roomname", roomInfo.getRoomName());

        authHeaders.put("indate", starttime);
        // Only code "2" sends the end time; the hidden field may still hold one from an earlier
        // code "2" choice.
        authHeaders.put("outdate", "2".equals(identity.getCode()) ? endtime : "");
        authHeaders.put("identitytype", identity.getCode());
        // Sends the uploaded face URL, or "" when no photo was uploaded.
        authHeaders.put("personface", faceUrl);

        // The path literal must match the case labels in onSuccess and onFailure exactly, or the
        // reply falls through and the button stays disabled.
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/add", authHeaders, this);
    }

    //修改
    private void submitEdit() {
        String starttime = tvBuildingAddStarttimeContent.getText().toString().trim();
        String endtime = tvBuildingAddEndtimeContent.getText().toString().trim();

        // Returns without a message, since editing needs the record's sno.
        if (buildingDetail == null) {
            return;
        }

        if (communityInfo == null) {
            ToastUtils.showToast("请选择小区");
            return;
        }
        if (buildingInfo == null || unitInfo == null || roomInfo == null) {
            ToastUtils.showToast("请选择楼栋单元");
            return;
        }
        if (identity == null) {
            ToastUtils.showToast("请选择身份");
            return;
        }
        if (TextUtils.isEmpty(starttime)) {
            ToastUtils.showToast("请选择入住时间");
            return;
        }
        if (identity != null && "2".equals(identity.getCode()) && TextUtils.isEmpty(endtime)) {
            ToastUtils.showToast("请选择退租时间");
            return;
        }
        if (identity != null && "2".equals(identity.getCode()) && !TimeUtils.isValidDateRange(starttime, endtime, DateUtils.sdf1)) {
            ToastUtils.showToast("请选择正确退租时间");
            return;
        }
        btnBuildingAdd.setEnabled(false);
        LoadingDialog.show(context);
        Map<String, Object> authHeaders = SmartUserApplication.getAuthHeaders();
        // The record's sno tells the server which link to update; the other fields match submitAdd
        // except that no face is sent.
        authHeaders.put("sno", buildingDetail.getSno());

        authHeaders.put("communityid", communityInfo.getCommunityId());
        authHeaders.put("communitysno", communityInfo.getSno());
        authHeaders.put("communityname", communityInfo.getCommunityName());

        authHeaders.put("buildingid", buildingInfo.getBuildingId());
        authHeaders.put("buildingsno", buildingInfo.getSno());
        authHeaders.put("buildingname", buildingInfo.getBuildingName());
        authHeaders.put("unitid", unitInfo.getUnitId());
        authHeaders.put("unitsno", unitInfo.getSno());
        authHeaders.put("unitname", unitInfo.getUnitName());
        authHeaders.put("roomid", roomInfo.getRoomId());
        authHeaders.put("roomsno", roomInfo.getSno());
        authHeaders.put("roomname", roomInfo.getRoomName());

        authHeaders.put("indate", starttime);
        authHeaders.put("outdate", "2".equals(identity.getCode()) ? endtime : "");
        authHeaders.put("identitytype", identity.getCode());

        // The path literal must match the edit cases in onSuccess and onFailure.
        NetworkRequest.postParams(context, TAG, "api/uapp/scopersonroom/edit", authHeaders, this);
    }

    private void uploadFaceImage() {
        // Expects the cropped image under the "new" prefix with the same photoName as the raw
        // capture.
        File file = new File(Constants.StoragePaths.imageDir, "new" + photoName + ".jpg");
        if (file != null) {
            NetworkRequest.uploadFile(context, TAG, "api/file/upload", file, this);
        }
    }


    @Override
    public void onSuccess(String urlPath, int responseStatus, JsonObject response, String message) {
        // Dismissed for every path; the upload shows no dialog of its own.
        LoadingDialog.dismissDialog();
        switch (urlPath) {
            case "api/uapp/scopersonroom/add":
                btnBuildingAdd.setEnabled(true);
                // On status 200 the server message is shown, RESULT_OK goes back to the caller and
                // the screen closes; any other status shows the message and leaves the form open
                // with the button enabled.
                if (responseStatus == 200) {
                    ToastUtils.showToast(message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(message);
                }
                break;
            case "api/uapp/scopersonroom/edit":
                btnBuildingAdd.setEnabled(true);
                if (responseStatus == 200) {
                    ToastUtils.showToast(message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(message);
                }
                break;
            case "api/file/upload":
                // Clears the whole image directory, removing both the temp and the cropped file,
                // whatever the status.
                FileUtils.deleteFilesInDir(Constants.StoragePaths.imageDir);
                if (responseStatus == 200) {
                    JsonObject resDataObj = response.getAsJsonObject("data");
                    if (resDataObj != null) {
                        // Posts the event before faceUrl is set; an upload reply without a data
                        // object changes nothing.
                        EventBus.getDefault().post(new EventBusMsgBean("updateProfilePageInfo"));
                        // The stored value is the relative path sent as personface; display adds
                        // the getImgUrl prefix and falls back to the default avatar.
                        faceUrl = resDataObj.get("fileurl").getAsString();

                        GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + faceUrl, ivFace);
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(String urlPath, String message) {
        // A failed upload only clears the image directory, so faceUrl keeps any earlier value and
        // a later add still sends it.
        switch (urlPath) {
            case "api/uapp/scopersonroom/add":
                btnBuildingAdd.setEnabled(true);
                LoadingDialog.dismissDialog();
                break;
            case "api/uapp/scopersonroom/edit":
                btnBuildingAdd.setEnabled(true);
                LoadingDialog.dismissDialog();
                break;
            case "api/file/upload":
                FileUtils.deleteFilesInDir(Constants.StoragePaths.imageDir);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which triggers the
        // @AfterPermissionGranted(CAMERA_CODE) retry and the callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Nothing happens on denial; the next tap on the face row asks again through
     * permissionCameraTask.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
