/*
 * Shows the first-run guide: a banner of three local images with an enter view and a skip view.
 * Tapping either one stores isFrist as false, so SplashActivity skips the guide on later launches;
 * it then opens the code-login screen and closes the guide. onCreate binds the views before both
 * banner steps, because both steps use bannerGuideBackground.
 */
package com.zalvania.user.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.yunfu.libutil.PrefsStore;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.banner_guide_background)
    BGABanner bannerGuideBackground;
    @BindView(R.id.tv_guide_skip)
    TextView tvGuideSkip;
    @BindView(R.id.btn_guide_enter)
    TextView btnGuideEnter;

    private static final String LOG_TAG = "GuideActivity";
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        SmartUserApplication.addActivity(this);
        unbinder = ButterKnife.bind(this);
        initBanner();
        setBannerData();
    }

    private void initBanner() {
        // The delegate fires for both the enter id and the skip id, so either view leads to the
        // same result.
        bannerGuideBackground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // The flag is saved before the activity changes, so the next launch sees false
                // even if this screen is killed right afterward.
                PrefsStore.putAppSetting("isFrist", false);
                startActivity(new Intent(GuideActivity.this, LoginByCodeActivity.class));
                finish();
            }
        });
    }

    /**
     * 设置banner
     */
    private void setBannerData() {
        BGALocalImageSize localImageSize = new BGALocalImageSize(1080, 1920, 320, 640);
        // The three images are shown center-cropped, in the order given.
        bannerGuideBackground.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.ic_guide_one, R.mipmap.ic_guide_two, R.mipmap.ic_guide_three);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. The null check covers destruction before onCreate reached
        // the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
