/*
 * Drives the home screen. It restores the saved community, asks the server for the user's bound
 * communities, then loads the home data for the current community and fills the banner, the
 * product list and the notice pager from it. Each request answers through onSuccess or onFailure,
 * which tell replies apart by URL, and the community reply is what starts the first home load. The
 * shared fields communitySno, communityName and hasCommunity decide what is requested and which
 * shortcuts may open. Swipe-to-refresh, EventBus messages and the community picker's result each
 * lead back to a reload.
 */
package com.zalvania.user.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zalvania.user.R;
import com.zalvania.user.base.BaseFragment;
import com.zalvania.user.bean.BannerBean;
import com.zalvania.user.bean.ChooseCommunityBean;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.HomeInfo;
import com.zalvania.user.bean.NoticeBean;
import com.zalvania.user.bean.ProductListBean;
import com.zalvania.user.bean.VersionInfoBean;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.common.activity.TempActivity;
import com.zalvania.user.crossborder.activity.CrossBorderIndexActivity;
import com.zalvania.user.door.activity.OpenDoorActivity;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.jpush.JpushUtils;
import com.zalvania.user.jpush.TagAliasOperatorHelper;
import com.zalvania.user.main.activity.ChooseCommunityActivity;
import com.zalvania.user.net.NetworkRequest;
import com.zalvania.user.notice.activity.NoticeDetailActivity;
import com.zalvania.user.product.adapter.ProductListAdapter;
import com.zalvania.user.product.activity.ProductDetailActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.property.activity.ConveniencePhoneListActivity;
import com.zalvania.user.property.activity.MaintainActivity;
import com.zalvania.user.property.activity.PropertyPayActivity;
import com.zalvania.user.tenement.activity.TenementListActivity;
import com.zalvania.user.utils.GsonUtils;
import com.zalvania.user.utils.VersionUpdateUtils;
import com.zalvania.user.videotalk.VideoCallActivity;
import com.zalvania.user.visitor.activity.VisitorListActivity;
import com.zalvania.user.webview.WebViewActivity;
import com.zalvania.user.widget.LoadingDialog;
import com.zalvania.user.widget.indicator.CircleIndicator;
import com.yunfu.libutil.AppUtils;
import com.yunfu.libutil.PrefsStore;
import com.yunfu.libutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:首页界面
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner_home)
    BGABanner mBannerView; //广告位

    @BindView(R.id.tv_home_location)
    TextView tvHomeLocation;

    @BindView(R.id.rv_home_records)
    RecyclerView rvRecordsList;

    @BindView(R.id.sw_home)
    SwipeRefreshLayout swHome;

    //公告
    @BindView(R.id.vp_home_notice)
    ViewPager vpNotice;

    @BindView(R.id.vp_indicator)
    CircleIndicator vpIndicator;
    /**
     * Replaced by a new adapter on every home load that carries a notice list; see
     * initNoticePager.
     */
    private NoticeViewPagerAdapter noticeAdapter;

    /**
     * The latest parsed home reply. initBanner and the notice adapter read it, so it must hold the
     * new reply before either runs.
     */
    private HomeInfo homeInfo; //首页数据

    /**
     * Set in onAttach and used as the Context of the product detail Intent.
     */
    private Activity activity; //activity上下文
    /**
     * This same list object is handed to productAdapter through setNewData, so positions from the
     * item click listener index straight into it.
     */
    private List<ProductListBean> productList = new ArrayList<>(); //商品列表
    private ProductListAdapter productAdapter; //商品信息
    /**
     * Sent as communitysno with each home request and used as the push tag. It is empty until a
     * community is known.
     */
    private String communitySno = ""; //当前小区编号
    /**
     * Besides real names, this also holds the placeholder texts 请绑定房屋 and 请选择小区, which onSuccess
     * and onViewClicked compare against. initView overwrites this default with the saved name or
     * an empty string.
     */
    private String communityName = "请绑定房屋"; //当前小区名称
    private ChooseCommunityBean chosenCommunity; //选中的小区信息
    /**
     * Set only by the community reply in onSuccess. It gates the shortcuts that need a bound
     * house.
     */
    private boolean hasCommunity = false; //判断是否已绑定小区，false为没绑定，true为绑定了

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty; loading starts from initView and the community reply instead.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void initImmersionBar() {
        // Uses top_view_home as the status bar placeholder view and switches the status bar to
        // dark text and icons.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view_home)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView() {
        // The order matters. Registering first lets EventBus messages arrive from the start.
        // initProductList creates productAdapter, which initData and onSuccess use. The saved
        // community is read before loadCommunityInfo so that its reply keeps it rather than
        // choosing a default.
        registerEventBus(); //注册eventbus
        initProductList(); //初始化商品列表
        // Both keys default to an empty string, which the community reply treats like a
        // placeholder and replaces with the first bound community.
        communitySno = PrefsStore.getAppSettingOrUserInfo("community_sno", ""); //读取已保存的小区编号
        communityName = PrefsStore.getAppSettingOrUserInfo("community_name", ""); //读取已保存的小区名称
        tvHomeLocation.setText(communityName);
        // Its reply always goes on to loadHomeInfo, so the first home load starts from there
        // rather than here.
        loadCommunityInfo(); //请求小区信息，指定一次默认小区
        loadAppVersion(); //检查app升级
    }

    @Override
    protected void initData() {
        // A pull-to-refresh reloads home data for the current communitySno. The spinner is stopped
        // again in onSuccess's home branch or in onFailure.
        swHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeInfo();
            }
        });

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // The position matches productList because that list is what the adapter was
                // given, and it is refilled in place.
                intent.putExtra("product_id", productList.get(position).getSno());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化商品列表
     */
    private void initProductList() {
        //设置记录列表
        rvRecordsList.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows arrive from the home reply through setNewData.
        productAdapter = new ProductListAdapter(context, null, false);
        rvRecordsList.setAdapter(productAdapter);
    }

    /**
     * 设置轮播
     */
    private void initBanner() {
        // Clicks on banner pages are received but ignored.
        mBannerView.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView imageView, @Nullable BannerBean bean, int position) {
                //点击轮播不做处理
            }
        });

        mBannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The model is the page's item of the list passed to setData below, so a later
                // load without banners leaves the pages as they are. The stored image path is
                // appended to the application image prefix.
                String imgUrl = SmartUserApplication.getImgUrl() + ((BannerBean) model).getImageurl();
                GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_rectangle, imgUrl, ((ImageView) itemView));
            }
        });
        // Runs on each load that carries a banner list. The delegate and adapter are set again,
        // and the pages are rebuilt from homeInfo's list with no tip texts.
        mBannerView.setData(homeInfo.getBanner(), null);
    }


    /**
     * 初始化公告滚动栏
     */
    private void initNoticePager() {
        // A new adapter is made on each load, and its field initializer captures homeInfo's
        // current notice list. homeInfo must therefore already hold the new reply when this runs.
        noticeAdapter = new NoticeViewPagerAdapter();
        vpNotice.setAdapter(noticeAdapter);
        // The indicator follows the pager's pages, so it is attached after the adapter has been
        // set.
        vpIndicator.setViewPager(vpNotice);
        vpNotice.setOnPageChangeListener(new PageChangeListener());
    }

    @OnClick({R.id.tv_home_location, R.id.tv_home_car, R.id.tv_home_relief_mall,
            R.id.tv_home_cross_border, R.id.tv_home_culture, R.id.tv_house_traffic,
            R.id.tv_house_tenement, R.id.tv_house_manage, R.id.tv_house_maintain,
            R.id.tv_house_open_door, R.id.tv_house_property_pay, R.id.tv_house_express,
            R.id.tv_house_visitor, R.id.tv_home_air, R.id.tv_house_railway, R.id.tv_house_jobphp})
    public void onViewClicked(View view) {
        // Shortcuts fall into three groups: some open at once, some need a bound house
        // (hasCommunity), and some also need a chosen community. In the last group, the 请选择小区
        // placeholder stops them with a toast. Without a bound house, every gated shortcut sends
        // the user to bind one instead.
        switch (view.getId()) {
            case R.id.tv_home_location://地点选择
                if (hasCommunity) {
                    // Request code 1012 is matched in onActivityResult to take over the picked
                    // community.
                    startActivityForResult(new Intent(context, ChooseCommunityActivity.class), 1012);
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_home_car: //汽车
                Intent carIntent = new Intent(context, WebViewActivity.class);
                // WebViewActivity picks its page from the boolean extra set here; each web
                // shortcut sets a different key.
                carIntent.putExtra("isCar", true);
                startActivity(carIntent);
                break;
            case R.id.tv_home_relief_mall:
                Intent intent = new Intent(context, TempActivity.class);
                intent.putExtra("type", TempActivity.TYPE_RELIEF_MALL);
                startActivity(intent);
                break;
            case R.id.tv_home_cross_border: //海淘
                startActivity(new Intent(context, CrossBorderIndexActivity.class));
                break;
            case R.id.tv_home_culture: //文化
                Intent cultureIntent = new Intent(context, WebViewActivity.class);
                cultureIntent.putExtra("isCulture", true);
                cultureIntent.putExtra("isShowFinishImg", true);
                startActivity(cultureIntent);
                break;
            case R.id.tv_house_traffic: //交通
                Intent trafficIntent = new Intent(context, WebViewActivity.class);
                trafficIntent.putExtra("isTraffic", true);
                startActivity(trafficIntent);
                break;
            case R.id.tv_house_tenement:
                if (hasCommunity) {
                    // hasCommunity alone is not enough here: the name must also not be the 请选择小区
                    // placeholder, otherwise only the toast appears.
                    if ("请选择小区".equals(communityName)) {
                        ToastUtils.show("请您先选择小区");
                        return;
                    }
                    startActivity(new Intent(context, TenementListActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_house_manage:
                // Opens without any community check; it is the same screen that showBindHouseHint
                // leads to.
                startActivity(new Intent(context, BuildingListActivity.class));
                break;
            case R.id.tv_house_open_door:
                if (hasCommunity) {
                    startActivity(new Intent(context, OpenDoorActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_house_visitor:
                if (hasCommunity) {
                    if ("请选择小区".equals(communityName)) {
                        ToastUtils.show("请您先选择小区");
                        return;
                    }
                    startActivity(new Intent(context, VisitorListActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_house_express: //快递
                Intent expressIntent = new Intent(context, WebViewActivity.class);
                expressIntent.putExtra("isExpress", true);
                startActivity(expressIntent);
                break;
            case R.id.tv_house_property_pay:
                if (hasCommunity) {
                    startActivity(new Intent(context, PropertyPayActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_house_maintain:
                if (hasCommunity) {
                    startActivity(new Intent(context, MaintainActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
            case R.id.tv_home_air:
                Intent airIntent = new Intent(context, WebViewActivity.class);
                airIntent.putExtra("isAir", true);
                startActivity(airIntent);
                break;
            case R.id.tv_house_railway: //火车
                Intent railwayIntent = new Intent(context, WebViewActivity.class);
                railwayIntent.putExtra("isRailway", true);
                startActivity(railwayIntent);
                break;
            case R.id.tv_house_jobphp:
                if (hasCommunity) {
                    if ("请选择小区".equals(communityName)) {
                        ToastUtils.show("请您先选择小区");
                        return;
                    }
                    startActivity(new Intent(context, ConveniencePhoneListActivity.class));
                } else {
                    showBindHouseHint();
                }
                break;
        }
    }

    /**
     * 提醒绑定房屋
     */
    private void showBindHouseHint() {
        // Besides the toast, it opens the building list straight away so that a house can be
        // bound.
        ToastUtils.show("请先绑定房屋");
        startActivity(new Intent(context, BuildingListActivity.class));
    }

    /**
     * 公告滚动条适配器
     */
    class NoticeViewPagerAdapter extends PagerAdapter {

        /**
         * Holds only the holder of the page inflated last. Each page keeps its own views through
         * the texts and listener set on it.
         */
        private ViewPagerViewHolder viewHolder;
        /**
         * How many more getItemPosition calls should still answer POSITION_NONE after a
         * notifyDataSetChanged.
         */
        private int pendingCount = 0;
        // The notices of the load that built this adapter; a later load without a notice list
        // keeps this adapter and so these pages.
        private final List<NoticeBean> notices = homeInfo.getNotice();


        @Override
        public void notifyDataSetChanged() {
            // Each notify marks all current pages as stale. For 3 notices, pendingCount becomes 3
            // and the next three getItemPosition calls return POSITION_NONE. ViewPager then
            // destroys and re-creates those pages with fresh data instead of keeping them.
            pendingCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingCount > 0) {
                pendingCount--;
                return POSITION_NONE;
            } else {
                // Once the count is used up, the PagerAdapter default applies, which keeps pages
                // where they are.
                return super.getItemPosition(object);
            }
        }

        @Override
        public int getCount() {
            // The adapter is only created in initNoticePager, after homeInfo has loaded with a
            // non-null notice list. A null or empty list gives 0 pages.
            if (notices == null || notices.size() <= 0) {
                return 0;
            } else {
                return notices.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which is the object instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Inflates a fresh page on every call; no views are reused between positions.
            View view = View.inflate(context, R.layout.item_home_notice, null);
            viewHolder = new ViewPagerViewHolder(view);
            // ViewPager asks only for positions below getCount, so position indexes notices
            // directly.
            final NoticeBean notice = notices.get(position);

            //显示信息
            viewHolder.tvHomeNoticeTitle.setText(notice.getTitle());
            viewHolder.tvHomeNoticeContent.setText(notice.getContent());
            // For 12 browses this shows 浏览12次; the comment, share and like counts are shown as
            // bare numbers.
            viewHolder.tvHomeNoticeViewcount.setText("浏览" + notice.getBrowses() + "次");
            viewHolder.tvHomeNoticeCommentcount.setText(String.valueOf(notice.getComments()));
            viewHolder.tvHomeNoticeSharecount.setText(String.valueOf(notice.getShares()));
            viewHolder.tvHomeNoticeLikecount.setText(String.valueOf(notice.getZans()));

            viewHolder.rlNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notice is final and captured per page, so each page opens the detail of its
                    // own notice by its sno.
                    Intent intent = new Intent(getContext(), NoticeDetailActivity.class);
                    intent.putExtra("noticeSno", notice.getSno());
                    startActivity(intent);
                }
            });

            ((ViewPager) container).addView(view);
            // The view itself is returned as the page's key, which matches the identity check in
            // isViewFromObject and the removal in destroyItem.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned and added to the container.
            container.removeView((View) object);
        }

        /**
         * 公告滚动
         */
        class ViewPagerViewHolder {
            @BindView(R.id.rl_home_notice)
            RelativeLayout rlNotice;
            @BindView(R.id.tv_home_notice_title)
            TextView tvHomeNoticeTitle;
            @BindView(R.id.tv_home_notice_content)
            TextView tvHomeNoticeContent;
            @BindView(R.id.tv_home_notice_viewcount)
            TextView tvHomeNoticeViewcount;
            @BindView(R.id.iv_home_notice_commentcount)
            ImageView ivHomeNoticeCommentcount;
            @BindView(R.id.tv_home_notice_commentcount)
            TextView tvHomeNoticeCommentcount;
            @BindView(R.id.ll_home_notice_commentcount)
            LinearLayout llHomeNoticeCommentcount;
            @BindView(R.id.iv_home_notice_sharecount)
            ImageView ivHomeNoticeSharecount;
            @BindView(R.id.tv_home_notice_sharecount)
            TextView tvHomeNoticeSharecount;
            @BindView(R.id.ll_home_notice_forwardcount)
            LinearLayout llHomeNoticeForwardcount;
            @BindView(R.id.iv_home_notice_likecount)
            ImageView ivHomeNoticeLikecount;
            @BindView(R.id.tv_home_notice_likecount)
            TextView tvHomeNoticeLikecount;
            @BindView(R.id.ll_home_notice_likecount)
            LinearLayout llHomeNoticeLikecount;

            ViewPagerViewHolder(View view) {
                // Fills the annotated fields from the inflated item_home_notice page through the
                // matching view binding.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 公告滚动条监听器
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * All three callbacks are empty, so page changes trigger nothing in this fragment.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 返回小区需要刷新数据
     *
     * @param requestCode 请求编号
     * @param resultCode  返回编号
     * @param data        intent数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the community picker started with 1012 is handled. A cancelled pick, missing extras
        // or a missing bean leave every field unchanged.
        if (requestCode == 1012) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        chosenCommunity = (ChooseCommunityBean) bundle.get("choose_community_info");
                        if (chosenCommunity != null) {
                            // Appending an empty string turns the picked value into the String
                            // form that the home request and the push tag use.
                            communitySno = chosenCommunity.getCommunitySno() + "";
                            communityName = chosenCommunity.getCommunityName();
                            // Points the push tag at the new community, as onSuccess does when it
                            // chooses a default.
                            JpushUtils.onTagAliasAction(false, TagAliasOperatorHelper.ACTION_SET, "", communitySno);
                            tvHomeLocation.setText(communityName);
                            loadHomeInfo();
                        }
                    }
                }
            }
        }
    }

    /**
     * 共用请求的url
     */
    private static final String LOAD_HOME_INFO_URL = "api/uapp/home";
    /**
     * Both URLs double as the keys that onSuccess switches on, so changing one here changes where
     * its reply is handled.
     */
    private static final String LOAD_COMMUNITY_INFO_URL = "api/uapp/scocommunityinfo/bdcommunityinfo";

    /**
     * 请求首页信息
     */
    private void loadHomeInfo() {
        // This is the only request that shows the loading dialog. It is dismissed in onSuccess's
        // home branch, in onFailure or in onStop.
        LoadingDialog.show(context, "");
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // An empty communitySno is still sent when no community is known yet.
        params.put("communitysno", communitySno);
        NetworkRequest.postParams(context, TAG, LOAD_HOME_INFO_URL, params, this);
    }

    /**
     * 请求绑定的小区信息,用来指定默认小区
     */
    private void loadCommunityInfo() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        // Sends only the auth parameters; onSuccess reads the reply's data array as a list of
        // ChooseCommunityBean.
        NetworkRequest.postParams(context, TAG, LOAD_COMMUNITY_INFO_URL, params, this);
    }

    /**
     * 请求升级信息
     */
    private void loadAppVersion() {
        Map<String, Object> params = SmartUserApplication.getAuthHeaders();
        params.put("type", 1);
        // The URL is written out here and again as a case in onSuccess, so both strings must stay
        // equal for the reply to be handled.
        NetworkRequest.postParams(context, TAG, "api/uapp/appversion", params, this);
    }

    /**
     * 请求成功回调
     *
     * @param url
     * @param code
     * @param jsonObj
     * @param msg
     */
    @Override
    public void onSuccess(String url, int code, JsonObject jsonObj, String msg) {
        // Replies are told apart by request URL; a URL with no case here is ignored.
        switch (url) {
            case LOAD_COMMUNITY_INFO_URL: //指定小区默认信息
                // A non-200 code or a missing data array leaves hasCommunity and the community
                // fields as they were, but the label update and home load after this block still
                // run.
                if (code == 200) {
                    JsonArray array = jsonObj.getAsJsonArray("data");
                    if (array != null) {
                        List<ChooseCommunityBean> communityList = GsonUtils.getObjectList(array.toString(), ChooseCommunityBean.class);
                        if (communityList.size() > 0) {
                            hasCommunity = true;
                            // A saved or picked community is kept. Only an empty name or a
                            // placeholder is replaced by the first bound community, which then
                            // becomes the push tag and is saved for the next start.
                            if (TextUtils.isEmpty(communityName) || communityName.equals("请绑定房屋") || communityName.equals("请选择小区")) {
                                communitySno = communityList.get(0).getCommunitySno() + "";
                                communityName = communityList.get(0).getCommunityName();
                                JpushUtils.onTagAliasAction(false, TagAliasOperatorHelper.ACTION_SET, "", communitySno);
                                PrefsStore.putUserInfo("community_sno", communitySno);
                                PrefsStore.putUserInfo("community_name", communityName);
                            }
                        } else {
                            // No bound community: the fields fall back to the 请绑定房屋 placeholder
                            // and an empty number, and the gated shortcuts send the user off to
                            // bind a house.
                            hasCommunity = false;
                            communityName = "请绑定房屋";
                            communitySno = "";
                        }
                    }
                }
                tvHomeLocation.setText(communityName);
                // Runs whatever the reply held, so a home load always follows the community check.
                loadHomeInfo();
                break;
            case LOAD_HOME_INFO_URL: //首页加载
                // The dialog and refresh spinner are stopped before the code check, so a reply
                // with an error code also ends them.
                LoadingDialog.dismissDialog();
                swHome.setRefreshing(false);
                if (code == 200) {
                    JsonObject object = jsonObj.getAsJsonObject("data");
                    if (object != null) {
                        homeInfo = GsonUtils.jsonToBean(object.toString(), HomeInfo.class);
                        if (homeInfo != null) {
                            // Each section is replaced only when present; a section missing from
                            // the reply leaves the screen as it was for that part.
                            if (homeInfo.getBanner() != null) {
                                initBanner();
                            }
                            if (homeInfo.getProductList() != null) {
                                // The list is cleared and refilled in place rather than replaced,
                                // so it stays the object that the click listener reads.
                                productList.clear();
                                productList.addAll(homeInfo.getProductList());
                                productAdapter.setNewData(productList);
                            }
                            if (homeInfo.getNotice() != null) {
                                initNoticePager();
                            }
                        }
                    }
                }
                break;
            case "api/uapp/appversion": //升级信息
                if (code == 200) {
                    JsonObject object = jsonObj.getAsJsonObject("data");
                    if (object != null) {
                        VersionInfoBean versionInfo = GsonUtils.jsonToBean(object.toString(), VersionInfoBean.class);
                        showVersionUpdate(versionInfo);
                    }
                }
                break;
        }
    }

    /**
     * 显示版本升级信息
     *
     * @param versionInfo 接口返回的升级参数
     */
    private void showVersionUpdate(VersionInfoBean versionInfo) {
        // The version strings are compared number by number, with the local name given a leading
        // "V". For example, "V2.10" is greater than "V2.9", so the dialog shows. A null
        // getVersion() would throw here.
        if (versionInfo != null && AppUtils.compareVersion(versionInfo.getVersion(), "V" + AppUtils.getAppVersionName()) > 0) { //网络上版本比当前高
            // An empty title or remark falls back to a default text; the download url is passed on
            // as given.
            VersionUpdateUtils.show(context,
                    TextUtils.isEmpty(versionInfo.getTitle()) ? "版本更新" : versionInfo.getTitle(),
                    TextUtils.isEmpty(versionInfo.getRemark()) ? "新版本上线喽" : versionInfo.getRemark(),
                    versionInfo.getUrl());
        }
    }

    /**
     * 请求失败
     *
     * @param tag
     * @param msg
     */
    @Override
    public void onFailure(String tag, String msg) {
        // Runs for any failed request, including the community and version requests, which never
        // showed the dialog or the spinner.
        LoadingDialog.dismissDialog();
        if (swHome != null) {
            swHome.setRefreshing(false);
        }
    }

    /**
     * 隐藏界面时关闭加载框
     */
    @Override
    public void onStop() {
        super.onStop();
        // Keeps the loading dialog from staying up while the screen is hidden.
        LoadingDialog.dismissDialog();
    }

    /**
     * eventbus通知
     *
     * @param bean 通知对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(EventBusMsgBean bean) {
        // Runs on the main thread, so it may touch views; unknown messages are ignored.
        switch (bean.getMessage()) {
            case "home_access_record":
                // home_access_record reloads home data. update_building_status re-checks the bound
                // communities, which may change hasCommunity and then reloads home data through
                // the community reply.
                loadHomeInfo();
                break;
            case "update_building_status": //更改绑定房屋状态
                loadCommunityInfo();
                break;
            case "notify_msg": //打开信息界面
                startActivity(new Intent(context, MsgListActivity.class));
                break;
        }
    }

    /**
     * 注册eventBus
     */
    private void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. The matching unregister runs in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销eventBus
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 销毁界面时注销eventBus
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    /**
     * 发起视频对讲
     */
    private void startVideoCall() {
        // Builds a call description from fixed values and passes it to VideoCallActivity under the
        // extra zhyjCallInfo.
        ZhjiBean callBean = new ZhjiBean();
        callBean.setDeviceSN("235703117");
        callBean.setRoomNum("102");
        callBean.setPeriodNumber("1");
        callBean.setBuildingNumber("1");
        callBean.setUnitNumber("1");
        callBean.setUnitType("wall");
        callBean.setFloorNumber("1");
        callBean.setDevIndex("1");
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra("zhyjCallInfo", callBean);
        startActivity(intent);
    }

}
