/*
 * Robolectric test for the fee records screen. A fee is paid through preorder followed by the
 * server's pay notice, and then the records list is opened from the title bar of the fee screen.
 * The test asserts the row's fee label and negative amount.
 */
package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.property.activity.PropertyPayActivity;
import com.zalvania.user.property.activity.PropertyRecordActivity;

import org.junit.Test;

public class PropertyRecordTest extends AppTest {

    /** A fee the office marked paid shows in the records opened from the fee screen's title bar. */
    @Test
    public void listsThePaidFees() throws Exception {
        loginAs(OWNER);
        post("api/uapp/pay/preorder", "paytype=1&ordertype=1&orderkey=1");
        // Only a notified trade counts as paid, so the notice must come before the records screen
        // loads.
        server.payNotify(server.lastTradeNo());

        PropertyPayActivity screen = open(PropertyPayActivity.class);
        tap(screen.findViewById(R.id.tv_title_bar_confirm));
        PropertyRecordActivity records = follow(screen, PropertyRecordActivity.class);
        View row = row(records.findViewById(R.id.rv_common_list), "阳光花园");
        assertEquals("2024年物业费/", ((TextView) row.findViewById(R.id.tv_property_record_fee)).getText().toString());
        // The amount is shown negated with a currency suffix, and 1074.00 is the same sum the fee
        // screen shows.
        assertEquals("-1074.00元", ((TextView) row.findViewById(R.id.tv_property_record_money)).getText().toString());
    }
}
