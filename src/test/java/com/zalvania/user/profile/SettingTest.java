package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.TextView;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.profile.activity.FeedbackActivity;
import com.zalvania.user.profile.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J68: settings: the cache size and clearing it, the version check, the feedback gate and logout. */
public class SettingTest extends AppTest {

    @Test
    public void clearTheCacheOpenFeedbackAndLogOut() throws Exception {
        loginAs(OWNER);
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getCacheDir(), "old.tmp").toPath(), new byte[2048]);
        SettingActivity setting = open(SettingActivity.class);
        TextView cache = setting.findViewById(R.id.tv_setting_clear_cache);
        assertEquals("2.00KB", cache.getText().toString());
        tap(setting.findViewById(R.id.rl_setting_clear_cache));
        assertEquals("0B", cache.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);

        tap(setting.findViewById(R.id.rl_setting_feedback));
        assertEquals("请先绑定房屋", toast());
        assertNull(started(setting));
        PrefsStore.putUserInfo("community_sno", "1");
        tap(setting.findViewById(R.id.rl_setting_feedback));
        assertEquals(FeedbackActivity.class.getName(), started(setting).getComponent().getClassName());

        tap(setting.findViewById(R.id.btn_profile_logout));
        waitFor(() -> PrefsStore.getUserInfo("token", "").isEmpty());
        assertTrue(setting.isFinishing());
        assertEquals(LoginByCodeActivity.class.getName(), started(setting).getComponent().getClassName());
    }

    @Test
    public void versionRowOffersTheUpdateOnlyWhenTheServerHasANewerOne() throws Exception {
        loginAs(OWNER);
        SettingActivity same = open(SettingActivity.class);
        assertEquals("V1.0.2", ((TextView) same.findViewById(R.id.tv_setting_version)).getText().toString());
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
        tap(same.findViewById(R.id.rl_setting_version));
        assertNull(ShadowDialog.getLatestDialog());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.1";
        SettingActivity older = open(SettingActivity.class);
        assertEquals("V1.0.1", ((TextView) older.findViewById(R.id.tv_setting_version)).getText().toString());
        waitFor(() -> {
            tap(older.findViewById(R.id.rl_setting_version));
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本上线喽\n\n下载地址：" + server.url() + "download.html", shadowOf(dialog).getMessage().toString());
    }
}
