/*
 * Shows a share sheet anchored to the bottom of the screen. Its buttons pick a SHARE_MEDIA
 * platform and then share either a web link or a local photo through the Umeng ShareAction API.
 * Fragment arguments read in onCreateView decide the mode: with the photo flag set, every platform
 * shares the file at strSharePhotoPath, and otherwise a UMWeb is built from the fields set by
 * setShareInfo. QQ and QZONE taps first pass a storage permission check. When that permission is
 * missing, EasyPermissions later calls onPermissionsGranted, which resumes the share with the
 * platform still held in share_media, and every share outcome shows a toast and dismisses the
 * dialog.
 */
package com.zalvania.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvania.user.R;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yunfu.libutil.FileUtils;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareDialog extends DialogFragment implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ShareDialog";
    /**
     * Keys read from the fragment arguments in onCreateView; the boolean defaults to false, so a
     * missing key means link sharing.
     */
    public static final String PARAMS_IS_SHARE_PHOTO = "share_photo";// 是否是分享图片
    public static final String PARAMS_FILE_NAME = "file_name";// 图片路径

    /**
     * Set in onAttach and used as the context for every UMImage and ShareAction, so sharing needs
     * the fragment to be attached.
     */
    protected Activity mActivity;

    /**
     * These are filled in by ShareDialog_ViewBinding, which also routes clicks on these views to
     * onViewClicked; unbind in onDestroyView clears them.
     */
    @BindView(R.id.tv_share_wx)
    TextView tvShareWx;
    @BindView(R.id.tv_share_wx_circle)
    TextView tvShareWxCircle;
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.tv_share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.tv_share_sina)
    TextView tvShareWeibo;
    @BindView(R.id.tv_dialog_share_cancel)
    TextView tvDialogShareCancel;
    Unbinder unbinder;

    private boolean isSharePhoto = false;

    /**
     * Holds the platform of the last tap, because the QQ and QZONE path may finish after an
     * asynchronous permission request and then reads the platform from here.
     */
    private SHARE_MEDIA share_media; // 分享平台
    /**
     * Defaults used in link mode unless setShareInfo replaces them before a button is tapped.
     */
    private String shareUrl = "http://mobile.umeng.com/social";
    private String shareTitle = "智慧社区";
    private String shareContent = "my description";
    private String shareImgurl = "";
    private String strSharePhotoPath; // 分享图片路径
    /**
     * Only read in onCreateView, so changing it after the view is created has no effect.
     */
    private boolean onTouchOutside = false;

    /**
     * 设置是否能点击Dialog外部区域关闭页面；默认设置为false
     */
    public ShareDialog setOnTouchOutside(boolean onTouchOutside) {
        // Returns this so it can be chained before the dialog is shown.
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widens the window to the full screen width and lets the height follow the content, which
        // together with bottom gravity makes a bottom sheet; it is reapplied on every resume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the flag stays false and strSharePhotoPath stays null, which only
        // matters in photo mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSharePhoto = bundle.getBoolean(PARAMS_IS_SHARE_PHOTO, false);
            strSharePhotoPath = bundle.getString(PARAMS_FILE_NAME, "");
        }
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does only after this method returns.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        getDialog().setCanceledOnTouchOutside(onTouchOutside);

        // Inflated with a null parent because the dialog window, not a container, hosts the view.
        View view = inflater.inflate(R.layout.dialog_share, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_wx_circle, R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_sina, R.id.tv_dialog_share_cancel})
    public void onViewClicked(View view) {

        // QQ and QZONE go through the storage permission check before sharing, while the other
        // platforms share at once; the platform is stored first because both paths read
        // share_media.
        switch (view.getId()) {
            case R.id.tv_dialog_share_cancel:
                dismiss();
                break;
            case R.id.tv_share_wx:
                share_media = SHARE_MEDIA.WEIXIN;
                shareUrl();
                break;
            case R.id.tv_share_wx_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareUrl();
                break;
            case R.id.tv_share_qq:
                share_media = SHARE_MEDIA.QQ;
                permissionWriteAndReadTask();
                break;
            case R.id.tv_share_qzone:
                share_media = SHARE_MEDIA.QZONE;
                permissionWriteAndReadTask();
                break;
            case R.id.tv_share_sina:
                share_media = SHARE_MEDIA.SINA;
                shareUrl();
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享的url
     *
     * @param shareUrl     分享的url
     * @param shareTitle   分享的title
     * @param shareDesc    分享的描述
     * @param shareImgUrl  分享显示小图的url
     */
    public void setShareInfo(String shareUrl, String shareTitle, String shareDesc, String shareImgUrl) {
        // An empty or null shareUrl makes shareUrl return without sharing in link mode, and an
        // empty or null shareImgUrl falls back to the launcher icon; call this before a platform
        // is tapped.
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareImgurl = shareImgUrl;
        this.shareContent = shareDesc;
    }

    /**
     * 分享本地图片
     */
    public void shareImageLocal() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves both dimensions, so a 4000x3000 photo decodes as 2000x1500, a
        // quarter of the pixels and memory.
        options.inSampleSize = 2;     // 按一半尺寸解码
        final Bitmap bitmap = BitmapFactory.decodeFile(strSharePhotoPath, options);
        // The same decoded bitmap serves as both the shared image and its thumbnail.
        UMImage umImage = new UMImage(mActivity, bitmap);
        UMImage thumb =  new UMImage(mActivity, bitmap);
        umImage.setThumb(thumb);

        new ShareAction(mActivity)
                .withMedia(umImage)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享图文链接；分享图片时改为分享本地图片
     */
    public void shareUrl() {

        // Photo mode takes over for every platform, so the URL fields are ignored then.
        if (isSharePhoto) {
            shareImageLocal();
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setDescription(shareContent);

        if (TextUtils.isEmpty(shareImgurl)) {
            umWeb.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
        } else if (shareImgurl.contains("http://") || shareImgurl.contains("https://")) {
            umWeb.setThumb(new UMImage(mActivity, shareImgurl));
        } else {
            umWeb.setThumb(new UMImage(mActivity, SmartUserApplication.getImgUrl() + shareImgurl));
        }

        new ShareAction(mActivity)
                .withMedia(umWeb)
                .setPlatform(share_media)
                .setCallback(shareListener)
                .share();

    }

    /**
     * Used by both share paths; each of the three outcome callbacks ends by dismissing the dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
            // The "share_success" message carries the tag given when the dialog was shown, letting
            // subscribers match the event to this dialog.
            String tag = getTag();
            EventBusMsgBean eventBusMsgBean = new EventBusMsgBean("share_success", tag);
            EventBus.getDefault().post(eventBusMsgBean);
            // In photo mode the image directory is deleted once the share ends, whether it
            // succeeded, failed or was cancelled.
            if (isSharePhoto) {
                FileUtils.deleteDir(Constants.StoragePaths.imageDir);
            }
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (isSharePhoto) {
                FileUtils.deleteDir(Constants.StoragePaths.imageDir);
            }
            ToastUtils.show("分享失败" + t.getMessage());
            LogUtils.log(TAG, t.getMessage());
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (isSharePhoto) {
                FileUtils.deleteDir(Constants.StoragePaths.imageDir);
            }
            ToastUtils.show("分享取消");
            dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that shares returning through an activity result
        // can complete and reach shareListener.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查文件读写权限，已有则分享，否则申请
     */
    public void permissionWriteAndReadTask() {
        // With the permission already held the share runs at once; otherwise the answer arrives
        // later through onRequestPermissionsResult under STORAGE_CODE.
        if (PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(), PermissionConstants.STORAGE_PERMISSIONS)) {
            shareUrl();
        } else {
            PermissionHelper.requestPermissions(this, "为了正常使用，请允许文件读写权限!", PermissionConstants.STORAGE_CODE, PermissionConstants.STORAGE_PERMISSIONS);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        LogUtils.log(TAG, "requestCode: " + requestCode + "====" + list.toString());
        // Only the storage request code resumes the share, and it uses share_media as set by the
        // tap that triggered the request.
        if (requestCode == PermissionConstants.STORAGE_CODE) {
            shareUrl();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 拒绝并勾上了不再提示的操作，给予弹窗提示
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
            new AppSettingsDialog.Builder(mActivity)
                    .setTitle("需要权限")
                    .setRationale("我们需要相关权限，才能实现功能，点击确定，将转到应用的设置界面，请开启应用的相关权限。")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set once onCreateView runs, hence the null check; unbinding clears the
        // view fields and click listeners.
        if (unbinder != null)
            unbinder.unbind();
    }

}
