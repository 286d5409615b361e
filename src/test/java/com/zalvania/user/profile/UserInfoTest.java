/*
 * Walks the profile editor as the owner. It opens the editor from the Me tab, waits for the
 * server's profile to fill the form, changes the avatar through the photo sheet, the gallery and
 * the crop screen, then saves a new name and gender. The result is checked in three places: on
 * screen, in PrefsStore, and on the server, by posting to the myinfo endpoint and downloading the
 * stored avatar. The second test replaces the myinfo reply with a profile that has no name, to
 * check that the form still fills.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.PhotoDialog;
import com.zalvania.user.global.Constants;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** From the Me tab, my profile is shown, a new avatar goes through the photo sheet, the crop and the upload, and the save reaches the backend. */
public class UserInfoTest extends AppTest {

    @Test
    public void editProfileWithANewAvatar() throws Exception {
        loginAs(OWNER);
        // Storage permissions are granted before the flow, because the avatar steps read and write
        // image files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_main_tab_profile));
        tap(main.findViewById(R.id.ll_profile_user));
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        EditText name = info.findViewById(R.id.et_user_infomation_name);
        // The form fills after the profile request returns, so the test waits for the name.
        waitFor(() -> "张业主".equals(name.getText().toString()));
        assertEquals("13800000001", text(info, R.id.tv_user_infomation_phone));
        assertEquals("1980-01-01", text(info, R.id.tv_user_infomation_birth));
        assertEquals("未认证", text(info, R.id.tv_user_infomation_realname));

        // on a phone with no camera app the sheet's camera entry only closes the sheet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With checkActivities(true), Robolectric throws when an intent has no matching activity,
        // as a device would. That is how the camera entry finds no app. It is turned off again
        // after this step.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(info.findViewById(R.id.iv_user_infomation_avatar));
        tap(shown(info, PhotoDialog.class).getDialog().findViewById(R.id.tv_dialog_photo_camera));
        // The sheet is gone and nothing was started.
        assertNull(shown(info, PhotoDialog.class));
        assertNull(started(info));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // the photo sheet, the gallery and the crop screen
        tap(info.findViewById(R.id.iv_user_infomation_avatar));
        PhotoDialog sheet = shown(info, PhotoDialog.class);
        tap(sheet.getDialog().findViewById(R.id.tv_dialog_photo_album));
        ShadowActivity shadow = shadowOf(info);
        // The album entry starts a pick for result. That result is fed back by hand below.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] photo = "a photo from the gallery".getBytes("UTF-8");
        Files.write(picked.toPath(), photo);
        // The gallery result points at a real file in the cache, so the crop has bytes to read.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Runs the queued work, so the screen has handled the result and started the crop before
        // the next intent is read.
        idle();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop activity is built from the intent the screen sent, and its result is passed
        // back as if it had returned.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // the temporary images are cleared when the upload is answered
        waitFor(() -> new File(Constants.StoragePaths.imageDir).list().length == 0);

        name.setText("张三");
        // Checking the female box saves gender as "0", as the server check below shows.
        tap(info.findViewById(R.id.cb_user_infomation_female));
        tap(info.findViewById(R.id.btn_user_info));
        waitForToast("保存成功");
        assertTrue(info.isFinishing());
        // The save also writes the new name into PrefsStore.
        assertEquals("张三", PrefsStore.getUserInfo("name", ""));
        // the Me tab below shows the new name
        assertEquals("张三", text(main, R.id.tv_profile_name));

        // Reads the profile back from the server rather than from the screen.
        JsonObject me = post("api/uapp/scoconsumerinfo/myinfo", "").getAsJsonObject("data");
        assertEquals("张三", me.get("personName").getAsString());
        assertEquals("0", me.get("gender").getAsString());
        String avatar = me.get("avatar").getAsString();
        assertEquals(avatar, PrefsStore.getUserInfo("avatar", ""));
        // Downloading the avatar address must give back the bytes written to picked.jpg, so the
        // uploaded file is the picked photo.
        assertArrayEquals(photo, download(avatar));
    }

    /** A user whose name is not set yet: the form fills with an empty name. */
    @Test
    public void showsTheProfileOfAUserWithNoName() throws Exception {
        loginAs(OWNER);
        // The reply has gender -1, an empty birthday and no personName field at all.
        server.answer("api/uapp/scoconsumerinfo/myinfo", "{\"code\":200,\"msg\":\"操作成功\",\"data\":"
                + "{\"mobile\":\"13800000001\",\"gender\":\"-1\",\"birthday\":\"\",\"isauthentication\":\"0\"}}");
        UserInfoActivity info = open(UserInfoActivity.class);
        waitFor(() -> "13800000001".equals(text(info, R.id.tv_user_infomation_phone)));
        // A missing personName leaves the name field empty instead of stopping the load.
        assertEquals("", text(info, R.id.et_user_infomation_name));
        assertEquals("未认证", text(info, R.id.tv_user_infomation_realname));
    }
}
