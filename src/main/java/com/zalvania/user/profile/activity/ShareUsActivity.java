/*
 * Shows a share page with a banner and a QR code for a link fetched from the server, and shares
 * that link through the Umeng share library. initView posts the share request. onSuccess parses
 * the reply into shareInfo, draws the banner and encodes the share URL as a QR image. Taps on the
 * share buttons are ignored until shareInfo is set; after that, each button maps to a share target
 * and calls shareToPlatform. onActivityResult passes results back to the share library so its
 * callbacks can run.
 */
package com.zalvania.user.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.ShareInfoBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.ZXingUtils;
import com.zalvania.user.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yunfu.libutil.ToastUtils;
import com.yunfu.libutil.DensityUtils;

import java.util.Map;

public class ShareUsActivity extends BaseActivity {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_shareus_qrcode)
    ImageView ivShareQrcode;

    /**
     * Null until the share request returns data; every share button checks it.
     */
    private ShareInfoBean shareInfo;

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.title_shareus));
        requestShareInfo();
    }

    private void requestShareInfo() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // The loading dialog is closed in onFailure or in the share case of onSuccess.
        NetworkRequest.postParams(this, TAG, "api/uapp/share", params, this);
    }

    @Override
    public void onSuccess(String apiNo, int retCode, JsonObject responseBody, String retMsg) {
        switch (apiNo) {
            case "api/uapp/share":
                LoadingDialog.dismissDialog();
                // A non-200 reply or missing data leaves the QR code unset and the share buttons
                // inactive.
                if (retCode == 200) {
                    JsonObject dataElement = responseBody.getAsJsonObject("data");
                    if (dataElement != null) {
                        shareInfo = GsonUtils.jsonToBean(dataElement.toString(), ShareInfoBean.class);
                        // The banner is a bundled image with corner radius 15, drawn only once
                        // data arrives.
                        GlideUtils.loadRoundedResImage(this, R.mipmap.ic_share_baner, ivBanner, 15);
                        // The QR image is a 260 dp square converted to pixels for the screen
                        // density, so at density 3 it is 780 by 780.
                        int width = DensityUtils.dp2px(this, 260.0F);
                        int height = DensityUtils.dp2px(this, 260.0F);
                        Bitmap qrCode = ZXingUtils.createQRImage(shareInfo.getShareurl(), width, height);
                        ivShareQrcode.setImageBitmap(qrCode);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiNo, String errMsg) {
        LoadingDialog.dismissDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_us;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_wx, R.id.tv_wx_circle, R.id.tv_weibo, R.id.tv_qq_space, R.id.tv_qq})
    public void onViewClicked(View view) {
        if (shareInfo != null) {
            // Each of the five bound ids sets a target in the switch below.
            SHARE_MEDIA share_media = null;
            switch (view.getId()) {
                case R.id.tv_wx:
                    share_media = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.tv_wx_circle:
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.tv_weibo:
                    share_media = SHARE_MEDIA.SINA;
                    break;
                case R.id.tv_qq_space:
                    share_media = SHARE_MEDIA.QZONE;
                    break;
                case R.id.tv_qq:
                    share_media = SHARE_MEDIA.QQ;
                    break;
            }
            // 分享
            shareToPlatform((Activity) context, shareInfo.getShareurl(), shareInfo.getSharetitle(),
                    shareInfo.getSharecontent(), shareInfo.getShareicon(),
                    R.mipmap.ic_launcher, share_media);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share library finish its flow when the target app returns a result
        // to this activity.
        UMShareAPI.get(ShareUsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so other screens can share a link using the same thumbnail rules; the caller
     * supplies the activity that the share UI runs from.
     */
    public static void shareToPlatform(final Activity activity, String url, String title, String desc, String logo, int defaultIcon, SHARE_MEDIA shareMedia) {
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (TextUtils.isEmpty(logo)) {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        } else if (!logo.contains("http://") && !logo.contains("https://")) {
            web.setThumb(new UMImage(activity, SmartUserApplication.getImgUrl() + logo));
        } else {
            web.setThumb(new UMImage(activity, logo));
        }

        // share() starts the flow; the listener only reports the outcome with a toast, and onStart
        // does nothing.
        new ShareAction(activity).setPlatform(shareMedia)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {//回调监听器
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The throwable's message is appended to the failure text.
                        ToastUtils.show("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享取消");
                    }
                }).share();
    }
}
