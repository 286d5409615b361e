/*
 * Shows one property notice fetched by its serial number, with title, author, time, view count, a
 * like icon and a banner of images, and lets the user like it, share it and preview its images
 * full screen. Every request goes through NetworkRequest with this activity as callback and its
 * URL path as tag, so onSuccess branches on that path to update state and views. The like state
 * lives in zanState, set from the loaded notice and changed to "1" after a successful like, while
 * imageUrls is filled from the notice and read by both the banner and the preview. Sharing takes
 * two steps: the share request opens a ShareDialog, and a later "share_success" EventBus message
 * carrying this TAG records the share with the server.
 */
package com.zalvania.user.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.permission.PermissionConstants;
import com.zalvania.user.permission.PermissionHelper;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.NoticeBean;
import com.zalvania.user.bean.ShareInfoBean;
import com.zalvania.user.dialog.ShareDialog;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.Constants;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.yunfu.libutil.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class NoticeDetailActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key for the notice serial number; a missing extra leaves noticeSno at 0, and
     * the detail request is still sent with that value.
     */
    public static final String EXTRA_NOTICE_SNO = "noticeSno";
    private static final int REQUEST_ZAN = 1;
    private static final int REQUEST_SHARE = 2;
    @BindView(R.id.tv_notice_detail_title)
    TextView tvNoticeDetailTitle;
    @BindView(R.id.iv_notice_detail_avatar)
    ImageView ivNoticeDetailAvatar;
    @BindView(R.id.tv_notice_detail_user)
    TextView tvNoticeDetailUser;
    @BindView(R.id.tv_notice_detail_time)
    TextView tvNoticeDetailTime;
    @BindView(R.id.tv_notice_detail_content)
    TextView tvNoticeDetailContent;
    @BindView(R.id.banner_notice_detail)
    BGABanner bannerNoticeDetail;
    @BindView(R.id.tv_notice_detail_view_count)
    TextView tvNoticeDetailViewCount;
    @BindView(R.id.iv_notice_detail_zan)
    ImageView ivZan;
    @BindView(R.id.iv_notice_detail_share)
    ImageView ivShare;

    /**
     * Serial number of the shown notice, sent as "sno" for the detail request and as "noticesno"
     * for likes and shares.
     */
    private int noticeSno = 0;
    private NoticeBean noticeBean;
    /**
     * Like state as text: "0" allows a like request, "1" means already liked; it stays null until
     * the detail has loaded.
     */
    private String zanState;
    private ShareInfoBean shareInfo;
    /**
     * Full image URLs built from the notice's image paths; the banner adapter and previewImages
     * both index into this same list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Banner position last tapped, -1 until then; the banner click sets it just before the
     * permission check leads to previewImages.
     */
    private int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_notice_detail));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeSno = bundle.getInt(EXTRA_NOTICE_SNO, 0);
        }
        // Registered here and removed in onDestroy, so share_success messages reach this screen
        // only while it exists.
        registerEventBus();
        // The response is handled in onSuccess, which parses it and calls bindNoticeData; until
        // then the views keep their layout defaults.
        loadNoticeDetail();
    }

    @Override
    protected void initData() {

    }

    /**
     * 绑定数据
     */
    private void bindNoticeData() {
        if (noticeBean != null) {
            tvNoticeDetailTitle.setText(noticeBean.getTitle());
            tvNoticeDetailContent.setText(noticeBean.getContent());
            // The avatar field holds a path relative to the image base URL, so it is prefixed
            // before loading, with ic_default_square passed as the placeholder.
            String avatarUrl = SmartUserApplication.getImgUrl() + noticeBean.getAvatar();
            GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_square, avatarUrl, ivNoticeDetailAvatar);
            tvNoticeDetailUser.setText(noticeBean.getPersonName());
            tvNoticeDetailTime.setText(noticeBean.getCreateTime());
            // For example, a browse count of 12 is shown as "浏览12次".
            tvNoticeDetailViewCount.setText("浏览" + noticeBean.getBrowses() + "次");
            zanState = noticeBean.getIszan();
            // Only "0" and "1" change the icon; any other value, or none, leaves the layout icon as
            // it is.
            switch (zanState == null ? "" : zanState) {
                case "0":
                    ivZan.setImageResource(R.mipmap.ic_detail_like_unchecked);
                    break;
                case "1":
                    ivZan.setImageResource(R.mipmap.ic_notice_like_checked);
                    break;
            }
            // 处理图片
            String imagePaths = noticeBean.getImageurls();
            if (imagePaths != null && !imagePaths.isEmpty()) {
                // Paths are comma-separated: "a.jpg,b.jpg" gives two entries, each prefixed with
                // the image base URL; String.split drops trailing empty pieces, so "a.jpg," gives
                // one entry.
                String[] imgs = imagePaths.split(",");
                if (imgs != null && imgs.length > 0) {
                    for (int i = 0; i < imgs.length; i++) {
                        String imgUrl = SmartUserApplication.getImgUrl() + imgs[i];
                        imageUrls.add(imgUrl);
                    }
                }
            }
            // Called even when the list is empty, in which case the banner has no items to show or
            // tap.
            setupBanner(imageUrls);
        }
    }

    /**
     * 设置banner
     */
    private void setupBanner(List imageList) {
        // A tap on a banner item records its position and then goes through the storage permission
        // check to the full-screen preview.
        bannerNoticeDetail.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                currentIndex = position;
                checkStoragePermission();
            }
        });

        bannerNoticeDetail.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String imgUrl, int position) {
                // The adapter reads from the list passed in, which is imageUrls, so a banner
                // position matches the index previewImages uses.
                GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_rectangle, imageList.get(position).toString(), itemView);
            }
        });

        bannerNoticeDetail.setData(imageList, null);
    }

    @OnClick({R.id.iv_notice_detail_share, R.id.iv_notice_detail_zan})
    public void onViewClicked(View view) {
        // Both icons reach this method through the binding's click listeners; the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.iv_notice_detail_share:
                // Share needs no loaded notice, since its request carries only the auth
                // parameters.
                share();
                break;
            case R.id.iv_notice_detail_zan:
                // A like is sent only while the state is "0"; "1" only shows a toast. Until a notice
                // with its like state has loaded, zanState is null and the tap is ignored.
                switch (zanState == null ? "" : zanState){
                    case "0":
                        addZan();
                        break;
                    case "1":
                        ToastUtils.show("您已点赞过啦~~~");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载公告详情
     */
    private void loadNoticeDetail() {
        // The dialog shown here is closed in onSuccess or onFailure, whichever the request ends
        // in.
        LoadingDialog.show(context);

        // Parameters start from the auth map with the serial number added, the same pattern the
        // like and share-count requests follow.
        Map params = SmartUserApplication.getAuthHeaders();
        params.put("sno", noticeSno);
        NetworkRequest.postParams(context, TAG, "api/uapp/scopropertynotice/queryBysno", params, this);
    }

    /**
     * 添加点赞
     */
    private void addZan() {
        // Unlike the detail and share requests, no loading dialog is opened here, though onSuccess
        // still calls dismissDialog for this tag.
        Map params = SmartUserApplication.getAuthHeaders();
        params.put("noticesno", noticeSno);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopropertynotice/addzans", params, this);
    }


    /**
     * 添加分享
     */
    private void addShare() {
        // Called only from onMessageEvent, so a share is counted when a share_success event tagged
        // with TAG arrives, not when the dialog opens.
        Map params = SmartUserApplication.getAuthHeaders();
        params.put("noticesno", noticeSno);
        NetworkRequest.postParams(this, TAG, "api/uapp/scopropertynotice/addshares", params, this);
    }

    /**
     * 公告分享
     */
    private void share() {
        // Fetches the share URL, title, text and icon; the dialog opens only once they arrive in
        // onSuccess.
        LoadingDialog.show(context);

        Map params = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(this, TAG, "api/uapp/share", params, this);
    }

    @Override
    public void onSuccess(String tag, int statusCode, JsonObject response, String message) {
        // Every tag closes the loading dialog, including the like and share-count responses, which
        // never opened one.
        LoadingDialog.dismissDialog();
        switch (tag) {
            // Tags are the URL paths given to postParams, so each case must match its request
            // string exactly; a tag with no case, such as the addshares path, falls through with
            // no effect.
            case "api/uapp/scopropertynotice/queryBysno":
                if (statusCode == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    // A 200 status without a data object leaves the screen unbound.
                    if (data != null) {
                        noticeBean = GsonUtils.jsonToBean(data.toString(), NoticeBean.class);
                        bindNoticeData();
                    }
                }
                break;
            case "api/uapp/scopropertynotice/addzans":
                // The server message is shown whether or not the like succeeded; only a 200 marks
                // it liked, so after a failure zanState stays "0" and a later tap tries again.
                ToastUtils.show(message);
                if (statusCode == 200) {
                    zanState = "1";
                    ivZan.setImageResource(R.mipmap.ic_notice_like_checked);
                }
                break;
            case "api/uapp/share":
                if (statusCode == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        shareInfo = GsonUtils.jsonToBean(data.toString(), ShareInfoBean.class);
                        if (shareInfo != null) {
                            ShareDialog shareDialog = new ShareDialog();
                            shareDialog.setOnTouchOutside(true);
                            shareDialog.setShareInfo(shareInfo.getShareurl(), shareInfo.getSharetitle(),
                                    shareInfo.getSharecontent(), shareInfo.getShareicon());
                            // The dialog is shown under this activity's TAG, the same string
                            // onMessageEvent compares the event object against.
                            shareDialog.show(getSupportFragmentManager(), TAG);
                        } else {
                            ToastUtils.show("请稍后再试");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String message) {
        // Failures only close the dialog; zanState, imageUrls and the views keep their earlier
        // values.
        LoadingDialog.dismissDialog();
    }

    /**
     * Storage permission is needed because the preview is given a directory to save images to. The
     * request code STORAGE_CODE must match the checks in onPermissionsGranted and
     * onPermissionsDenied.
     */
    public void checkStoragePermission() {
        // 处理RunTime权限
        if (PermissionHelper.hasPermissions(SmartUserApplication.getAppContext(), PermissionConstants.STORAGE_PERMISSIONS)) {
            // Permission already held, so the preview opens at once without a prompt.
            previewImages();
        } else {
            // The outcome returns through onRequestPermissionsResult and EasyPermissions, which
            // call onPermissionsGranted or onPermissionsDenied with STORAGE_CODE.
            PermissionHelper.requestPermissions(this,
                    "为了正常使用，请允许文件读写权限!", PermissionConstants.STORAGE_CODE,
                    PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    /**
     * 预览图片
     */
    private void previewImages() {
        // 保存图片的目录
        File downloadDir = new File(Constants.StoragePaths.propertyDir);
        BGAPhotoPreviewActivity.IntentBuilder previewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(downloadDir);

        // With one image, currentIndex is 0 and that single URL is previewed; with three images
        // and a tap on the second, all three are passed and the viewer opens at position 1.
        if (imageUrls.size() == 1) {
            // 只有一张图片时，仅预览这一张
            previewBuilder.previewPhoto(imageUrls.get(currentIndex));
        } else if (imageUrls.size() > 1) {
            // 有多张图片时，显示图片浏览界面
            previewBuilder.previewPhotos(imageUrls).currentPosition(currentIndex);
        }
        Intent previewIntent = previewBuilder.build();
        startActivity(previewIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which maps it onto onPermissionsGranted and
        // onPermissionsDenied; without this forward neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionConstants.STORAGE_CODE) {
            // A grant resumes the preview that the banner tap started, still using the
            // currentIndex set then.
            previewImages();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionConstants.STORAGE_CODE) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusMsgBean bean) {
        // With BACKGROUND mode this runs off the main thread, either on the posting thread or on
        // EventBus's background thread, so addShare is started from there.
        String msg = bean.getMessage();
        switch (msg) {
            case "share_success":
                // The event object must be a String; comparing it with TAG limits share counting
                // to shares started from this screen.
                String tag = (String) bean.getObj();
                if (tag.equals(TAG)) {
                    addShare();
                }
                break;
        }
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册EventBus
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops share events from reaching an activity that has been destroyed.
        unregisterEventBus();
    }
}
