/*
 * Checks that picking a resident on the call list makes that resident the room's intercom contact,
 * both in the detail header and in contactsState on the server, and that the previous contact
 * loses the role.
 */
package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingCallListActivity;
import com.zalvania.user.building.activity.BuildingDetailActivity;

import org.junit.Test;

/** The owner makes a resident the room's intercom contact. */
public class BuildingCallListActivityTest extends HouseTest {

    @Test
    public void chosenResidentBecomesTheCallContact() throws Exception {
        loginAs(OWNER);
        addResident("李租客", "13800000003", "2");
        BuildingDetailActivity detail = open(BuildingDetailActivity.class,
                new Intent().putExtra(BuildingDetailActivity.EXTRA_BUILDING_SNO, 1));
        waitFor(() -> count(detail, R.id.rv_building_detail) == 1);
        assertEquals("张业主", text(detail, R.id.tv_building_detail_callname));
        tap(detail.findViewById(R.id.rl_building_detail_setting));
        BuildingCallListActivity calls = follow(detail, BuildingCallListActivity.class);
        // Two rows: the owner, who is the contact to begin with, and the added tenant in row 1.
        waitFor(() -> count(calls, R.id.rv_common_list) == 2);
        assertEquals("13800000003", text(row(calls, R.id.rv_common_list, 1), R.id.tv_call_number));
        tap(row(calls, R.id.rv_common_list, 1));
        waitFor(calls::isFinishing);
        // The call list finishes itself on the tap; its result must reach the detail screen before
        // the header changes.
        handBack(detail, calls);
        assertEquals("李租客", text(detail, R.id.tv_building_detail_callname));
        // Exactly one resident is left with contactsState "1": the tenant moves to 1 and the owner
        // drops to 0.
        assertEquals("1", residents(1).get(1).getAsJsonObject().get("contactsState").getAsString());
        assertEquals("0", residents(1).get(0).getAsJsonObject().get("contactsState").getAsString());
    }
}
