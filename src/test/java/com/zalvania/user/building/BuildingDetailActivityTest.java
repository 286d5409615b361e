/*
 * Opens a room's detail screen as owner and as tenant and checks the header, the resident rows and
 * the controls that depend on the binding's state. openRoom passes the room number as the screen's
 * only extra. A refused binding hides the resident section and shows a resubmit button leading to
 * the add form filled with the old values; the batch test switches rows to checkboxes from the
 * title bar, deletes the ticked row and checks the screen leaves batch mode.
 */
package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingAddActivity;
import com.zalvania.user.building.activity.BuildingDetailActivity;

import org.junit.Test;

/** A house's detail and residents, resubmitting a refused binding, removing residents in batch. */
public class BuildingDetailActivityTest extends HouseTest {

    private BuildingDetailActivity openRoom(int roomSno) {
        return open(BuildingDetailActivity.class, new Intent().putExtra(BuildingDetailActivity.EXTRA_BUILDING_SNO, roomSno));
    }

    @Test
    public void ownerSeesHisHouseTheCallContactAndTheResidents() throws Exception {
        loginAs(OWNER);
        addResident("李租客", "13800000003", "2");
        // Room 1 is the owner's own house, 1幢-1单元-101.
        BuildingDetailActivity detail = openRoom(1);
        waitFor(() -> count(detail, R.id.rv_building_detail) == 1);
        assertEquals("阳光花园", text(detail, R.id.tv_building_detail_title));
        assertEquals("1幢-1单元-101", text(detail, R.id.tv_building_detail_address));
        assertEquals("身份：业主", text(detail, R.id.tv_building_detail_identity));
        assertEquals("入住时间：2020-01-01", text(detail, R.id.tv_building_detail_checkin_time));
        assertEquals("张业主", text(detail, R.id.tv_building_detail_callname));
        // An approved binding shows no resubmit button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_building_detail_resubmit).getVisibility());
        View resident = row(detail, R.id.rv_building_detail, 0);
        assertEquals("李租客", text(resident, R.id.tv_item_building_people_name));
        assertEquals("租客", text(resident, R.id.tv_item_building_people_type));
        assertEquals("入住时间：2024-05-01", text(resident, R.id.tv_item_building_people_time));
        assertEquals("批量编辑", text(detail, R.id.tv_title_bar_confirm));
    }

    @Test
    public void refusedTenantResubmitsTheBindingWithNewDates() throws Exception {
        // apply makes a tenant binding for room 2 and returns its number; reviewing it with result
        // 2 is what brings up the resubmit button below.
        int sno = apply(TENANT, 2, "2");
        server.reviewBinding(sno, 2);
        BuildingDetailActivity detail = openRoom(2);
        waitFor(() -> detail.findViewById(R.id.btn_building_detail_resubmit).getVisibility() == View.VISIBLE);
        assertEquals("身份：租客", text(detail, R.id.tv_building_detail_identity));
        assertEquals("退租时间：2025-04-30", text(detail, R.id.tv_building_detail_checkout_time));
        // While the binding stands refused the resident section stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_building_detail).getVisibility());

        tap(detail.findViewById(R.id.btn_building_detail_resubmit));
        BuildingAddActivity edit = follow(detail, BuildingAddActivity.class);
        // The add form comes up filled with the refused binding's room, identity and start date,
        // so only the end date is changed.
        assertEquals("1幢-1单元-102", text(edit, R.id.tv_building_add_floor_content));
        assertEquals("租客", text(edit, R.id.tv_building_add_identity_content));
        assertEquals("2024-05-01", text(edit, R.id.tv_building_add_starttime_content));
        tap(edit.findViewById(R.id.tv_building_add_endtime_content));
        pickDate("2026-04-30");
        tap(edit.findViewById(R.id.btn_building_add));
        waitForToast("提交成功，请等待审核");
        handBack(detail, edit);
        // Once the edit reports success, the detail screen finishes itself with RESULT_OK.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject binding = post("api/uapp/scopersonroom/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", binding.get("state").getAsString());
        // The resubmitted binding is back at state "0" with the new end date.
        assertEquals("2026-04-30", binding.get("checkOutDate").getAsString());
    }

    @Test
    public void ownerRemovesTickedResidentsAndLeavesBatchEditing() throws Exception {
        loginAs(OWNER);
        addResident("李租客", "13800000003", "2");
        addResident("王家属", "13800000004", "3");
        apply("13800000005", 1, "1");
        // apply acts as the applying number, so the owner logs back in before opening the room.
        loginAs(OWNER);
        BuildingDetailActivity detail = openRoom(1);
        // Three rows: the tenant, the family member and the applicant.
        waitFor(() -> count(detail, R.id.rv_building_detail) == 3);
        tap(detail.findViewById(R.id.tv_title_bar_confirm));
        assertEquals("完成", text(detail, R.id.tv_title_bar_confirm));
        CheckBox tick = row(detail, R.id.rv_building_detail, 0).findViewById(R.id.cb_building_detail);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // Only the tenant in row 0 is ticked, so the remaining two rows must keep their order.
        tick.setChecked(true);
        tap(detail.findViewById(R.id.btn_building_detail_del));
        waitForToast("删除成功");
        waitFor(() -> count(detail, R.id.rv_building_detail) == 2);
        assertEquals("王家属", text(row(detail, R.id.rv_building_detail, 0), R.id.tv_item_building_people_name));
        // The co-applying owner's row takes no tag from the row it reuses.
        assertEquals("用户0005", text(row(detail, R.id.rv_building_detail, 1), R.id.tv_item_building_people_name));
        // The applicant's type view stays empty instead of showing text left from an earlier row.
        assertEquals("", text(row(detail, R.id.rv_building_detail, 1), R.id.tv_item_building_people_type));
        assertEquals("批量编辑", text(detail, R.id.tv_title_bar_confirm));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_building_detail_del).getVisibility());
        // The server keeps three residents: the owner plus the two rows still on screen.
        assertEquals(3, residents(1).size());
    }
}
