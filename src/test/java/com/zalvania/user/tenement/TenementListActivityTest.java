/*
 * Robolectric test of the owner's list of applications for a room and the detail screen opened
 * from each row. Two applications are made for room 1: a tenant's with identity "2" and a family
 * member's with identity "3". The owner then passes one and refuses the other. After each action
 * the test reads the application's state back from the server. openRow waits for the detail to
 * load, and lastStepColor reads the colour of the last step to show whether approval has been
 * reached.
 */
package com.zalvania.user.tenement;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvania.user.R;
import com.zalvania.user.building.HouseTest;
import com.zalvania.user.tenement.activity.TenementDetailActivity;
import com.zalvania.user.tenement.activity.TenementListActivity;

import org.junit.Test;

/** The owner approves a tenant's application and refuses a family member's, on the step view screen. */
public class TenementListActivityTest extends HouseTest {

    /**
     * The name field being non-empty is the sign that the detail request has filled the screen.
     * Fields read earlier would still be blank.
     */
    private TenementDetailActivity openRow(TenementListActivity list, int position) {
        tap(row(list, R.id.rv_common_list, position));
        TenementDetailActivity detail = follow(list, TenementDetailActivity.class);
        waitFor(() -> !text(detail, R.id.tv_tenement_detail_name_content).isEmpty());
        return detail;
    }

    /** The colour of the step "审核通过": reached or not. */
    private static int lastStepColor(TenementDetailActivity detail) {
        // The third child of the step view holds the approval step, and its second child is the
        // label. The text assertion guards those indexes.
        ViewGroup steps = detail.findViewById(R.id.step_view);
        TextView name = (TextView) ((ViewGroup) steps.getChildAt(2)).getChildAt(1);
        assertEquals("审核通过", name.getText().toString());
        return name.getCurrentTextColor();
    }

    @Test
    public void ownerApprovesATenantAndRefusesAFamilyMember() throws Exception {
        int tenant = apply(TENANT, 1, "2");
        int family = apply("13800000005", 1, "3");
        loginAs(OWNER);
        TenementListActivity list = open(TenementListActivity.class);
        // Both applications must be loaded before rows are read by position. The later one, the
        // family member's, sits at position 0.
        waitFor(() -> count(list, R.id.rv_common_list) == 2);
        View tenantRow = row(list, R.id.rv_common_list, 1);
        assertEquals("用户0002", text(tenantRow, R.id.tv_item_tenement_title));
        assertEquals("租客", text(tenantRow, R.id.tv_item_tenement_identity));
        assertEquals("退租时间：2025-04-30", text(tenantRow, R.id.tv_item_tenement_checkout_time));
        assertEquals("家属", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_tenement_identity));

        TenementDetailActivity detail = openRow(list, 1);
        assertEquals("阳光花园1幢1单元101", text(detail, R.id.tv_tenement_detail_address_content));
        assertEquals("2025-04-30", text(detail, R.id.tv_tenement_detail_checkout_content));
        // Before approval the last step uses the hint colour, and after it the master colour.
        assertEquals(ContextCompat.getColor(detail, R.color.ts_hint), lastStepColor(detail));
        tap(detail.findViewById(R.id.btn_tenement_pass));
        waitFor(detail::isFinishing);
        handBack(list, detail);
        // Passing sets the tenant's state to "1" on the server.
        assertEquals("1", post("api/uapp/scopersonroom/querybyprsno", "prsno=" + tenant).getAsJsonObject("data").get("state").getAsString());
        TenementDetailActivity approved = openRow(list, 1);
        // An approved application hides both the pass and refuse buttons.
        assertEquals(View.GONE, approved.findViewById(R.id.btn_tenement_pass).getVisibility());
        assertEquals(View.GONE, approved.findViewById(R.id.btn_tenement_refuse).getVisibility());
        assertEquals(ContextCompat.getColor(detail, R.color.master), lastStepColor(approved));

        TenementDetailActivity pending = openRow(list, 0);
        // A family member's detail hides the checkout row, which only the tenant's shows.
        assertEquals(View.GONE, pending.findViewById(R.id.rl_tenement_detail_checkout).getVisibility());
        tap(pending.findViewById(R.id.btn_tenement_refuse));
        waitFor(pending::isFinishing);
        // Refusing sets the state to "2".
        assertEquals("2", post("api/uapp/scopersonroom/querybyprsno", "prsno=" + family).getAsJsonObject("data").get("state").getAsString());
    }
}
