/*
 * Checks the owner's house list: the first row's text, that a tap starts the detail screen with
 * the room number, and that a long press asks for confirmation and, once confirmed, removes the
 * binding from both the list and the server.
 */
package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingDetailActivity;
import com.zalvania.user.building.activity.BuildingListActivity;

import org.junit.Test;

/** My houses, and removing a binding with a long press. */
public class BuildingListActivityTest extends HouseTest {

    @Test
    public void listsMyHouseOpensItsDetailAndRemovesItOnConfirm() throws Exception {
        loginAs(OWNER);
        BuildingListActivity list = open(BuildingListActivity.class);
        waitFor(() -> count(list, R.id.rv_common_list) == 2);
        assertEquals("阳光花园", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_building_title));
        assertEquals("1幢-1单元-101", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_building_address));
        assertEquals("人员：1人", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_building_people_number));

        tap(row(list, R.id.rv_common_list, 0));
        // With default 0, a missing extra would fail this check, since the owner's room number is
        // 1.
        assertEquals(1, started(list).getIntExtra(BuildingDetailActivity.EXTRA_BUILDING_SNO, 0));

        row(list, R.id.rv_common_list, 0).performLongClick();
        // idle lets the long press bring up its dialog before it is looked up.
        idle();
        DialogFragment dialog = dialog(list);
        assertEquals("确认删除该条房屋信息吗?", text(dialog.getView(), R.id.tv_dialog_des));
        tap(dialog.getView().findViewById(R.id.tv_dialog_ok));
        waitForToast("删除成功");
        // The list drops to one row and the server's binding list becomes empty.
        waitFor(() -> count(list, R.id.rv_common_list) == 1);
        assertTrue(post("api/uapp/scopersonroom/list", "").getAsJsonArray("data").size() == 0);
    }
}
