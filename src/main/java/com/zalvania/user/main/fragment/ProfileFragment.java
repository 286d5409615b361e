/*
 * Shows the signed-in user's name and avatar on the Me tab from values saved in PrefsStore, and
 * opens one screen for each row that is tapped. The shown info is refreshed in three cases: when
 * initView runs, each time the fragment becomes visible again after being hidden, and when an
 * EventBus message "updateProfilePageInfo" arrives on the main thread. EventBus registration
 * starts in initView and ends in onDestroyView. The network callbacks inherited from BaseFragment
 * are empty here.
 */
package com.zalvania.user.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvania.user.R;
import com.zalvania.user.address.activity.AddressListActivity;
import com.zalvania.user.base.BaseFragment;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.profile.activity.AccessRecordsActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.profile.activity.RecordListActivity;
import com.zalvania.user.profile.activity.SettingActivity;
import com.zalvania.user.profile.activity.ShareUsActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;
import com.yunfu.libutil.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :我的界面
 */
public class ProfileFragment extends BaseFragment {
    @BindView(R.id.iv_profile_avatar)
    ImageView ivProfileAvatar;
    @BindView(R.id.tv_profile_name)
    TextView tvProfileName;

    /**
     * ProfileFragment_ViewBinding looks up views in this layout. It must contain both bound views
     * and every id named in onViewClicked's annotation.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initImmersionBar() {
        // Pads the top for the status bar using the view top_view_profile, and switches the status
        // bar icons to dark.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view_profile)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Left empty; initView already shows the stored info when the view is set up.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        registerEventBus(); //注册eventbus
        showUserInfo();
    }

    /**
     * 显示保存的头像和姓名，没有姓名时显示手机号
     */
    private void showUserInfo() {
        // Absent keys read as empty strings. Example: if name is empty and mobile is saved, the
        // mobile is shown; if both are empty, the name view shows empty text.
        String name = PrefsStore.getAppSettingOrUserInfo("name", "");
        String avatar = PrefsStore.getAppSettingOrUserInfo("avatar", "");
        if (TextUtils.isEmpty(name)) {
            name = PrefsStore.getAppSettingOrUserInfo("mobile", "");
        }
        tvProfileName.setText(name);
        if (TextUtils.isEmpty(avatar)) {
            ivProfileAvatar.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            // The stored avatar value is appended to SmartUserApplication.getImgUrl() with no
            // separator added, so it must already fit that prefix. The default avatar resource is
            // passed along to the loader.
            GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_avatar, SmartUserApplication.getImgUrl() + avatar, ivProfileAvatar);
        }
    }

    /**
     * 重新显示时刷新个人信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads the info; hiding does nothing.
        if (!hidden) {
            showUserInfo();
        }
    }

    /**
     * ProfileFragment_ViewBinding routes the ten listed ids here. A tapped id with no matching
     * case does nothing.
     */
    @OnClick({R.id.ll_profile_user, R.id.uiv_profile_order, R.id.uiv_profile_aftersale, R.id.uiv_profile_address,
            R.id.uiv_profile_building, R.id.uiv_profile_access_records, R.id.uiv_profile_records, R.id.uiv_profile_msg,
            R.id.uiv_profile_share, R.id.uiv_profile_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_profile_user://个人信息
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.uiv_profile_order://我的订单，空状态为全部订单
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("orderStatus", "");
                startActivity(intent);
                break;
            case R.id.uiv_profile_aftersale://售后订单
                startActivity(new Intent(context, OrderRefundListActivity.class));
                break;
            case R.id.uiv_profile_address://地址管理
                startActivity(new Intent(context, AddressListActivity.class));
                break;
            case R.id.uiv_profile_building://我的房屋
                startActivity(new Intent(context, BuildingListActivity.class));
                break;
            case R.id.uiv_profile_access_records://出入记录
                startActivity(new Intent(context, AccessRecordsActivity.class));
                break;
            case R.id.uiv_profile_records://操作记录
                startActivity(new Intent(context, RecordListActivity.class));
                break;
            case R.id.uiv_profile_msg://消息
                startActivity(new Intent(context, MsgListActivity.class));
                break;
            case R.id.uiv_profile_share://分享
                startActivity(new Intent(context, ShareUsActivity.class));
                break;
            case R.id.uiv_profile_setting://设置
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * 个人信息或房屋人脸修改后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProfile(EventBusMsgBean bean) {
        // Every other message on the bus falls through unhandled. getMessage() must not return
        // null, because a switch on a null String throws NullPointerException.
        switch (bean.getMessage()) {
            case "updateProfilePageInfo":
                showUserInfo();
                break;
        }
    }

    /**
     * 注册eventBus
     */
    private void registerEventBus() {
        // The isRegistered check lets initView run again for the same instance without EventBus
        // throwing on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销eventBus
     */
    private void unregisterEventBus() {
        // Checking first turns a repeated call into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerEventBus in initView, so no event reaches views that are unbound.
        unregisterEventBus();
    }

    /**
     * Empty: this page handles no request result.
     */
    @Override
    public void onSuccess(String requestUrl, int resultCode, JsonObject response, String msg) {
    }

    @Override
    public void onFailure(String requestUrl, String msg) {
    }
}
