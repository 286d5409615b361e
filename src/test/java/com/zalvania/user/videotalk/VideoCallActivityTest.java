/*
 * Robolectric tests for the video intercom call screen, run against a local IntercomServer. The
 * setup points both cloud URLs at that server, fetches a fresh SDK token, logs in and grants the
 * camera, storage and audio permissions. ringAndOpen rings the door station and delivers a JPush
 * notice through JpushReceiver. It then builds VideoCallActivity from the intent the receiver
 * started, and stopCloud tears that activity down. The tests cover answering, unlocking, hanging
 * up, rejecting, answering without permissions, and the station hanging up. The server's call
 * state and recorded signals are used to check what the screen sent.
 */
package com.zalvania.user.videotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.CloudSdk;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.jpush.JpushReceiver;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.permission.PermissionConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import intercom.IntercomServer;

public class VideoCallActivityTest extends AppTest {

    /**
     * This is the device number used both for the pushed notice and for every query to the server.
     */
    private static final String STATION = "235703117";

    private IntercomServer cloud;
    private ActivityController<VideoCallActivity> call;
    private VideoCallActivity screen;

    @Before
    public void startCloud() throws Exception {
        cloud = IntercomServer.start(0);
        PrefsStore.putAppSetting("hik_cloud_url", cloud.url());
        PrefsStore.putAppSetting("ezviz_open_url", cloud.url());
        // The static token is cleared so that initCloudSdk fetches one from this test's server
        // rather than keeping one from an earlier test.
        ReflectionHelpers.setStaticField(CloudSdk.class, "ezAccessToken", null);
        SmartUserApplication.initCloudSdk();
        waitFor(() -> CloudSdk.getInstance().getEzAccessToken() != null);
        loginAs(OWNER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.CAMERA_STORAGE_AUDIO_PERMISSIONS);
        // The phone plays the ringtone (a 3 s sound).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void stopCloud() {
        // call stays null if a test fails before ringAndOpen has built the activity.
        if (call != null) {
            call.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** A ring pushed while the app runs opens the call; answered, the door unlocked, then hung up. */
    @Test
    public void answersUnlocksAndHangsUp() throws Exception {
        ringAndOpen();
        tap(view(R.id.tv_call_connect));
        waitForToast("接听成功");
        // After answering, the server shows the station on a call.
        assertEquals(IntercomServer.ON_CALL, cloud.callState(STATION));
        waitFor(() -> view(R.id.tv_call_hangup).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.tv_call_connect).getVisibility());

        int toasts = ShadowToast.shownToastCount();
        tap(view(R.id.tv_call_connect));
        tap(view(R.id.tv_call_refuse));

        // The screen's surface is destroyed and made again (the user leaves and comes back): the
        // old sessions are released and the talk goes on in the new ones.
        Object oldVideo = ReflectionHelpers.getField(screen, "videoSession");
        Object oldAudio = ReflectionHelpers.getField(screen, "audioSession");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view(R.id.play)).getFakeSurfaceHolder();
        // The callbacks are copied because a callback may change the holder's list while it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        // The sessions read before the surface was destroyed have released their players. The
        // audio session built afterwards is talking again.
        assertNull(ReflectionHelpers.getField(oldVideo, "player"));
        assertNull(ReflectionHelpers.getField(oldAudio, "player"));
        Object audio = ReflectionHelpers.getField(screen, "audioSession");
        assertTrue((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(audio, "player"), "talking"));

        tap(view(R.id.ll_unlock));
        waitForToast("开门成功");
        // The unlock is recorded as an access record whose address is the door's name.
        assertEquals("阳光花园东门", post("api/uapp/accessRecord", "communitysno=1&datetime=&offset=1&limit=20")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("address").getAsString());

        tap(view(R.id.tv_call_hangup));
        waitForToast("挂断成功");
        // The only two new toasts are the unlock and hang-up toasts, so the earlier connect and
        // refuse taps added none.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(screen.isFinishing());
        assertEquals(IntercomServer.IDLE, cloud.callState(STATION));
        List<String> commands = new ArrayList<>();
        for (Map<String, String> signal : cloud.signals(STATION)) {
            commands.add(signal.get("cmdType"));
            assertEquals("101", signal.get("roomNum"));
        }
        // The station received only answer and then hangUp, each for room 101. The refuse tap
        // during the call sent nothing.
        assertEquals("[answer, hangUp]", commands.toString());
    }

    /** Rejecting while it rings ends the call; a pause without a stop (a dialog) leaves one poll going. */
    @Test
    public void rejectsARingingCall() throws Exception {
        ringAndOpen();
        // Pausing and then resuming without a stop must leave exactly one status poll thread
        // running.
        call.pause().resume();
        assertEquals(1, pollers());
        tap(view(R.id.tv_call_refuse));
        waitForToast("拒接成功");
        assertTrue(screen.isFinishing());
        assertEquals(IntercomServer.IDLE, cloud.callState(STATION));
    }

    /** Without the permissions no session starts; answering still answers the door station. */
    @Test
    public void answersWithoutThePermissions() throws Exception {
        // This overrides the grant made in startCloud before the call screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionConstants.CAMERA_STORAGE_AUDIO_PERMISSIONS);
        ringAndOpen();
        tap(view(R.id.tv_call_connect));
        waitForToast("接听成功");
        assertEquals(IntercomServer.ON_CALL, cloud.callState(STATION));
    }

    /** When the door station ends a call in progress, the screen says so and closes. */
    @Test
    public void leavesWhenTheDoorStationHangsUp() throws Exception {
        ringAndOpen();
        tap(view(R.id.tv_call_connect));
        waitForToast("接听成功");
        // The server ends the call from the station's side, and the screen learns of it and
        // finishes.
        cloud.endCall(STATION);
        waitForToast("对方已挂断");
        assertTrue(screen.isFinishing());
    }

    /** The door station rings; JPush hands the receiver its type-3 notice while the app runs. */
    private void ringAndOpen() {
        cloud.ring(STATION);
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is opened so that the notice arrives while the app is running.
        open(MainActivity.class);
        String extras = "{\"type\":3,\"deviceNum\":\"" + STATION + "\",\"roomNum\":\"101\",\"peridnum\":\"1\","
                + "\"buildingnum\":\"1\",\"unitnum\":\"1\",\"unitType\":\"outdoor\",\"floorNumber\":\"1\","
                + "\"devindex\":\"1\",\"deviceID\":\"D1001\"}";
        JsonObject payload = new JsonObject();
        payload.addProperty("msgextras", extras);
        // The notice is a notification-received broadcast whose extras hold the type-3 call fields
        // as a JSON string under msgextras.
        new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, payload.toString())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        screen = call.get();
        // The surface callbacks are invoked by hand to give the screen its surface, and only then
        // is the connect button awaited.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view(R.id.play)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> view(R.id.tv_call_connect).getVisibility() == View.VISIBLE);
    }

    /** The status poll threads of this screen that still run. */
    private int pollers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread counts only if it is a StatusPollThread posting to this screen's uiHandler
            // and its running flag is still set.
            if (thread.getClass().getName().endsWith("$StatusPollThread")
                    && ReflectionHelpers.getField(thread, "handler") == ReflectionHelpers.getField(screen, "uiHandler")
                    && (Boolean) ReflectionHelpers.getField(thread, "running")) {
                count++;
            }
        }
        return count;
    }

    private View view(int id) {
        return screen.findViewById(id);
    }
}
