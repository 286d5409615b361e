/*
 * Runs the settings screen: it shows the cache size and app version, clears the cache, opens
 * feedback, checks for updates and logs out. initView fills the labels and starts a version
 * request whose reply is kept in versionInfo. Tapping the version row offers a download only once
 * that reply has arrived and names a higher version. Logout posts to the server and, on a 200
 * reply, opens the code login screen and then calls UIHelperUtils.logOutApp. All clicks arrive
 * through onViewClicked, one case per bound view.
 */
package com.zalvania.user.profile.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.VersionInfoBean;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.CleanDataUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.UIHelperUtils;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_setting_clear_cache)
    TextView tvSettingClearCache;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;

    private DownloadBuilder downloadBuilder;
    /**
     * Null until the version request succeeds with a data object; checkForUpdate does nothing
     * while it is null.
     */
    private VersionInfoBean versionInfo;
    /**
     * Installed version with a leading V, used both as the label text and as the local side of the
     * version comparison.
     */
    private String versionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getResources().getString(R.string.profile_setting));
        versionName = "V" + AppUtils.getAppVersionName();
        String cacheSize = null;
        // A failure to read the cache size is only logged, and the label keeps whatever the layout
        // set.
        try {
            cacheSize = CleanDataUtils.getTotalCacheSize(this);
            tvSettingClearCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSettingVersion.setText(versionName);
        // Sent on each open so that a later tap on the version row can act without waiting for a
        // new request.
        requestVersion();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_setting_clear_cache, R.id.rl_setting_feedback, R.id.rl_setting_version,
            R.id.btn_profile_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_clear_cache:
                try {
                    // The size is read again after clearing so that the label shows what remains.
                    CleanDataUtils.clearAllCache(this);
                    String cacheSize = CleanDataUtils.getTotalCacheSize(this);
                    tvSettingClearCache.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_setting_feedback:
                // 需要先 绑定房屋
                String sno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
                if (TextUtils.isEmpty(sno)) {
                    ToastUtils.show("请先绑定房屋");
                    return;
                }
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.rl_setting_version:
                checkForUpdate();
                break;
            case R.id.btn_profile_logout:
                logout();
                break;
        }
    }

    private void checkForUpdate() {
        if (versionInfo != null) {
            String serverVersion = versionInfo.getVersion();
            // Only a positive comparison starts a download; zero or negative leaves the tap with
            // no visible effect.
            if (AppUtils.compareVersion(serverVersion, versionName) > 0) { //网络上版本比当前高
                // An empty title or remark from the server falls back to fixed text; the download
                // URL is passed on as given.
                downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(buildUiData(
                        TextUtils.isEmpty(versionInfo.getTitle()) ? "版本更新" : versionInfo.getTitle(),
                        TextUtils.isEmpty(versionInfo.getRemark()) ? "新版本上线喽" : versionInfo.getRemark(),
                        versionInfo.getUrl()));
                // Shows a progress dialog and downloads again even if a file is already present.
                downloadBuilder.setShowDownloadingDialog(true).setForceRedownload(true).executeMission(context);
            }
        }
    }

    private UIData buildUiData(String title, String content, String downloadUrl) {
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(content);
        return uiData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void logout() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // Only the auth headers are sent; local sign-out waits for a 200 reply in onSuccess.
        NetworkRequest.postParams(context, TAG, "api/uapp/user/logout", params, this);
    }

    private void requestVersion() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("type", 1);
        // The reply is handled in the appversion case of onSuccess.
        NetworkRequest.postParams(context, TAG, "api/uapp/appversion", params, this);
    }

    @Override
    public void onSuccess(String apiNo, int retCode, JsonObject responseBody, String retMsg) {
        switch (apiNo) {
            case "api/uapp/user/logout":
                // A non-200 reply leaves the user on this screen with no message.
                if (retCode == 200) {
                    Intent intent = new Intent(context, LoginByCodeActivity.class);
                    context.startActivity(intent);
                    UIHelperUtils.logOutApp();
                }
                break;
            case "api/uapp/appversion":
                if (retCode == 200) {
                    JsonObject dataElement = responseBody.getAsJsonObject("data");
                    if (dataElement != null) {
                        // Replaces any earlier result; a reply without data keeps the previous
                        // value.
                        versionInfo = GsonUtils.jsonToBean(dataElement.toString(), VersionInfoBean.class);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String apiNo, String errMsg) {

    }
}
