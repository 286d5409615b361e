/*
 * Covers the start-up path. The splash screen asks for permissions and, after about two seconds,
 * opens the guide on first run, the login screen when nobody is logged in, or the home screen with
 * any pushed bundle passed on. The guide pages through three images and enters login from the last
 * one, storing isFrist as false. The last test checks that the delayed start fires once across
 * recreation and not at all after the splash is destroyed.
 */
package com.zalvania.user.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.account.LoginByCodeActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.permission.PermissionConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

public class SplashActivityTest extends AppTest {

    /** Opens the splash screen; the user grants the permissions it asks for. */
    private SplashActivity launch(Intent intent) {
        // When the screen requested permissions, all of them are granted both in the shadow
        // application and through the result callback, as a user allowing everything would.
        SplashActivity splash = open(SplashActivity.class, intent);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            started(splash); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // One GRANTED entry per requested permission, matching the request's length and order.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return splash;
    }

    @Test
    public void firstRunAsksForPermissionsThenShowsTheGuide() {
        SplashActivity splash = launch(new Intent());
        // 3004 is the request code the splash must use for its permission request.
        assertEquals(3004, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Nothing may start before 2000 ms: after 1900 ms there is no intent, and 100 ms later the
        // guide opens.
        pass(1900);
        assertNull(started(splash));
        pass(100);
        follow(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theGuideEntersLoginOnItsLastPage() {
        GuideActivity guide = open(GuideActivity.class);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        View skip = guide.findViewById(R.id.tv_guide_skip);
        assertEquals(View.GONE, enter.getVisibility());
        // The pager is the banner's first child, which is how the BGABanner stub's constructor
        // builds it.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide_background)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // Moving to index 2, the last of three pages, must show enter and hide skip; idle() runs
        // before the visibilities are read.
        pages.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());

        tap(enter);
        follow(guide, LoginByCodeActivity.class);
        assertTrue(guide.isFinishing());
        // Entering must clear the first-run flag; it is read with default true, so a missing value
        // fails the check.
        assertFalse((Boolean) PrefsStore.getAppSetting("isFrist", true));
    }

    @Test
    public void laterRunsGoToLoginOrHome() throws Exception {
        // With isFrist false the guide is skipped, and without a login the splash must lead to the
        // login screen.
        PrefsStore.putAppSetting("isFrist", false);
        SplashActivity splash = launch(new Intent());
        pass(2000);
        follow(splash, LoginByCodeActivity.class);

        loginAs(OWNER);
        Bundle push = new Bundle();
        push.putString("NOTITY_MSG", "{\"type\":11}");
        // Once logged in, the splash must go to the home screen and pass the push bundle on
        // unchanged.
        splash = launch(new Intent().putExtra("NOTITY_BUNDLE", push));
        pass(2000);
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"type\":11}", next.getBundleExtra("NOTITY_BUNDLE").getString("NOTITY_MSG"));
    }

    @Test
    public void turningOrLeavingDuringTheDelayOpensTheNextScreenOnceOrNot() {
        PrefsStore.putAppSetting("isFrist", false);
        // Granting first keeps the test from delivering any permission result itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.CAMERA_STORAGE_PERMISSIONS);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(1000);
        // Recreating at 1000 ms, mid-delay: login must still open 2000 ms later, and the following
        // null check proves it opens only once.
        splash.recreate();
        pass(2000);
        follow(splash.get(), LoginByCodeActivity.class);
        assertNull(started(splash.get()));

        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(1000);
        // Destroying mid-delay must cancel the start entirely.
        splash.pause().stop().destroy();
        pass(2000);
        assertNull(started(splash.get()));
    }
}
