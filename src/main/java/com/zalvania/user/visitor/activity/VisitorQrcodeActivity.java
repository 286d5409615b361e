/*
 * Shows a visitor pass and lets the user save it to the gallery or share it as an image. initView
 * reads the community name, leave time and QR content from the launching intent, then fills two
 * text views and a 300dp square QR bitmap. Both buttons go through the storage permission check
 * and then snapshot the QR layout from its drawing cache after a 100 ms delay. The saveToGallery
 * flag, set by the click, decides whether the written JPEG goes into the media store or to a share
 * dialog. Permission results come back through EasyPermissions callbacks, which resume the same
 * capture path.
 */
package com.zalvania.user.visitor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.dialog.ShareDialog;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.utils.ZXingUtils;
import com.umeng.socialize.UMShareAPI;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.DensityUtils;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VisitorQrcodeActivity extends BaseActivity implements EasyPermissions
        .PermissionCallbacks {

    @BindView(R.id.ll_visitor_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.iv_visitor_qrcode)
    ImageView ivVisitorQrcode;
    @BindView(R.id.tv_visitor_qrcode_address)
    TextView tvVisitorQrcodeAddress;
    @BindView(R.id.tv_visitor_qrcode_expire_time)
    TextView tvVisitorQrcodeExpireTime;
    /**
     * Extra keys the caller must use; a missing bundle or missing key leaves the matching field as
     * an empty string, so an empty QR content string is what reaches ZXingUtils.
     */
    public static final String EXTRA_COMMUNITY_NAME = "community_name";
    public static final String EXTRA_LEAVE_TIME = "leave_time";
    public static final String EXTRA_QRCODE = "qrcode";
    private String communityName = "";
    private String leaveTime = "";
    private String qrcodeContent = "";
    /**
     * Written by each button click before the permission check and read in savePicture, possibly
     * only after the permission dialog returns, so it carries the user's choice across that
     * asynchronous gap.
     */
    private boolean saveToGallery = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * delayed capture runs on that same thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_visitor_qrcode));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            communityName = bundle.getString(EXTRA_COMMUNITY_NAME, "");
            leaveTime = bundle.getString(EXTRA_LEAVE_TIME, "");
            qrcodeContent = bundle.getString(EXTRA_QRCODE, "");
        }
        showQrcodeInfo();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_qrcode;
    }

    private void showQrcodeInfo() {
        tvVisitorQrcodeAddress.setText(communityName);
        // The leave time is wrapped in a coloured font span through Html.fromHtml, and a fixed
        // suffix text follows it.
        tvVisitorQrcodeExpireTime.setText(Html.fromHtml("<font color= '#FF8C33'>" + leaveTime
                + "</font>  离开"));
        // Width and height are both 300dp converted to pixels, so the QR image keeps the same
        // physical size on any screen density.
        Bitmap qrBitmap = ZXingUtils.createQRImage(qrcodeContent, DensityUtils.dp2px(this, 300.0F),
                DensityUtils.dp2px(this, 300.0F));
        ivVisitorQrcode.setImageBitmap(qrBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to UMShareAPI, not only to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(String url, int code, JsonObject response, String displayStr) {

    }

    @Override
    public void onFailure(String url, String errorDesc) {

    }

    @OnClick({R.id.btn_visitor_qrcode_save, R.id.btn_visitor_qrcode_share})
    public void onViewClicked(View view) {
        // Both buttons take the same permission-then-capture path; only the flag differs. Any
        // other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_visitor_qrcode_save:
                saveToGallery = true;
                checkStoragePermission();
                break;
            case R.id.btn_visitor_qrcode_share:
                saveToGallery = false;
                checkStoragePermission();
                break;
        }
    }

    /**
     * Checks storage permission, then either captures at once or asks with request code
     * STORAGE_CODE.
     */
    public void checkStoragePermission() {
        boolean hasPermissions = PermissionHelper.hasPermissions(SmartUserApplication
                .getAppContext(), PermissionConstants.STORAGE_PERMISSIONS);
        if (hasPermissions) {
            captureQrcodeLayout();
        } else {
            // The request is asynchronous: its outcome arrives through onRequestPermissionsResult
            // and then onPermissionsGranted or onPermissionsDenied, which capture or show a toast.
            PermissionHelper.requestPermissions(this, "为了正常使用，请允许文件读写权限!", PermissionConstants.STORAGE_CODE,
                    PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    private void captureQrcodeLayout() {
        // With the drawing cache enabled and built, getDrawingCache later returns a bitmap of the
        // layout as currently drawn.
        llQrcode.setDrawingCacheEnabled(true);
        llQrcode.buildDrawingCache();

        // The capture runs 100 ms later; the cache is destroyed only after savePicture has
        // finished writing, because the bitmap it returned is held by that cache.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = llQrcode.getDrawingCache();
                savePicture(bitmap);
                llQrcode.destroyDrawingCache();
            }
        }, 100);
    }

    public void savePicture(Bitmap bm) {
        // getDrawingCache can return null; in that case only a debug log is written and the user
        // sees no toast.
        if (bm == null) {
            LogUtils.d(TAG, "savePicture: ------图片为空------");
            return;
        }
        // A millisecond timestamp name gives each capture a new file in the image directory.
        String imageName = System.currentTimeMillis() + ".jpg";
        AppUtils.createOrExistsDir(Constants.StoragePaths.imageDir);
        File file = new File(Constants.StoragePaths.imageDir, imageName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // The stream is closed in finally even if compress or flush throws; an IOException
            // from creating, opening, writing or closing the file shows the failure toast and
            // stops before either branch below.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        }
        // Reached only when the file was written.
        if (saveToGallery) {
            try {
                // The gallery answers null when it could not take the image.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), file
                        .getAbsolutePath(), imageName, null);
                if (url == null) {
                    throw new FileNotFoundException(file.getPath());
                }
                // The returned content URI is resolved back to a file path so the media scanner
                // broadcast can name that file.
                notifyMediaScanner(new File(getRealPathFromUri(Uri.parse(url))));
                ToastUtils.show("保存成功");
            } catch (FileNotFoundException e) {
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }
            // This runs whether the insert succeeded or not, and it removes the whole image
            // directory, including the JPEG just written.
            FileUtils.deleteDir(Constants.StoragePaths.imageDir);
        } else {
            // The share branch keeps the file on disk and passes its path to the dialog under
            // "file_name", with "share_photo" set to true.
            ShareDialog sd = new ShareDialog();
            Bundle args = new Bundle();
            args.putString("file_name", file.getPath());
            args.putBoolean("share_photo", true);
            sd.setArguments(args);
            sd.setOnTouchOutside(true);
            sd.show(getSupportFragmentManager(), "");
        }
    }

    private void notifyMediaScanner(File file) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        sendBroadcast(scanIntent);
    }

    /**
     * Reads the DATA column of the first row the query returns for the URI.
     */
    private String getRealPathFromUri(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // requestCode is not checked, so any grant resumes the capture using the flag from the
        // last click.
        captureQrcodeLayout();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On any denial only a toast is shown, and nothing is captured.
        ToastUtils.show("没有权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
