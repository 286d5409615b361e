/*
 * Collects a property repair request: a description, a repair type picked from a dictionary the
 * server sends, an address chosen in MaintainAddrActivity, a reporter name and phone, and photos
 * held in a sortable photo grid. Replies to all three requests arrive in onSuccess, which branches
 * on the same path strings used to send them. Submitting with photos is a two-step chain. First
 * the upload reply turns the returned file URLs into a comma-joined string in repairImages, then
 * it calls submitRepair. Without photos, submitRepair runs at once with an empty image string.
 * Activity results bring the chosen address and the picker or preview selections back into the
 * form.
 */
package com.zalvania.user.property.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.bean.DictBean;
import com.zalvania.user.common.activity.SuccessActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.global.Constants;
import com.zalvania.user.utils.ButtonClickUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 维修
 */
public class MaintainActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate,
        EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for the photo picker, the photo preview and the permission prompt. The address
     * screen uses the literal 1014 instead, which onActivityResult checks before these.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 1;
    private static final int REQUEST_PREVIEW_PHOTO = 2;
    private static final int REQUEST_PHOTO_PERMISSION = 3;

    @BindView(R.id.tv_title_bar_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_maintain_content)
    EditText etMaintainContent;
    @BindView(R.id.snpl_maintain_photos)
    BGASortableNinePhotoLayout snplMaintain;
    @BindView(R.id.tv_maintain_type)
    TextView tvMaintainType;
    @BindView(R.id.tv_maintain_address)
    TextView tvMaintainAddress;
    @BindView(R.id.et_maintain_user)
    EditText etMaintainUser;
    @BindView(R.id.et_maintain_phone)
    EditText etMaintainPhone;
    @BindView(R.id.btn_maintain)
    Button btnMaintain;

    /**
     * Comma-joined file URLs from the last upload reply, sent as repairimage.
     */
    private String repairImages = "";
    /**
     * Holds the chosen DictBean's code, copied in submitRepair just before sending.
     */
    private String repairType = "";
    /**
     * Set only from the address screen's result, and submitRepair will not send while it is null.
     */
    private BuildingDetailBean selectedBuilding;
    /**
     * Empty until the dictionary reply replaces it with the parsed list.
     */
    private List<DictBean> dictList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.home_category_maintain));
        tvConfirm.setText(getResources().getString(R.string.maintain_record_title));
        tvConfirm.setVisibility(View.VISIBLE);
        // Prefills the phone field with the stored mobile number, or leaves it empty if none is
        // stored.
        String mobile = PrefsStore.getAppSettingOrUserInfo("mobile", "");
        etMaintainPhone.setText(mobile);
        // The type picker offers nothing until the reply to this request fills dictList.
        loadRepairTypes();
    }

    @Override
    protected void initData() {
        // Routes the photo grid's add, delete, tap and reorder events to the Delegate methods
        // below.
        snplMaintain.setDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintain;
    }

    /**
     * One handler serves four views. The binding class attaches it as each view's click listener.
     */
    @OnClick({R.id.tv_title_bar_confirm, R.id.tv_maintain_type, R.id.tv_maintain_address, R.id.btn_maintain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_bar_confirm:
                startActivity(new Intent(this, MaintainRecordActivity.class));
                break;
            case R.id.tv_maintain_type:
                // 类型选择
                PickerViewUtils.showOptionsPickerView(this, false, tvMaintainType,
                        "证件类型", dictList);
                break;
            case R.id.tv_maintain_address:
                // 报修地址
                Intent intent = new Intent(this, MaintainAddrActivity.class);
                startActivityForResult(intent, 1014);
                break;
            case R.id.btn_maintain:
                // 立即报修
                if (!ButtonClickUtils.isFastDoubleClick()) {
                    List<String> photos = snplMaintain.getData();
                    if (photos == null || photos.size() <= 0) {
                        // 无图片
                        repairImages = "";
                        submitRepair();
                    } else {
                        // 一张或多张图片
                        LoadingDialog.show(context, "图片上传中");
                        uploadPhotos(photos);
                    }
                }
                break;
        }
    }

    /**
     * 加载报修类型字典
     */
    private void loadRepairTypes() {
        // 获取接口字典信息（报修类型）
        Map<String, String> headers = SmartUserApplication.getAuthHeaders();
        // The name parameter selects which dictionary list the server returns.
        headers.put("name", "报修类型");
        NetworkRequest.postParams(context, TAG, "api/uapp/scointerfacedict/list", headers, this);
    }

    /**
     * 上传图片
     */
    private void uploadPhotos(List<String> photos) {
        // All photos go in one multi-file request, and its reply is handled in the
        // api/file/uploadmutil branch of onSuccess.
        NetworkRequest.uploadFiles(context, TAG, "api/file/uploadmutil",
                photos, this);
    }

    /**
     * 提交报修
     */
    private void submitRepair() {
        // Fields are checked in a fixed order: content, type, address, name, phone. The first gap
        // stops the send with a toast, and for every field but content the toast text is that
        // field's hint.
        String content = etMaintainContent.getText().toString().trim();
        String userName = etMaintainUser.getText().toString().trim();
        String phone = etMaintainPhone.getText().toString().trim();
        // The picked type is read from the type view's tag. Null means no type has been picked
        // yet.
        DictBean dictBean = (DictBean) tvMaintainType.getTag();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入维修内容");
            return;
        }

        if (dictBean != null) {
            repairType = dictBean.getCode();
        } else {
            ToastUtils.show(tvMaintainType.getHint().toString());
            return;
        }
        if (selectedBuilding == null) {
            ToastUtils.show(tvMaintainAddress.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(etMaintainUser.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(etMaintainPhone.getHint().toString());
            return;
        }

        // The dialog is shown only after every check passes, so a refused form leaves no dialog
        // open.
        LoadingDialog.show(context);
        // 发送信息
        Map<String, Object> headers = SmartUserApplication.getAuthHeaders();
        headers.put("repaircontent", content);
        // Empty when no photos are attached, even after an earlier upload.
        headers.put("repairimage", repairImages);
        headers.put("repairtype", repairType);
        // The selected building's sno identifies the address in the application.
        headers.put("prsno", selectedBuilding.getSno());
        headers.put("reportname", userName);
        headers.put("reporttel", phone);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertyrepair/apply", headers, this);
    }

    @Override
    public void onSuccess(String requestUrl, int statusCode, JsonObject response, String message) {
        // The dialog is dismissed for every reply, whichever request it answers.
        LoadingDialog.dismissDialog();
        switch (requestUrl) {
            case "api/uapp/scointerfacedict/list":
                if (statusCode == 200) {
                    // The data array is turned back into text so GsonUtils can parse it into
                    // DictBean objects.
                    String data = response.getAsJsonArray("data").toString();
                    dictList = GsonUtils.getObjectList(data, DictBean.class);
                } else {
                    ToastUtils.show(message);
                }
                break;
            case "api/uapp/scopropertyrepair/apply":
                if (statusCode == 200) {
                    // The picker's camera folder is cleared once the repair is in, because its
                    // photos are no longer needed locally.
                    FileUtils.deleteDir(Constants.StoragePaths.imageDir);
                    // 跳转到提交成功页
                    Intent intent = new Intent(this, SuccessActivity.class);
                    intent.putExtra("type", SuccessActivity.TYPE_ISSUE);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(message);
                }
                break;
            case "api/file/uploadmutil":
                // The photos stay in the picker's camera folder until the repair is in, since a
                // refused form or a failed request sends them again.
                if (statusCode == 200) {
                    JsonObject fileData = response.getAsJsonObject("data");
                    JsonArray fileArray = fileData.getAsJsonArray("fileurls");
                    // With fileurls ["a.jpg","b.jpg"] the builder holds "a.jpg,b.jpg,", and the
                    // substring drops the final comma to give "a.jpg,b.jpg".
                    StringBuilder stringBuffer = new StringBuilder();
                    if (fileArray != null && fileArray.size() > 0) {
                        for (int i = 0; i < fileArray.size(); i++) {
                            stringBuffer.append(fileArray.get(i).getAsString() + ",");
                        }
                        repairImages = stringBuffer.toString().substring(0,
                                stringBuffer.toString().length() - 1);
                    } else {
                        // An empty or absent fileurls array sends the application without images.
                        repairImages = "";
                    }
                    // The upload reply leads straight into submitRepair, which checks the form
                    // again as it stands now.
                    submitRepair();
                } else {
                    ToastUtils.show(message);
                }
                break;
        }
    }

    @Override
    public void onFailure(String requestUrl, String message) {
        // A failure of any request only closes the dialog. The form keeps its values, so the user
        // can send again.
        LoadingDialog.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address result is checked first, and the photo codes 1 and 2 are handled in the else
        // branch.
        if (requestCode == 1014) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    selectedBuilding = (BuildingDetailBean) bundle.get(MaintainAddrActivity.EXTRA_CHOOSE_ADDR);
                    // The address text joins the community, building, unit and room names with no
                    // separator.
                    tvMaintainAddress.setText(selectedBuilding.getCommunityName() +
                            selectedBuilding.getBuildingName() + selectedBuilding.getUnitName() +
                            selectedBuilding.getRoomName());
                }
            }
        } else {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO:
                    if (resultCode == RESULT_OK) {
                        ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        // Picker results are added after the photos already in the grid.
                        snplMaintain.addMoreData(selectedPhotos);
                    }
                    break;
                case REQUEST_PREVIEW_PHOTO:
                    if (resultCode == RESULT_OK) {
                        // Preview results replace the whole grid, so photos deselected in the
                        // preview are dropped.
                        snplMaintain.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    }
                    break;
            }
        }
    }

    /**
     * EasyPermissions calls this method again once both permissions are granted, so
     * onPermissionsGranted needs no body.
     */
    @AfterPermissionGranted(REQUEST_PHOTO_PERMISSION)
    private void choicePhotoWrapper() {
        // 拍照权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots are saved in imageDir, the same folder deleted after a successful
            // application.
            File takePhotoDir = new File(Constants.StoragePaths.imageDir);
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snplMaintain.getMaxItemCount() - snplMaintain.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build(), REQUEST_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_PHOTO_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can run the granted or denied callbacks
        // and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the photo permission request is answered. Denials for other codes are ignored.
        if (requestCode == REQUEST_PHOTO_PERMISSION) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 添加图片点击
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Every tap on the add cell goes through the permission check before the picker opens.
        choicePhotoWrapper();
    }

    /**
     * 移除图片点击
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing by position changes the list that getData returns, and so what gets uploaded.
        snplMaintain.removeItem(position);
    }

    /**
     * 图片点击
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview opens with all current photos shown and marked selected, starting at the
        // tapped one. Its result returns under REQUEST_PREVIEW_PHOTO.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(snplMaintain.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), REQUEST_PREVIEW_PHOTO);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        ToastUtils.show("排序发生变化");
    }
}
