/*
 * Drives the feedback form from Settings to the test server and checks both the screen and what
 * the server received. The photo test binds a community through PrefsStore before opening
 * Settings, because the second test shows that without one the feedback row only toasts. It then
 * submits once with no house to see the refusal, picks a house through the dialog and submits
 * again. The second test walks the checks in the order the form makes them: community, then house,
 * then description. pickHouse serves both tests and finds the house dialog among the activity's
 * fragments.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.BuildingDialog;
import com.zalvania.user.profile.activity.FeedbackActivity;
import com.zalvania.user.profile.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class FeedbackTest extends AppTest {

    /** From Settings, the house from the dialog, a description and a photo reach the property office. */
    @Test
    public void sendsFeedbackWithAPhoto() throws Exception {
        loginAs(OWNER);
        // The feedback row opens the form only when community_sno is stored. The refusal test
        // shows what happens without it.
        PrefsStore.putUserInfo("community_sno", "1");
        PrefsStore.putUserInfo("community_name", "阳光花园");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.rl_setting_feedback));
        FeedbackActivity screen = follow(settings, FeedbackActivity.class);
        // The header is filled from the login and the two stored values, before any house is
        // chosen.
        assertEquals("您好，张业主业主", text(screen, R.id.tv_feedback_name));
        assertEquals(OWNER, text(screen, R.id.tv_feedback_phone));
        assertEquals("阳光花园", text(screen, R.id.tv_feedback_community));

        pickPhotos(screen, screen.findViewById(R.id.snpl_feedback_photos), "photo-f".getBytes(StandardCharsets.UTF_8));
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("电梯经常停运");
        // refused after the upload for want of a house: the photo is still there for the next try
        tap(screen.findViewById(R.id.btn_simple_feedback));
        waitForToast("请选择当前房屋");
        pickHouse(screen);
        // The label shows the room picked in the dialog. The server later receives that room's
        // number and name as two separate fields.
        assertEquals("1幢1单元101", text(screen, R.id.tv_feedback_building));
        tap(screen.findViewById(R.id.btn_simple_feedback));
        waitForToast("提交成功，感谢您的反馈");
        // A successful submit closes the form.
        assertTrue(screen.isFinishing());

        // Exactly one feedback must arrive, so the refused first submit posted nothing even though
        // its photo upload ran.
        List<JsonObject> feedbacks = server.feedbacks();
        assertEquals(1, feedbacks.size());
        JsonObject sent = feedbacks.get(0);
        assertEquals("电梯经常停运", sent.get("problemdesc").getAsString());
        assertEquals("1", sent.get("communitysno").getAsString());
        assertEquals("阳光花园", sent.get("communityname").getAsString());
        // roomsno and roomname come from the dialog row picked in pickHouse, not from PrefsStore.
        assertEquals("1", sent.get("roomsno").getAsString());
        assertEquals("101", sent.get("roomname").getAsString());
        // The value of imgs is passed to download. The bytes it returns must equal the picked
        // bytes, so the photo itself was sent and not just a name.
        assertEquals("photo-f", new String(download(sent.get("imgs").getAsString()), StandardCharsets.UTF_8));
    }

    /** The checks: no community bound, then no house, then no description. */
    @Test
    public void refusesWithoutCommunityHouseOrDescription() throws Exception {
        loginAs(OWNER);
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.rl_setting_feedback));
        // With no community_sno stored, the row shows this toast and starts no activity.
        assertEquals("请先绑定房屋", toast());
        assertEquals(null, started(settings));

        PrefsStore.putUserInfo("community_sno", "1");
        PrefsStore.putUserInfo("community_name", "阳光花园");
        // The form is opened directly here, since the Settings check has already been covered.
        FeedbackActivity screen = open(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("电梯经常停运");
        // Clears the toasts recorded so far, so toast() below reads the house refusal and not the
        // community one.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.btn_simple_feedback));
        assertEquals("请选择当前房屋", toast());
        pickHouse(screen);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("  ");
        tap(screen.findViewById(R.id.btn_simple_feedback));
        // A description of only spaces counts as empty.
        assertEquals("请填写问题描述", toast());
        // None of the refused submits posted a feedback.
        assertEquals(0, server.feedbacks().size());
    }

    /**
     * Opens the house dialog from the building label and taps the room row in its list. If several
     * BuildingDialog fragments are present, the loop keeps the last one.
     */
    private static void pickHouse(FeedbackActivity screen) {
        tap(screen.findViewById(R.id.tv_feedback_building));
        BuildingDialog dialog = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuildingDialog) {
                dialog = (BuildingDialog) fragment;
            }
        }
        RecyclerView rooms = dialog.getView().findViewById(R.id.rv_dialog);
        tap(row(rooms, "1幢1单元101"));
    }
}
