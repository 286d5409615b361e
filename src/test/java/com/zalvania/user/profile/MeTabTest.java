/*
 * Opens the main screen as the owner, switches to the profile tab and checks its header. It then
 * taps ten rows in turn and compares the class of each started activity with the expected screen.
 * rows and screens are parallel arrays: entry i of one belongs with entry i of the other, so they
 * must be edited together.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.address.activity.AddressListActivity;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.profile.activity.AccessRecordsActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.profile.activity.RecordListActivity;
import com.zalvania.user.profile.activity.SettingActivity;
import com.zalvania.user.profile.activity.ShareUsActivity;
import com.zalvania.user.profile.activity.UserInfoActivity;

import org.junit.Test;

/** The Me tab shows who is logged in and opens a screen from each row. */
public class MeTabTest extends AppTest {

    @Test
    public void meTabShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        loginAs(OWNER);
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_main_tab_profile));
        // The tab's views exist only after the switch, so the test waits for the name view before
        // reading it.
        waitFor(() -> main.findViewById(R.id.tv_profile_name) != null);
        // the tab's status-bar placeholder is sized through BaseFragment's immersion delegate
        assertTrue(main.findViewById(R.id.top_view_profile).getLayoutParams().height > 0);
        assertEquals("张业主", ((TextView) main.findViewById(R.id.tv_profile_name)).getText().toString());

        int[] rows = {R.id.ll_profile_user, R.id.uiv_profile_order, R.id.uiv_profile_aftersale, R.id.uiv_profile_address,
                R.id.uiv_profile_building, R.id.uiv_profile_access_records, R.id.uiv_profile_records, R.id.uiv_profile_msg,
                R.id.uiv_profile_share, R.id.uiv_profile_setting};
        Class<?>[] screens = {UserInfoActivity.class, OrderListActivity.class, OrderRefundListActivity.class, AddressListActivity.class,
                BuildingListActivity.class, AccessRecordsActivity.class, RecordListActivity.class, MsgListActivity.class,
                ShareUsActivity.class, SettingActivity.class};
        // The loop runs over rows.length, so screens must have at least as many entries as rows.
        for (int i = 0; i < rows.length; i++) {
            tap(main.findViewById(rows[i]));
            Intent next = started(main);
            // When a tap starts nothing, started returns null. Mapping that to null makes the
            // assertion report the expected class against null instead of throwing.
            assertEquals(screens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
    }
}
