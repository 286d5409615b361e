/*
 * Fills a page for one of two home categories picked by EXTRA_TYPE, setting its title, a fixed
 * image and how many banners to ask for. It then shows a loading dialog and posts the banner list
 * request. On a 200 answer with a data array, it parses BannerBean items and only then configures
 * the banner's click delegate, adapter and data. Both network callbacks close the loading dialog.
 */
package com.zalvania.user.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseActivity;
import com.zalvania.user.bean.BannerBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 临时界面，用于待开发的界面
 */
public class TempActivity extends BaseActivity {

    /**
     * Any value other than TYPE_RELIEF_MALL is treated as cross-border in initView.
     */
    private int type = TYPE_RELIEF_MALL;
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_RELIEF_MALL = 1;
    public static final int TYPE_CROSS_BORDER = 2;
    @BindView(R.id.banner_temp)
    BGABanner mBanner;
    @BindView(R.id.iv_temp)
    ImageView ivTemp;

    /**
     * Replaced as a whole by the parsed list, not appended to, before setupBanner hands it to the
     * banner.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Banner count sent as num: 5 for relief mall, 4 otherwise. It is set before loadBanners reads
     * it.
     */
    private int num;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getInt(EXTRA_TYPE, TYPE_RELIEF_MALL);
        }
        if (type == TYPE_RELIEF_MALL) {
            tvTitle.setText(getResources().getString(R.string.home_category_relief_mall));
            ivTemp.setImageResource(R.mipmap.ic_temp_relief_mall);
            num = 5;
        } else {
            tvTitle.setText(getResources().getString(R.string.home_category_cross_border));
            ivTemp.setImageResource(R.mipmap.ic_temp_cross_border);
            num = 4;
        }
        loadBanners();
    }

    /**
     * Sets the banner's click delegate, item adapter and data. It must run after bannerList is
     * filled.
     */
    private void setupBanner() {
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                handleItemClick(banner, (ImageView) itemView, (BannerBean) model, position);
            }

            public void handleItemClick(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {

            }
        });
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                loadBannerItem(banner, (ImageView) itemView, (BannerBean) model, position);
            }

            public void loadBannerItem(BGABanner banner, ImageView itemView, @Nullable BannerBean model, int position) {
                // The image base url and imageurl are joined with nothing in between, so one of
                // them must carry the separating slash.
                String url = SmartUserApplication.getImgUrl() + model.getImageurl();
                GlideUtils.loadImageWithPlaceholder(context, R.mipmap.ic_default_rectangle, url, itemView);
            }

        });
        // null is passed for the tips list, so items show images without captions.
        mBanner.setData(bannerList, null);
    }

    /**
     * 请求轮播图
     */
    private void loadBanners() {
        LoadingDialog.show(context);
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("num", num);
        NetworkRequest.postParams(context, TAG, "api/uapp/scoimageinfo/list", params, this);
    }

    @Override
    public void onSuccess(String url, int status, JsonObject response, String message) {
        switch (url) {
            case "api/uapp/scoimageinfo/list":
                LoadingDialog.dismissDialog();
                // Any other status leaves the banner unconfigured and shows no message.
                if (status == 200) {
                    JsonArray data = response.getAsJsonArray("data");
                    if (null != data) {
                        // The array is turned back into JSON text so GsonUtils can parse it into
                        // BannerBean objects.
                        bannerList = GsonUtils.getObjectList(data.toString(), BannerBean.class);
                        setupBanner();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String message) {
        LoadingDialog.dismissDialog();
    }
}
