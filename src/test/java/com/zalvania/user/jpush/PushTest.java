/*
 * Tests push handling by broadcasting a notification-received action shaped like JPush's, tapping
 * the notification that results, and checking which screen starts and with which extra. Each
 * payload in ROUTES goes through two paths: it is tapped while the app runs, and it is handed to a
 * fresh MainActivity in the notify bundle, as the launch screen would. The test registers itself
 * on EventBus to see the reload message that one route posts. Helpers share the notification
 * manager and the started-activity queue; receive clears old notifications and last drains the
 * queue, so each check sees only what the latest step caused.
 */
package com.zalvania.user.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.yunfu.libutil.FragmentFactory;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.bean.EventBusMsgBean;
import com.zalvania.user.bean.ZhjiBean;
import com.zalvania.user.building.activity.BuildingDetailActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.notice.activity.NoticeDetailActivity;
import com.zalvania.user.order.activity.OrderDetailActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.tenement.activity.TenementDetailActivity;
import com.zalvania.user.videotalk.VideoCallActivity;
import com.zalvania.user.webview.WebViewActivity;
import com.zalvania.user.welcome.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A push arrives as JPush delivers it, its notification is tapped, and the app opens the screen of its type. */
public class PushTest extends AppTest {

    /**
     * The call payload carries the door station's fields; its screen gets a ZhjiBean, which is
     * compared by device ID D1001.
     */
    private static final String CALL = "{\"type\":3,\"deviceNum\":\"SN1001\",\"roomNum\":\"101\",\"peridnum\":\"1\",\"buildingnum\":\"1\","
            + "\"unitnum\":\"1\",\"unitType\":\"outdoor\",\"floorNumber\":\"1\",\"devindex\":\"1\",\"deviceID\":\"D1001\"}";
    private static final String LINK = "http://localhost/news.html";

    /** payload, the screen it opens, and the extra that screen is handed (key, value). */
    private static final Object[][] ROUTES = {
            {"{\"type\":1}", MsgListActivity.class, null, null},
            {"{\"type\":11}", MsgListActivity.class, null, null},
            {"{\"type\":12}", MsgListActivity.class, null, null},
            {CALL, VideoCallActivity.class, "zhyjCallInfo", "D1001"},
            {"{\"type\":9,\"noticeid\":2}", NoticeDetailActivity.class, "noticeSno", 2},
            {"{\"type\":10,\"msgtype\":0,\"prid\":5}", TenementDetailActivity.class, "tenement_psno", 5},
            {"{\"type\":10,\"msgtype\":1,\"prid\":1}", BuildingDetailActivity.class, "building_sno", 1},
            {"{\"type\":13,\"orderSno\":7}", OrderDetailActivity.class, "orderSno", 7},
            {"{\"type\":14}", OrderRefundListActivity.class, null, null},
            {"{\"type\":2,\"linkurl\":\"" + LINK + "\"}", WebViewActivity.class, WebViewActivity.PARAMS_COMMON_URL, LINK},
    };

    /**
     * Collects EventBus messages while the test is registered; each expected one is removed as it
     * is checked.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * With EventBus's default posting thread mode, the message is recorded during the post itself.
     */
    @Subscribe
    public void onEvent(EventBusMsgBean bean) {
        events.add(bean.getMessage());
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        loginAs(OWNER);
        EventBus.getDefault().register(this);
        // the app is not running: the tap starts it with the message, and MainActivity routes it
        receive("{\"type\":1}");
        // Receiving the push alone must start nothing; only the tap opens the app.
        assertNull(last());
        Intent launch = tapNotification();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Bundle bundle = launch.getBundleExtra(NotificationReceiver.EXTRA_NOTIFY_BUNDLE);
        open(MainActivity.class, new Intent().putExtra(NotificationReceiver.EXTRA_NOTIFY_BUNDLE, bundle));
        assertEquals(MsgListActivity.class.getName(), last().getComponent().getClassName());

        for (Object[] route : ROUTES) {
            String payload = (String) route[0];
            receive(payload);
            // while the app runs, a door station's call opens the call screen at once
            Intent now = last();
            // The == comparison works because payload is the very CALL constant taken from ROUTES.
            // Only that route should start a screen on receipt.
            assertEquals(payload, payload == CALL ? VideoCallActivity.class.getName() : null,
                    now == null ? null : now.getComponent().getClassName());
            // and a review of a house tells the open house screens to reload
            assertEquals(payload, payload == ROUTES[6][0], events.remove("update_building_status"));
            check(route, tapNotification());
            // the same message handed by the launch screen to MainActivity, as when the app was not running
            FragmentFactory.fragmentCache.clear();
            Bundle notify = new Bundle();
            notify.putString(NotificationReceiver.EXTRA_KEY_MSG, payload);
            open(MainActivity.class, new Intent().putExtra(NotificationReceiver.EXTRA_NOTIFY_BUNDLE, notify));
            check(route, last());
        }

        // With an empty token, tapping the push leads to the code-login screen instead of the
        // order refund list.
        PrefsStore.putUserInfo("token", "");
        receive("{\"type\":14}");
        assertEquals(LoginByCodeActivity.class.getName(), tapNotification().getComponent().getClassName());
        EventBus.getDefault().unregister(this);
    }

    private static void check(Object[] route, Intent intent) {
        // The payload is the assertion message, so a failure names the route.
        assertEquals((String) route[0], ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
        if (route[2] != null) {
            Object extra = intent.getExtras().get((String) route[2]);
            // A ZhjiBean extra is compared by its device ID; any other extra, such as an int sno,
            // is compared by value.
            assertEquals((String) route[0], route[3], extra instanceof ZhjiBean ? ((ZhjiBean) extra).getDeviceID() : extra);
        }
    }

    /** JPush's service tells the app a notification came. */
    private static void receive(String msgextras) {
        Context app = RuntimeEnvironment.getApplication();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        JsonObject extra = new JsonObject();
        extra.addProperty("msgextras", msgextras);
        // The payload travels as the msgextras field of JPush's extra JSON; the category is the
        // app's package, so the app's receiver gets the broadcast.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1)
                .putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息"));
        // idle lets the receiver run and post its notification before the test continues.
        idle();
    }

    /** Taps the app's notification; returns the screen it started. */
    private static Intent tapNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您有一条新消息", shadowOf(notification).getContentText().toString());
        // Sending the content intent stands for the user's tap; idle then lets the started screen
        // be recorded.
        notification.contentIntent.send();
        idle();
        return last();
    }

    /** The screen started last since the last look, or null. */
    private static Intent last() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // Reading the queue drains it, so older starts are dropped and the next call sees only new
        // ones.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }
}
