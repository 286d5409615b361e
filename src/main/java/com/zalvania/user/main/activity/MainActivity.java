/*
 * Runs the four-tab home screen and routes launches that come from push notifications. onCreate
 * binds views, requests the user's profile (cached through CacheUtils in onSuccess), takes the
 * home, supermarket, cart and profile fragments from FragmentFactory and attaches the tab
 * listener, which must exist before a tab is checked. It then selects the home tab or the saved
 * tab, and opens the screen named by the JSON in the intent's NOTITY_BUNDLE. switchFragment hides
 * the current fragment and shows the chosen one, tracked by currentFragment and selectedTabId.
 * Back must be pressed twice within two seconds to exit.
 */
package com.zalvania.user.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvania.user.R;
import com.zalvania.user.bean.UserBean;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.building.activity.BuildingDetailActivity;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.main.fragment.CartFragment;
import com.zalvania.user.main.fragment.HomeFragment;
import com.zalvania.user.main.fragment.ProfileFragment;
import com.zalvania.user.main.fragment.SupermarketFragment;
import com.zalvania.user.net.HttpCallback;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.notice.activity.NoticeDetailActivity;
import com.zalvania.user.order.activity.OrderDetailActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.tenement.activity.TenementDetailActivity;
import com.zalvania.user.utils.CacheUtils;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.videotalk.VideoCallActivity;
import com.zalvania.user.webview.WebViewActivity;
import com.yunfu.libutil.FragmentFactory;
import com.yunfu.libutil.LogUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.Map;

/**
 * 应用首页(四大模块)
 */
public class MainActivity extends AppCompatActivity implements HttpCallback {

    private static final String LOG_TAG = "MainActivity";
    /**
     * Bundle key for the checked tab id, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_LAST_SELECTED_TAB = "lastSelectedTab";

    private Unbinder unbinder;
    @BindView(R.id.rb_main_tab_home)
    RadioButton rbMainTabHome;
    @BindView(R.id.rg_main_tab_bottom)
    RadioGroup rgMainTabBottom;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;   //当前选中的Fragment
    /**
     * The four tab fragments are filled by initFragments and kept in these fields for
     * switchFragment.
     */
    private HomeFragment homeFragment;
    private SupermarketFragment supermarketFragment;
    private CartFragment cartFragment;
    private ProfileFragment profileFragment;

    /**
     * Id of the tab whose fragment is showing. 0 means none yet, so the first check of any tab
     * gets past the same-tab guard in the listener.
     */
    private int selectedTabId = 0;
    private String notifyMessage = "";
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SmartUserApplication.addRunningActivity(this);
        // Views are bound before the try so that rgMainTabBottom and rbMainTabHome exist when the
        // tabs are set up.
        unbinder = ButterKnife.bind(this);

        //获取个人信息
        fetchUserInfo();

        try {
            initFragments();
            setupTabListener();

            // The listener is already attached, so checking home here fires it and shows
            // homeFragment. The performClick that follows, on a button already checked, leaves the
            // check unchanged.
            rgMainTabBottom.check(R.id.rb_main_tab_home);
            if (savedInstanceState == null) {//第一次创建
                rbMainTabHome.performClick();
            } else {// 从堆栈恢复 , 不需要重新创建
                // The saved id is the checked radio button. Clicking it runs the listener, which
                // switches away from home when the ids differ.
                int lastSelectedTab = savedInstanceState.getInt(KEY_LAST_SELECTED_TAB);
                ((RadioButton) findViewById(lastSelectedTab)).performClick();
            }
            //处理通知跳转
            Bundle bundleNOTITY = getIntent().getBundleExtra("NOTITY_BUNDLE");
            // The payload is a JSON string under NOTITY_MSG. An empty one is ignored by
            // handleNotification.
            if (bundleNOTITY != null) {
                notifyMessage = bundleNOTITY.getString("NOTITY_MSG", "");
                LogUtils.log("msg", notifyMessage);
                handleNotification();
            }
        } catch (Exception e) {
            // Any exception in fragment setup, tab restore or notification parsing is only
            // printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    /**
     * Description: 实例化四大模块fragment
     */
    private void initFragments() {
        homeFragment = (HomeFragment) FragmentFactory.getFragment(HomeFragment.class);
        supermarketFragment = (SupermarketFragment) FragmentFactory.getFragment(SupermarketFragment.class);
        cartFragment = (CartFragment) FragmentFactory.getFragment(CartFragment.class);
        profileFragment = (ProfileFragment) FragmentFactory.getFragment(ProfileFragment.class);
        fragmentManager = getSupportFragmentManager();
    }

    private void setupTabListener() {
        rgMainTabBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //如果点击的是同一个则不做处理
                if (selectedTabId == checkedId) return;
                // Reselecting the tab already showing returns before this switch, so the same
                // fragment is not switched to again.
                switch (checkedId) {
                    case R.id.rb_main_tab_home://首页
                        selectedTabId = R.id.rb_main_tab_home;
                        switchFragment(homeFragment);
                        break;
                    case R.id.rb_main_tab_supermarket://智慧超市
                        String communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", "");
                        // Without a stored community_sno the supermarket tab is refused: the user
                        // is sent to BuildingListActivity and the previous tab is checked again.
                        // That re-enters this listener but stops at the same-tab guard, because
                        // selectedTabId is unchanged.
                        if (TextUtils.isEmpty(communitySno)) {
                            ToastUtils.show("请先绑定房屋");
                            Intent intent = new Intent(MainActivity.this, BuildingListActivity.class);
                            startActivity(intent);
                            //选中当前的tab
                            rgMainTabBottom.check(selectedTabId);
                        } else {
                            selectedTabId = R.id.rb_main_tab_supermarket;
                            switchFragment(supermarketFragment);
                        }
                        break;
                    case R.id.rb_main_tab_cart:
                        selectedTabId = R.id.rb_main_tab_cart;
                        switchFragment(cartFragment);
                        break;
                    case R.id.rb_main_tab_profile:
                        selectedTabId = R.id.rb_main_tab_profile;
                        switchFragment(profileFragment);
                        break;
                }
            }
        });
    }

    /**
     * Description: 处理通知跳转
     */
    private void handleNotification() {
        // An empty message does nothing. Otherwise the string is parsed as a JSON object and its
        // type picks the target screen. A field missing from the payload makes the getAs call
        // throw, which the try in onCreate catches. Types not listed below open nothing.
        if (TextUtils.isEmpty(notifyMessage)) return;
        Intent intent = new Intent();
        JsonObject msg = new JsonParser().parse(notifyMessage).getAsJsonObject();
        int msgType = msg.get("type").getAsInt();
        switch (msgType) {
            // Types 1, 11 and 12 all open the message list.
            case 1://消息列表
            case 12://消息列表
                intent.setClass(this, MsgListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 2://跳转链接
                String linkUrl = msg.get("linkurl").getAsString();
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.PARAMS_COMMON_URL, linkUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 3://视频通话
                // Every call field is read as a string, so all nine keys, such as roomNum and
                // deviceID, must be present.
                ZhjiBean callInfo = new ZhjiBean();
                callInfo.setDeviceSN(msg.get("deviceNum").getAsString());
                callInfo.setRoomNum(msg.get("roomNum").getAsString());
                callInfo.setPeriodNumber(msg.get("peridnum").getAsString());
                callInfo.setBuildingNumber(msg.get("buildingnum").getAsString());
                callInfo.setUnitNumber(msg.get("unitnum").getAsString());
                callInfo.setUnitType(msg.get("unitType").getAsString());
                callInfo.setFloorNumber(msg.get("floorNumber").getAsString());
                callInfo.setDevIndex(msg.get("devindex").getAsString());
                callInfo.setDeviceID(msg.get("deviceID").getAsString());
                intent.setClass(this, VideoCallActivity.class);
                intent.putExtra("zhyjCallInfo", callInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case 9://公告详情
                int noticeSno = msg.get("noticeid").getAsInt();
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("noticeSno", noticeSno);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // msgtype picks the screen: 0 opens TenementDetailActivity with prid as tenement_psno,
            // and any other value opens BuildingDetailActivity with prid as building_sno. For
            // example, {"type":10,"msgtype":1,"prid":7} opens the building detail for 7.
            case 10://出租或出售
                int msgtype = msg.get("msgtype").getAsInt();
                int prId = msg.get("prid").getAsInt();
                if (msgtype == 0) {//0:出租
                    intent = new Intent(this, TenementDetailActivity.class);
                    intent.putExtra("tenement_psno", prId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = new Intent(this, BuildingDetailActivity.class);
                    intent.putExtra("building_sno", prId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                break;
            case 11://消息列表
                intent.setClass(this, MsgListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case 13://消息(订单)
                // orderSno is optional: {"type":13,"orderSno":5} opens OrderDetailActivity for
                // order 5, while a payload without it opens nothing.
                if (msg.has("orderSno")) {
                    int orderSno = msg.get("orderSno").getAsInt();
                    intent.setClass(this, OrderDetailActivity.class);
                    intent.putExtra("orderSno", orderSno);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case 14://退款
                intent.setClass(this, OrderRefundListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Description: 切换不同的fragment
     */
    private void switchFragment(Fragment to) {
        // Returns early when the target is already the current fragment and is added and visible.
        // Otherwise the current fragment is hidden, and the target is added to fl_container_simple
        // only if it is not yet added, then shown.
        fragmentTransaction = fragmentManager.beginTransaction();
        //不重复添加fragment
        if (to != null && to == currentFragment && to.isAdded()
                && !to.isHidden()) return;
        if (currentFragment != null && currentFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).commitNowAllowingStateLoss();
        }
        if (!to.isAdded()) {
            fragmentTransaction.add(R.id.fl_container_simple, to);
        }
        fragmentTransaction.show(to);
        currentFragment = to;
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate clicks this checked button's id on restore, so the selected tab survives
        // recreation.
        outState.putInt(KEY_LAST_SELECTED_TAB, rgMainTabBottom.getCheckedRadioButtonId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The static FragmentFactory.fragmentCache is emptied when this activity is destroyed,
        // after the views are unbound.
        FragmentFactory.fragmentCache.clear();
    }

    /**
     * Description: 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast and stores t. A second press at t+1500 ms
            // falls within 2000 ms, so this activity finishes and SmartUserApplication finishes
            // the running activities. A press at t+2500 ms instead shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtils.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                this.finish();
                SmartUserApplication.finishRunningActivities();
            }
        }
        // Other keys, and the back press that finishes, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Description: 获取个人信息
     */
    private void fetchUserInfo() {
        // The request carries only the auth headers from SmartUserApplication, and the reply
        // arrives in onSuccess.
        Map map = SmartUserApplication.getAuthHeaders();
        NetworkRequest.postParams(this, LOG_TAG, "api/uapp/scoconsumerinfo/myinfo", map, this);
    }

    @Override
    public void onSuccess(String tag, int code, JsonObject response, String msg) {
        // Responses are matched by the endpoint path in tag. Only code 200 with a data object is
        // parsed into a UserBean and stored by CacheUtils. Anything else is dropped, as are
        // failures.
        switch (tag) {
            case "api/uapp/scoconsumerinfo/myinfo":
                if (code == 200) {
                    JsonObject data = response.getAsJsonObject("data");
                    if (data != null) {
                        UserBean userBean = GsonUtils.jsonToBean(data.toString(), UserBean.class);
                        CacheUtils.saveUserInfo(userBean);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String msg) {

    }

}
