/*
 * Tests the home tab of the main screen against the test backend. Most tests log in, open
 * MainActivity through openHome, and then check what the home page loaded or where its taps lead:
 * the location label, the banner pages, the product rows and the notice pager. The helpers read
 * views straight off the main field, so they can only be called after openHome has set it. Tests
 * that change server data do so before openHome, because the home page reads its data while it
 * opens; examples are binding a second room and setting the app version.
 */
package com.zalvania.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yunfu.libutil.FragmentFactory;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.bean.ChooseCommunityBean;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.common.activity.TempActivity;
import com.zalvania.user.main.activity.ChooseCommunityActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.main.fragment.HomeFragment;
import com.zalvania.user.notice.activity.NoticeDetailActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;
import com.zalvania.user.property.activity.MaintainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends AppTest {

    /**
     * Set by openHome and read by every view helper; each openHome call replaces it.
     */
    private MainActivity main;

    /** Opens the app's main screen and waits for the home page to load. */
    private void openHome() {
        main = open(MainActivity.class);
        // The notice pager gets an adapter only once the home data has been applied, so this wait
        // marks the end of the first load.
        waitFor(() -> notices().getAdapter() != null);
        pass(100);
    }

    private ViewPager notices() {
        return main.findViewById(R.id.vp_home_notice);
    }

    private String location() {
        return ((TextView) main.findViewById(R.id.tv_home_location)).getText().toString();
    }

    /**
     * Counts the pages held by the pager that sits as the banner's first child. It throws if that
     * pager has no adapter yet.
     */
    private static int bannerPages(View banner) {
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Takes the component of whatever started(main) returns, so it throws a NullPointerException
     * when no activity was started.
     */
    private String startedScreen() {
        return started(main).getComponent().getClassName();
    }

    @Test
    public void homeShowsTheCommunityBannerProductsAndNotices() throws Exception {
        loginAs(OWNER);
        openHome();
        assertEquals("阳光花园", location());
        // The home load stores the shown community's number in user prefs as a string, not as an
        // int.
        assertEquals("1", PrefsStore.getUserInfo("community_sno", ""));
        assertEquals(2, bannerPages(main.findViewById(R.id.banner_home)));
        RecyclerView products = main.findViewById(R.id.rv_home_records);
        // (?s) lets the dots cross the newlines that texts puts between rows, so this checks that
        // the three names appear in this order.
        assertTrue(texts(products).matches("(?s).*东北大米.*矿泉水.*进口婴儿奶粉.*"));
        assertEquals(3, notices().getAdapter().getCount());
        assertTrue(texts(notices()).startsWith("停水通知\n"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Each tap is followed at once by its own started(main) check, so every assertion reads
        // the intent produced by the tap just before it.
        tap(notices().getChildAt(0).findViewById(R.id.rl_home_notice));
        Intent notice = started(main);
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1, notice.getIntExtra("noticeSno", 0));
        tap(products.getChildAt(0));
        Intent product = started(main);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("product_id", 0));
        tap(main.findViewById(R.id.tv_house_maintain));
        assertEquals(MaintainActivity.class.getName(), startedScreen());
    }

    @Test
    public void withoutAHouseTheCommunityTilesAskToBindOne() throws Exception {
        // This account has no bound house, so the home page shows the bind prompt and a single
        // notice.
        loginAs("13900000009");
        openHome();
        assertEquals("请绑定房屋", location());
        assertEquals(1, notices().getAdapter().getCount());
        int[] gated = {R.id.tv_home_location, R.id.tv_house_tenement, R.id.tv_house_open_door, R.id.tv_house_visitor,
                R.id.tv_house_property_pay, R.id.tv_house_maintain, R.id.tv_house_jobphp};
        // Every gated tile must both show the bind toast and open the building list; a tile that
        // only toasts fails the second assertion.
        for (int tile : gated) {
            tap(main.findViewById(tile));
            assertEquals("请先绑定房屋", toast());
            assertEquals(BuildingListActivity.class.getName(), startedScreen());
        }
    }

    @Test
    public void switchingCommunityReloadsHome() throws Exception {
        loginAs(OWNER);
        // Binds a second room and approves it on the server, so the chooser lists two communities;
        // this has to happen before openHome.
        post("api/uapp/scopersonroom/add", "roomsno=6&identitytype=1&indate=2024-01-01");
        assertTrue(server.reviewBinding(2, 1));
        openHome();
        assertEquals("阳光花园", location());

        tap(main.findViewById(R.id.tv_home_location));
        // The location tap starts the chooser for a result. Its request intent is kept so that
        // receiveResult can answer that same request later.
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric does not launch the started activity itself, so the chooser is built here
        // from the recorded intent.
        ChooseCommunityActivity choose = open(ChooseCommunityActivity.class, asked.intent);
        RecyclerView list = choose.findViewById(R.id.rv_common_list);
        waitFor(() -> list.getChildCount() == 2);
        // Picking the second row finishes the chooser with RESULT_OK and the chosen bean, and it
        // has already written the new community number to prefs.
        tap(list.getChildAt(1));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("翠苑小区", ((ChooseCommunityBean) result.getParcelableExtra("choose_community_info")).getCommunityName());
        assertEquals("2", PrefsStore.getUserInfo("community_sno", ""));

        // Delivering the result relabels the location at once. The notices reload asynchronously,
        // which is why their new first title is awaited.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("翠苑小区", location());
        waitFor(() -> texts(notices()).startsWith("电梯维护\n"));
    }

    @Test
    public void aNewerVersionPromptsAnUpdate() throws Exception {
        // The reported version name has to be treated as newer than the app's own, so the update
        // dialog appears during the home load.
        server.setAppVersion("V1.0.10");
        loginAs(OWNER);
        openHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新版本上线喽"));
    }

    /** A refresh whose home data has no banner or notice list keeps the pages the last load built. */
    @Test
    public void aRefreshWithoutBannersOrNoticesKeepsTheirPages() throws Exception {
        loginAs(OWNER);
        openHome();
        // The fragment is taken from FragmentFactory, and the replies below are fed to its
        // onSuccess directly, without the network.
        HomeFragment home = (HomeFragment) FragmentFactory.getFragment(HomeFragment.class);
        // a load with three banners (so turning to the second page fills the third), then a refresh
        JsonObject reply = post("api/uapp/home", "communitysno=1");
        JsonArray banners = reply.getAsJsonObject("data").getAsJsonArray("banner");
        banners.add(banners.get(0));
        // The same reply object is edited in place and passed twice: first with an added banner,
        // then with the banner and notice keys removed.
        home.onSuccess("api/uapp/home", 200, reply, "");
        reply.getAsJsonObject("data").remove("banner");
        reply.getAsJsonObject("data").remove("notice");
        home.onSuccess("api/uapp/home", 200, reply, "");
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        // Turning both pagers makes them build pages from their adapters. If the refresh had
        // emptied those adapters, the banner count would fall below 3 and the first notice's text
        // would be missing.
        banner.setCurrentItem(1);
        notices().setCurrentItem(1);
        idle();
        assertEquals(3, banner.getAdapter().getCount());
        assertTrue(texts(notices()).contains("停水通知\n"));
    }

    @Test
    public void reliefMallShowsItsBanner() throws Exception {
        loginAs(OWNER);
        openHome();
        tap(main.findViewById(R.id.tv_home_relief_mall));
        // The relief-mall tile opens TempActivity; its banner is fetched separately, so its single
        // page is awaited.
        TempActivity temp = follow(main, TempActivity.class);
        assertEquals("扶贫商城", ((TextView) temp.findViewById(R.id.tv_title_bar_name)).getText().toString());
        waitFor(() -> bannerPages(temp.findViewById(R.id.banner_temp)) == 1);
    }

    @Test
    public void aBannerThatCannotLoadLeavesNoSpinner() throws Exception {
        loginAs(OWNER);
        // With the server stopped, the banner request fails. The test passes only if the loading
        // dialog is dismissed after that failure.
        server.stop();
        open(TempActivity.class);
        // Assumes a dialog was shown while loading; getLatestDialog would be null otherwise.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
