/*
 * Shows and edits the signed-in user's profile. initView registers this activity on the default
 * EventBus and requests the profile; when the myinfo reply arrives, onSuccess stores it in
 * userBean, caches it, and showUserInfo fills the form. A new avatar goes through showPhotoDialog,
 * onActivityResult, a crop step and uploadAvatar, which all build file names from the shared
 * fileName field. A successful upload changes only the avatar field and the preview.
 * submitUserInfo then sends the name, gender, birthday text and avatar together; on success it
 * saves them locally, posts an update event and closes the screen.
 */
package com.zalvania.user.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.UserBean;
import com.zalvania.user.dialog.PhotoDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.CacheUtils;
import com.zalvania.user.utils.CropUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.PickerViewUtils;
import com.yalantis.ucrop.UCrop;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.cb_user_infomation_female)
    CheckBox cbUserInfoFemale;
    @BindView(R.id.cb_user_infomation_male)
    CheckBox cbUserInfoMale;
    @BindView(R.id.et_user_infomation_name)
    EditText etUserInfoName;
    /**
     * Set anew each time the photo dialog opens. onActivityResult and uploadAvatar build their
     * file names from it, so it must stay the same from opening the dialog until the upload.
     */
    private String fileName;
    /**
     * Starts as "1", the value a tap on the male box sets. submitUserInfo sends this value when
     * neither the server reply nor a click has changed it.
     */
    private String gender = "1";
    @BindView(R.id.iv_user_infomation_avatar)
    ImageView ivUserInfoAvatar;
    @BindView(R.id.iv_user_infomation_realname)
    ImageView ivUserInfoRealname;
    /**
     * Filled only by submitUserInfo, so the editmyinfo handler saves the name that was actually
     * sent.
     */
    private String name = "";
    /**
     * Holds a path relative to the server; image URLs are built by prefixing
     * SmartUserApplication.getImgUrl(). The value comes from the profile or from a later upload
     * and is sent unchanged on submit.
     */
    private String avatar = "";
    /**
     * Null until the myinfo request succeeds; the click handlers check it before reading from it.
     */
    private UserBean userBean;
    @BindView(R.id.tv_user_infomation_birth)
    TextView tvUserInfoBirth;
    @BindView(R.id.tv_user_infomation_email)
    TextView tvUserInfoEmail;
    @BindView(R.id.tv_user_infomation_phone)
    TextView tvUserInfoPhone;
    @BindView(R.id.tv_user_infomation_realname)
    TextView tvUserInfoRealname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_infomation;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        this.tvTitle.setText(getResources().getString(R.string.profile_infomation));
        registerEventBus();
        // The profile is requested on every start of this screen, and the form stays empty until
        // the reply arrives.
        requestUserInfo();
    }

    /**
     * Fills the form from userBean. It does nothing until the profile request has succeeded.
     */
    private void showUserInfo() {
        if (this.userBean != null) {
            this.avatar = this.userBean.getAvatar();
            // Example: with an image base B and a stored path p, the URL loaded is B followed by
            // p.
            GlideUtils.loadThumbnailImage(this.context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + this.userBean.getAvatar(), this.ivUserInfoAvatar);
            this.etUserInfoName.setText(this.userBean.getPersonName());
            // Puts the cursor after the name the field now holds, which is empty when the server
            // returns no name.
            this.etUserInfoName.setSelection(this.etUserInfoName.getText().length());
            this.tvUserInfoBirth.setText(this.userBean.getBirthday());
            this.tvUserInfoPhone.setText(this.userBean.getMobile());
            this.tvUserInfoEmail.setText(this.userBean.getEmail());
            this.gender = this.userBean.getGender();
            // "-1" clears both boxes, "0" checks female and "1" checks male. Any other value
            // leaves the boxes unchanged, but the field still takes the server value.
            switch (this.userBean.getGender()) {
                case "-1":
                    this.cbUserInfoFemale.setChecked(false);
                    this.cbUserInfoMale.setChecked(false);
                    break;
                case "0":
                    this.cbUserInfoFemale.setChecked(true);
                    this.cbUserInfoMale.setChecked(false);
                    break;
                case "1":
                    this.cbUserInfoFemale.setChecked(false);
                    this.cbUserInfoMale.setChecked(true);
                    break;
            }
            // Statuses "0" and "3" show the realname icon, the same two for which a tap opens
            // AuthActivity. "1" and "2" hide the icon, and any other value changes neither the
            // text nor the icon.
            switch (this.userBean.getIsauthentication()) {
                case "0":
                    this.tvUserInfoRealname.setText("未认证");
                    this.ivUserInfoRealname.setVisibility(View.VISIBLE);
                    return;
                case "1":
                    this.tvUserInfoRealname.setText("已认证");
                    this.ivUserInfoRealname.setVisibility(View.INVISIBLE);
                    return;
                case "2":
                    this.tvUserInfoRealname.setText("审核中");
                    this.ivUserInfoRealname.setVisibility(View.INVISIBLE);
                    return;
                case "3":
                    this.tvUserInfoRealname.setText("审核拒绝");
                    this.ivUserInfoRealname.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    @OnClick({R.id.btn_user_info, R.id.cb_user_infomation_male, R.id.cb_user_infomation_female, R.id.iv_user_infomation_avatar, R.id.tv_user_infomation_birth, R.id.tv_user_infomation_realname, R.id.tv_user_infomation_phone, R.id.tv_user_infomation_email, R.id.tv_user_infomation_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_user_infomation_male:
                // Both boxes are set explicitly, so tapping a box that is already ticked keeps it
                // ticked and exactly one box is ticked after any tap.
                this.cbUserInfoMale.setChecked(true);
                this.cbUserInfoFemale.setChecked(false);
                this.gender = "1";
                return;
            case R.id.cb_user_infomation_female:
                this.cbUserInfoMale.setChecked(false);
                this.cbUserInfoFemale.setChecked(true);
                this.gender = "0";
                return;
            case R.id.iv_user_infomation_avatar:
                showPhotoDialog();
                return;
            case R.id.tv_user_infomation_birth:
                // The picker gets the birth view and its current trimmed text. Whatever text that
                // view holds at submit time is sent as the birthday.
                PickerViewUtils.showDayPicker(this, false, true, false, this.tvUserInfoBirth, this.tvUserInfoBirth.getText().toString().trim(), "");
                return;
            case R.id.tv_user_infomation_phone:
                Intent phoneIntent = new Intent(this, BindingPhoneEmailActivity.class);
                phoneIntent.putExtra("bindingType", BindingPhoneEmailActivity.TYPE_PHONE);
                // A "content" extra is added only when a value exists, so the binding screen can
                // tell binding apart from changing.
                if (this.userBean != null && !TextUtils.isEmpty(this.userBean.getMobile())) {
                    phoneIntent.putExtra("content", this.userBean.getMobile());
                }
                startActivity(phoneIntent);
                return;
            case R.id.tv_user_infomation_email:
                Intent emailIntent = new Intent(this, BindingPhoneEmailActivity.class);
                emailIntent.putExtra("bindingType", BindingPhoneEmailActivity.TYPE_EMAIL);
                // Same rule as for the phone: "content" is added only for a non-empty email.
                if (this.userBean != null && !TextUtils.isEmpty(this.userBean.getEmail())) {
                    emailIntent.putExtra("content", this.userBean.getEmail());
                }
                startActivity(emailIntent);
                return;
            case R.id.tv_user_infomation_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                return;
            case R.id.tv_user_infomation_realname:
                // With no profile loaded, or with any status other than "0" or "3", the tap does
                // nothing.
                if (this.userBean != null && ("0".equals(this.userBean.getIsauthentication()) || "3".equals(this.userBean.getIsauthentication()))) {
                    Intent realnameIntent = new Intent(this, AuthActivity.class);
                    realnameIntent.putExtra("userName", this.userBean.getPersonName());
                    startActivity(realnameIntent);
                    return;
                }
                return;
            case R.id.btn_user_info:
                submitUserInfo();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh CropUtils is made on every result, including request codes that do not use it.
        CropUtils cropUtils = new CropUtils(this);
        switch (requestCode) {
            // Code 1 crops the Uri carried by the result intent and passes the current fileName
            // along.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        cropUtils.startCropActivity(selectedUri, this.fileName);
                        return;
                    } else {
                        ToastUtils.showToast(getString(R.string.toast_cannot_retrieve_selected_image));
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Code 2 reads no Uri from the intent; it crops imageDir/temp<fileName>.jpg,
                    // so a fileName of X gives tempX.jpg.
                    Uri cropSourceUri = Uri.fromFile(new File(Constants.StoragePaths.imageDir, "temp" + this.fileName + ".jpg"));
                    if (cropSourceUri != null) {
                        cropUtils.startCropActivity(cropSourceUri, this.fileName);
                        return;
                    } else {
                        ToastUtils.showToast(getString(R.string.toast_cannot_retrieve_selected_image));
                        return;
                    }
                } else {
                    return;
                }
            case UCrop.REQUEST_CROP:
                // result of the crop screen
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                    return;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LogUtils.d(this.TAG, "取消");
                    return;
                } else {
                    uploadAvatar();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The same failure toast appears whether or not UCrop returned a Throwable; a message is
     * logged only when one exists.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.d(this.TAG, "handleCropError: " + cropError.getMessage());
            ToastUtils.showToast("图片裁剪失败");
            return;
        }
        ToastUtils.showToast("图片裁剪失败");
    }

    private void showPhotoDialog() {
        // The name comes from the current time string and is passed to the dialog under
        // "mfileName". It is the same value that onActivityResult and uploadAvatar use later.
        this.fileName = AppUtils.getNowString();
        PhotoDialog photoDialog = new PhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfileName", this.fileName);
        photoDialog.setArguments(bundle);
        photoDialog.setOnTouchOutside(true);
        photoDialog.show(getSupportFragmentManager(), "");
    }

    private void uploadAvatar() {
        // Reads imageDir/new<fileName>.jpg, so a fileName of X uploads newX.jpg. The reply arrives
        // in onSuccess under "api/file/upload".
        File file = new File(Constants.StoragePaths.imageDir, "new" + this.fileName + ".jpg");
        if (file != null) {
            NetworkRequest.uploadFile(this.context, this.TAG, "api/file/upload", file, this);
        }
    }

    private void requestUserInfo() {
        // Sends only the auth headers; the reply is handled in onSuccess under the same path
        // string.
        NetworkRequest.postParams(this.context, this.TAG, "api/uapp/scoconsumerinfo/myinfo", SmartUserApplication.getAuthHeaders(), this);
    }

    private void submitUserInfo() {
        // Stored in the field so that the success handler saves the same name that was sent.
        this.name = this.etUserInfoName.getText().toString().trim();
        // An empty or all-space name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(this.name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        // Builds on the map returned by getAuthHeaders and adds the profile fields to it.
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // sno is read from the stored user settings, with 0 as the default.
        params.put("sno", PrefsStore.getAppSettingOrUserInfo("sno", 0));
        params.put("avatar", this.avatar);
        params.put("personname", this.name);
        params.put("gender", this.gender);
        params.put("birthday", this.tvUserInfoBirth.getText().toString().trim());
        NetworkRequest.postParams(this.context, this.TAG, "api/uapp/scoconsumerinfo/editmyinfo", params, this);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject result, String message) {
        // Routes by request path.
        switch (url) {
            // The case strings must match the path passed to NetworkRequest exactly. Here, any
            // code other than 200, or a missing data object, leaves userBean and the form
            // unchanged.
            case "api/uapp/scoconsumerinfo/myinfo":
                if (code == 200) {
                    JsonObject data = result.getAsJsonObject("data");
                    if (data != null) {
                        this.userBean = GsonUtils.jsonToBean(data.toString(), UserBean.class);
                        CacheUtils.saveUserInfo(this.userBean);
                        showUserInfo();
                        return;
                    }
                    return;
                }
                return;
            case "api/uapp/scoconsumerinfo/editmyinfo":
                // The server message is shown for any code; only a 200 saves locally, posts
                // "updateProfilePageInfo" and closes the screen.
                ToastUtils.showToast(message);
                if (code == 200) {
                    // The stored values are the ones just sent, with the birthday read from the
                    // view again.
                    PrefsStore.putUserInfo("name", this.name);
                    PrefsStore.putUserInfo("avatar", this.avatar);
                    PrefsStore.putUserInfo("sex", this.gender);
                    PrefsStore.putUserInfo("birthday", this.tvUserInfoBirth.getText().toString().trim());
                    EventBus.getDefault().post(new EventBusMsgBean("updateProfilePageInfo"));
                    finish();
                    return;
                }
                return;
            case "api/file/upload":
                // The image directory is emptied before the code is checked, here and in
                // onFailure, so local image files are removed after every upload attempt.
                FileUtils.deleteFilesInDir(Constants.StoragePaths.imageDir);
                if (code == 200) {
                    JsonObject data = result.getAsJsonObject("data");
                    if (data != null) {
                        // The new path replaces avatar only in memory; the profile on the server
                        // keeps the old avatar until submitUserInfo sends this one.
                        this.avatar = data.get("fileurl").getAsString();
                        GlideUtils.loadThumbnailImage(this.context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + this.avatar, this.ivUserInfoAvatar);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(String url, String message) {
        // Only upload failures clear files; failures of the other two requests do nothing here.
        if (url.equals("api/file/upload")) {
            FileUtils.deleteFilesInDir(Constants.StoragePaths.imageDir);
        }
    }

    /**
     * Reloads the profile when "updateUserPageInfo" is posted and ignores other messages.
     * BACKGROUND mode delivers the event off the main thread when it is posted from the main
     * thread.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.BACKGROUND)
    public void onEventGetUserInfo(EventBusMsgBean msgBean) {
        switch (msgBean.getMessage()) {
            case "updateUserPageInfo":
                requestUserInfo();
                return;
            default:
                return;
        }
    }

    private void registerEventBus() {
        // The isRegistered check keeps a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the finished activity.
        unregisterEventBus();
    }
}
