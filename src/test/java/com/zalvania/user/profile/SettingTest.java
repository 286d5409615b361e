/*
 * Checks two rows of Settings against their real effects: the cache row's size text and its
 * clearing, and the version row's update check against the test server. The cache test writes a
 * file of known size into the app's cache directory before opening Settings. That way, the size
 * shown on opening includes it.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.profile.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings: the cache size and clearing it, the version and its update check (feedback and logout: FeedbackTest, AccountTest). */
public class SettingTest extends AppTest {

    @Test
    public void clearTheCache() throws Exception {
        loginAs(OWNER);
        Application app = RuntimeEnvironment.getApplication();
        // 2048 bytes shows as 2.00KB, that is, divided by 1024 and given two decimals.
        Files.write(new File(app.getCacheDir(), "old.tmp").toPath(), new byte[2048]);
        SettingActivity setting = open(SettingActivity.class);
        TextView cache = setting.findViewById(R.id.tv_setting_clear_cache);
        assertEquals("2.00KB", cache.getText().toString());
        tap(setting.findViewById(R.id.rl_setting_clear_cache));
        assertEquals("0B", cache.getText().toString());
        // Clearing empties the cache directory itself, not only the label.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void versionRowOffersTheUpdateOnlyWhenTheServerHasANewerOne() throws Exception {
        loginAs(OWNER);
        SettingActivity same = open(SettingActivity.class);
        assertEquals("V1.0.2", ((TextView) same.findViewById(R.id.tv_setting_version)).getText().toString());
        // Waits a second of real time so that the version check started on opening has answered
        // before the tap. With the same version, no dialog follows.
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
        tap(same.findViewById(R.id.rl_setting_version));
        assertNull(ShadowDialog.getLatestDialog());

        // V1.0.10 is newer than V1.0.2 only when the last parts are compared as numbers (10 > 2).
        // Compared as text, it would sort lower.
        server.setAppVersion("V1.0.10");
        SettingActivity older = open(SettingActivity.class);
        // The tap is retried inside the wait because this new screen's check may not have answered
        // yet.
        waitFor(() -> {
            tap(older.findViewById(R.id.rl_setting_version));
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本上线喽\n\n下载地址：" + server.url() + "download.html", shadowOf(dialog).getMessage().toString());
    }
}
