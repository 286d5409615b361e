/*
 * Collects a problem report from the signed-in owner: a room picked in a dialog, up to a grid's
 * worth of photos and a text description, shown next to the name, phone and community read from
 * stored settings. Pressing submit uploads any photos first. The upload reply joins the returned
 * URLs into `imageUrls` and then calls `submitFeedback`; with no photos, `imageUrls` is cleared
 * and `submitFeedback` runs at once. `submitFeedback` checks the room and the description only at
 * that point, so photos are uploaded before the form is checked. Both replies come back through
 * `onSuccess`, which tells them apart by endpoint path; a successful post deletes the camera
 * folder and closes the screen.
 */
package com.zalvania.user.profile.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.zalvania.user.dialog.BuildingDialog;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.global.Constants;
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
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_feedback_name)
    TextView tvFeedbackName;
    @BindView(R.id.tv_feedback_phone)
    TextView tvFeedbackPhone;
    @BindView(R.id.tv_feedback_community)
    TextView tvFeedbackCommunity;
    @BindView(R.id.tv_feedback_building)
    TextView tvFeedbackBuilding;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.snpl_feedback_photos)
    BGASortableNinePhotoLayout snplFeedback;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PREVIEW_PHOTO = 2;
    private static final int REQUEST_CODE_PHOTO_PERMISSION = 3;

    /**
     * Stays null until a room is tapped in the dialog, and `submitFeedback` refuses to post while
     * it is null.
     */
    private BuildingDetailBean selectedBuilding;
    /**
     * Comma-joined URLs of uploaded photos, sent as "imgs". It is reset to "" when the grid is
     * empty, so URLs from an earlier upload are not sent after every photo has been removed.
     */
    private String imageUrls = "";
    /**
     * Both community values are read once in `initView`; `communitySno` goes to the room dialog
     * and to the post.
     */
    private String communityName = "";
    private String communitySno = "";
    private List<BuildingDetailBean> buildingList = new ArrayList<>();

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.profile_feedback));
        // A key that is not stored reads as "", so the labels show blank rather than failing.
        communityName = PrefsStore.getAppSettingOrUserInfo("community_name", "");
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
        tvFeedbackName.setText("您好，" + PrefsStore.getAppSettingOrUserInfo("name", "") + "业主");
        tvFeedbackPhone.setText(PrefsStore.getAppSettingOrUserInfo("mobile", ""));
        tvFeedbackCommunity.setText(communityName);
    }

    @Override
    protected void initData() {
        // Routes the grid's add, delete, tap and reorder events to the callbacks below.
        snplFeedback.setDelegate(this);
    }

    @OnClick({R.id.btn_simple_feedback, R.id.tv_feedback_building})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_simple_feedback:
                // Local photo paths in the grid's current order, which is the order they are
                // uploaded in.
                List<String> images = snplFeedback.getData();
                if (images != null && images.size() > 0) {
                    uploadImages(images);
                } else {
                    imageUrls = "";
                    submitFeedback();
                }
                break;
            case R.id.tv_feedback_building:
                showBuildingDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is applied only on RESULT_OK, and `addMoreData` appends it to the photos
        // already shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            snplFeedback.addMoreData(selectedPhotos);
        } else if (requestCode == REQUEST_CODE_PREVIEW_PHOTO) {
            // 预览页返回时不论结果码都同步已选图片
            snplFeedback.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_PHOTO_PERMISSION)
    private void choicePhotoWrapper() {
        //文件读写权限和相机权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Camera shots are written to this directory, which is deleted once the feedback is
            // sent.
            File takePhotoDir = new File(Constants.StoragePaths.imageDir);
            // The picker may add only the free slots: for example, with a grid limit of 9 and 4
            // photos shown, `maxChooseCount` is 9 - 4 = 5.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snplFeedback.getMaxItemCount() - snplFeedback.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // If the user grants the permissions, EasyPermissions runs this method again through
            // the annotation, which opens the picker.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PHOTO_PERMISSION, perms);
        }
    }

    /**
     * 申请权限结果回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call
        // `onPermissionsGranted`/`onPermissionsDenied` and re-run the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_PHOTO_PERMISSION) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The grid's add cell is the only entry to the permission check and the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snplFeedback.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview with the grid's photos both shown and selected. Its result, under
        // `REQUEST_CODE_PREVIEW_PHOTO`, replaces the grid content in `onActivityResult`.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(snplFeedback.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PREVIEW_PHOTO);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // The grid keeps the new order itself; this callback only shows a toast.
        ToastUtils.show("排序发生变化");
    }

    private void showBuildingDialog() {
        BuildingDialog dialog = new BuildingDialog();
        Bundle bundle = new Bundle();
        // The community serial is passed so the dialog can list rooms for this community.
        bundle.putString("communitySno", communitySno);
        dialog.setArguments(bundle);
        dialog.setOnTouchOutside(true);
        dialog.setOnDialogItemClickListener(new BuildingDialog.onDialogItemClickListener() {
            @Override
            public void dialogItemClick(BuildingDetailBean building) {
                selectedBuilding = building;
                // The label joins building, unit and room names with no separator.
                tvFeedbackBuilding.setText(selectedBuilding.getBuildingName() + selectedBuilding.getUnitName() + selectedBuilding.getRoomName());
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void uploadImages(List<String> images) {
        // The reply arrives in `onSuccess` under the same path string, which is how that method
        // recognises an upload.
        NetworkRequest.uploadFiles(context, TAG, "api/file/uploadmutil", images, this);
    }

    private void submitFeedback() {
        // Trimmed first, so a description of only spaces counts as empty.
        String feedback = etFeedback.getText().toString().trim();
        // The room is checked before the description, so only the first missing item is reported.
        if (null == selectedBuilding) {
            ToastUtils.show("请选择当前房屋");
            return;
        } else if (feedback.isEmpty()) {
            ToastUtils.show("请填写问题描述");
            return;
        }
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("imgs", imageUrls);
        params.put("communitysno", communitySno);
        params.put("communityname", communityName);
        params.put("buildingsno", selectedBuilding.getBuildingSno());
        params.put("buildingname", selectedBuilding.getBuildingName());
        params.put("unitsno", selectedBuilding.getUnitSno());
        params.put("unitname", selectedBuilding.getUnitName());
        params.put("roomsno", selectedBuilding.getRoomSno());
        params.put("roomname", selectedBuilding.getRoomName());
        params.put("problemdesc", feedback);
        // This path must match the second case in `onSuccess`.
        NetworkRequest.postParams(this, TAG, "api/uapp/scofeedbackrecord/add", params, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject responseObj, String msg) {
        switch (url) {
            case "api/file/uploadmutil":
                // The camera directory is kept until the feedback is sent, since a refused form
                // or a failed request uploads the photos again.
                if (code == 200) {
                    JsonObject jsonObject = responseObj.getAsJsonObject("data");
                    JsonArray jsonArray = jsonObject.getAsJsonArray("fileurls");
                    StringBuilder imagesUrl = new StringBuilder();
                    if (null != jsonArray && jsonArray.size() > 0) {
                        // Appends every URL followed by a comma, then drops the last character:
                        // ["a","b"] gives "a,b," and then "a,b".
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String urlEffective = jsonArray.get(i).getAsString();
                            imagesUrl.append(urlEffective + ",");
                        }
                        imageUrls = imagesUrl.toString().substring(0, imagesUrl.toString().length() - 1);
                    } else {
                        imageUrls = "";
                    }
                    // The form can still be refused here, for a missing room or description, after
                    // the photos are already on the server.
                    submitFeedback();
                } else {
                    // A non-200 upload shows the server message and does not submit.
                    ToastUtils.show(msg);
                }
                break;
            case "api/uapp/scofeedbackrecord/add":
                // The server message is shown whatever the code; only a 200 clears the camera
                // folder and closes the screen.
                ToastUtils.show(msg);
                if (code == 200) {
                    FileUtils.deleteDir(Constants.StoragePaths.imageDir);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        // A failed upload or submission leaves the screen open with no message, and the camera
        // files stay for another try.
    }
}
