/*
 * Tests MainActivity's bottom tabs and its back-key exit against the test backend. shown finds the
 * visible fragment in the single tab container. back sends a back key-down straight to onKeyDown
 * and then idles, so the toast or finish has taken effect before each assertion.
 */
package com.zalvania.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.main.fragment.CartFragment;
import com.zalvania.user.main.fragment.HomeFragment;
import com.zalvania.user.main.fragment.ProfileFragment;
import com.zalvania.user.main.fragment.SupermarketFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /**
     * Returns the first fragment in the tab container that is not hidden, or null if none is
     * visible. This relies on tabs being switched by hiding fragments, not by removing them.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container_simple && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Calls onKeyDown directly rather than dispatching a key, so only the activity's own back
     * handling is tested.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void tabsSwitchAndTwoBacksExit() throws Exception {
        loginAs(OWNER);
        // Clearing the stored name makes the waitFor below prove that opening home fetches the
        // user's name and stores it again.
        PrefsStore.putUserInfo("name", "");
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        waitFor(() -> "张业主".equals(PrefsStore.getUserInfo("name", "")));
        waitFor(() -> "1".equals(PrefsStore.getAppSettingOrUserInfo("community_sno", "")));

        tap(main.findViewById(R.id.rb_main_tab_supermarket));
        assertTrue(shown(main) instanceof SupermarketFragment);
        tap(main.findViewById(R.id.rb_main_tab_cart));
        assertTrue(shown(main) instanceof CartFragment);
        tap(main.findViewById(R.id.rb_main_tab_profile));
        assertTrue(shown(main) instanceof ProfileFragment);
        tap(main.findViewById(R.id.rb_main_tab_home));
        assertTrue(shown(main) instanceof HomeFragment);

        // The first press only warns. After the pause, the next press counts as a first press
        // again, and only a second press soon after it finishes the activity.
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // MainActivity times the presses by the wall clock
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void supermarketWithoutAHouseAsksToBindOne() throws Exception {
        loginAs("13900000009");
        MainActivity main = open(MainActivity.class);
        TextView location = main.findViewById(R.id.tv_home_location);
        waitFor(() -> "请绑定房屋".equals(location.getText().toString()));
        // While home shows the bind prompt, nothing has been started; the building list opens only
        // when a gated control is tapped.
        assertNull(started(main));

        // The supermarket tab is gated. The tap shows the toast and opens the building list, and
        // the bottom bar stays on the home tab with HomeFragment shown.
        tap(main.findViewById(R.id.rb_main_tab_supermarket));
        assertEquals("请先绑定房屋", toast());
        follow(main, BuildingListActivity.class);
        assertEquals(R.id.rb_main_tab_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab_bottom)).getCheckedRadioButtonId());
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
