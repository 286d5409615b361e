/*
 * Shows a bottom sheet offering to take a photo with the camera or pick one from the gallery, and
 * launches the chosen system screen for a result on the host activity. Each tap first checks its
 * runtime permissions through PermissionHelper. If they are missing it asks for them, and the
 * answer flows through onRequestPermissionsResult into EasyPermissions and back to
 * onPermissionsGranted, which resumes the same choice by its request code. The sheet dismisses
 * itself before launching either screen, and the request codes 1 (gallery) and 2 (camera) reach
 * the activity, not this fragment.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvania.user.R;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.utils.UriFromPathUtils;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.LogUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoDialog extends DialogFragment implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "PhotoDialog";

    /**
     * Argument key for the name part of the camera's temporary file; the arguments must be set,
     * since onCreateView reads getArguments() without a null check.
     */
    public static final String PARAMS_FILE_NAME = "mfileName";
    protected Activity mActivity;
    private TextView tvTakeCamera;
    private TextView tvChoosePhoto;
    private TextView tvCancel;

    private String mFileName;
    /**
     * Read only in onCreateView, so setOnTouchOutside has to be called before the dialog's view is
     * created to have any effect; by default a tap outside doesn't close the sheet.
     */
    private boolean onTouchOutside = false;

    public PhotoDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as an Activity because both launches use Activity.startActivityForResult, so their
        // results arrive in the host activity's onActivityResult.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied once the dialog is showing so the window spans the full screen width and is only
        // as tall as its content; with the bottom gravity set in onCreateView this makes it a
        // bottom sheet.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFileName = getArguments().getString(PARAMS_FILE_NAME);

        // 去掉dialog的标题，需要在setContentView()之前
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(onTouchOutside); // 外部点击取消

        View view = inflater.inflate(R.layout.dialog_photo, null);

        initView(view);

        return view;
    }

    private void initView(View view) {

        tvTakeCamera = view.findViewById(R.id.tv_dialog_photo_camera);
        tvChoosePhoto = view.findViewById(R.id.tv_dialog_photo_album);
        tvCancel = view.findViewById(R.id.tv_dialog_cancel);

        tvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionCameraTask();
            }
        });

        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionWriteAndReadTask();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDialog.this.dismiss();
            }
        });
    }

    // ==================Easy Permissions========================
    public void permissionCameraTask() {
        // The image folder is prepared before either branch so the camera's output file has a
        // directory to be written into once the capture starts.
        AppUtils.createOrExistsDir(Constants.StoragePaths.imageDir);
        if (PermissionHelper.hasPermissions(
                SmartUserApplication.getAppContext(),
                PermissionConstants.CAMERA_STORAGE_PERMISSIONS)) {
            // Have permission, do the thing!
            chooseImageFromCamera();
        } else {
            // Ask for the permissions
            PermissionHelper.requestPermissions(
                    PhotoDialog.this,
                    "为了正常使用，请允许相机权限和文件读写权限!",
                    PermissionConstants.CAMERA_CODE,
                    PermissionConstants.CAMERA_STORAGE_PERMISSIONS);
        }
    }

    public void permissionWriteAndReadTask() {
        AppUtils.createOrExistsDir(Constants.StoragePaths.imageDir);
        // Gallery picking needs only the storage group while the camera path also needs camera
        // permission; the two request codes let onPermissionsGranted resume the right action.
        if (PermissionHelper.hasPermissions(
                SmartUserApplication.getAppContext(),
                PermissionConstants.STORAGE_PERMISSIONS)) {
            // Have permission, do the thing!
            chooseImageFromGallery();
        } else {
            // Ask for the permissions
            PermissionHelper.requestPermissions(
                    PhotoDialog.this,
                    "为了正常使用，请允许文件读写权限!",
                    PermissionConstants.STORAGE_CODE,
                    PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    private void chooseImageFromGallery() {
        // Dismissing first still leaves mActivity referenced, so the launch below works after the
        // sheet is gone.
        PhotoDialog.this.dismiss();

        Intent intentGallery = new Intent(Intent.ACTION_PICK, null);
        intentGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The host activity has to tell a gallery result apart by request code 1 and read the
        // picked image from the returned intent.
        mActivity.startActivityForResult(intentGallery, 1);
    }

    private void chooseImageFromCamera() {
        PhotoDialog.this.dismiss();

        // 用于保存调用相机拍照后所生成的文件
        File fileTemp = new File(Constants.StoragePaths.imageDir, "temp" + mFileName + ".jpg");

        // 跳转到调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is only launched when some app can handle the intent; without one the sheet
        // just closes.
        if (intentCamera.resolveActivity(mActivity.getPackageManager()) != null) {   //判断是否有相机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, UriFromPathUtils.getUriFromPath(fileTemp));
                intentCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTemp));
            }
            // Request code 2 marks a camera result for the host activity.
            mActivity.startActivityForResult(intentCamera, 2);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.debug(TAG, "requestCode: " + requestCode + "====" + perms.toString());
        // Only the two codes requested by this dialog are handled; any other code is ignored.
        switch (requestCode) {
            case PermissionConstants.STORAGE_CODE: {
                chooseImageFromGallery();
                break;
            }
            case PermissionConstants.CAMERA_CODE:
                chooseImageFromCamera();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The app settings screen is offered only when at least one denied permission is set to
        // never ask again; a plain denial does nothing, and tapping the option again asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
            new AppSettingsDialog.Builder(mActivity)
                    .setTitle("需要权限")
                    .setRationale("我们需要相关权限，才能实现功能，点击确定，将转到应用的设置界面，请开启应用的相关权限。")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which splits it into granted and denied
        // permissions and calls the two callbacks above on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
