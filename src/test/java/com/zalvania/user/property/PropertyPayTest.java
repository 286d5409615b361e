/*
 * Robolectric tests for the property fee screen, PropertyPayActivity. The community is chosen on a
 * search screen, and the room on a building screen and then a unit screen. Each pick is handed
 * back down the chain of activities. Once a room with fees is loaded, the period wheel fills the
 * year, cycle, area and amount, and payment opens PayActivity. Other tests check which toast each
 * control shows when an earlier choice is missing. They also check that each new room or community
 * clears what the previous one filled. Two of the cases use canned server replies: a failed
 * request and a reply without a list.
 */
package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.bean.PropertyPayBean;
import com.zalvania.user.building.activity.BuildingNumberActivity;
import com.zalvania.user.building.activity.BuildingSearchActivity;
import com.zalvania.user.building.activity.BuildingUnitActivity;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.property.activity.PropertyPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PropertyPayTest extends AppTest {

    /** Community, room, period, then PayActivity; the billing stand-in answers unpaid. */
    @Test
    public void paysTheFeeOfThePickedRoomAndPeriod() throws Exception {
        loginAs(OWNER);
        PropertyPayActivity screen = open(PropertyPayActivity.class);

        // A community must come first: pickRoom depends on it, and the second test shows that the
        // floor field refuses taps without one.
        pickCommunity(screen, "阳光花园");
        assertEquals("阳光花园", text(screen, R.id.tv_property_community));
        pickRoom(screen, "1幢", "1单元", "101");
        assertEquals("1幢1单元101", text(screen, R.id.tv_property_floor));
        // The room's fees load behind a dialog, and the period wheel is only read after that
        // dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        tap(screen.findViewById(R.id.tv_property_year));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel's second displayed value is "2025", so setValue(1) selects that year.
        assertEquals("2025", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        assertEquals("2025", text(screen, R.id.tv_property_year));
        assertEquals("12个月", text(screen, R.id.tv_property_cycle));
        assertEquals("89.5㎡", text(screen, R.id.tv_property_house_area));
        // The shown figures agree with one another: an area of 89.5 over 12 months matches
        // 1074.00, because 89.5 × 12 = 1074.
        assertEquals("1074.00", text(screen, R.id.tv_community_money));

        // The agreement checkbox starts unchecked, so payment is refused and no activity is
        // started.
        assertToast("请阅读并同意《物业缴费协议》", screen.findViewById(R.id.btn_property_payment));
        assertEquals(null, started(screen));
        tap(screen.findViewById(R.id.cb_property_agreement));
        tap(screen.findViewById(R.id.btn_property_payment));
        PayActivity pay = follow(screen, PayActivity.class);
        // The bean handed to PayActivity carries sno 2, taken from the fee picked here.
        assertEquals(2, ((PropertyPayBean) pay.getIntent().getParcelableExtra("propertyInfo")).getSno());
        assertEquals("阳光花园 - 物业费", text(pay, R.id.tv_pay_address));
        tap(pay.findViewById(R.id.btn_pay));
        // Payment ends with the cancel toast, but a trade number has still been created on the
        // server and can be checked.
        waitForToast("支付取消");
        String tradeNo = server.lastTradeNo();
        assertNotNull(tradeNo);
        JsonObject check = post("api/uapp/pay/checkpay", "paytype=1&out_trade_no=" + tradeNo);
        // checkpay reports paystatus "2" for that trade number after the cancelled payment.
        assertEquals("2", check.get("paystatus").getAsString());

        tap(pay.findViewById(R.id.iv_title_bar_back));
        // When PayActivity returns through its back button, the fee screen finishes as well.
        handBack(pay, screen);
        assertTrue(screen.isFinishing());
    }

    /** The checks: community first, then building/unit/room, then a room with fees; a new community clears the room. */
    @Test
    public void refusesPeriodAndPaymentUntilARoomWithFeesIsPicked() throws Exception {
        loginAs(OWNER);
        PropertyPayActivity screen = open(PropertyPayActivity.class);
        // The floor field checks for a community before it launches anything, and started stays
        // null.
        assertToast("请先选择小区", screen.findViewById(R.id.tv_property_floor));
        assertEquals(null, started(screen));
        assertToast("请选择要缴费的小区", screen.findViewById(R.id.tv_property_year));
        assertToast("请选择要缴费的小区", screen.findViewById(R.id.btn_property_payment));

        pickCommunity(screen, "阳光花园");
        assertToast("请选择要缴费的楼栋单元", screen.findViewById(R.id.tv_property_year));
        assertToast("请选择要缴费的楼栋单元", screen.findViewById(R.id.btn_property_payment));

        // Room 201 has no fee record, so both the year field and the payment button refuse with
        // their own messages.
        pickRoom(screen, "1幢", "1单元", "201");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertToast("没有查询到所选楼栋单元的缴费信息", screen.findViewById(R.id.tv_property_year));
        assertToast("没有查询到所选楼栋单元的信息", screen.findViewById(R.id.btn_property_payment));
        assertEquals(null, started(screen));

        pickCommunity(screen, "翠苑小区");
        // Picking another community empties the chosen room, and payment falls back to asking for
        // a building and unit.
        assertEquals("", text(screen, R.id.tv_property_floor));
        assertToast("请选择要缴费的楼栋单元", screen.findViewById(R.id.btn_property_payment));
    }

    /** A new room drops the last room's fees and period, whether its fees come, fail or come without a list. */
    @Test
    public void aNewRoomDropsTheLastRoomsFees() throws Exception {
        loginAs(OWNER);
        PropertyPayActivity screen = open(PropertyPayActivity.class);
        pickCommunity(screen, "阳光花园");
        pickRoom(screen, "1幢", "1单元", "101");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(screen.findViewById(R.id.tv_property_year));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));

        // Room 102 replaces 101, and the year and amount chosen for 101 are cleared.
        pickRoom(screen, "1幢", "1单元", "102");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(screen, R.id.tv_property_year));
        assertEquals("", text(screen, R.id.tv_community_money));
        assertToast("请选择缴费年度", screen.findViewById(R.id.btn_property_payment));
        assertEquals(null, started(screen));

        // With searchfee answering "down", the room request fails with the network toast, and the
        // year field reports no fee info.
        server.answer("api/uapp/scopropertyroompayment/searchfee", "down");
        pickRoom(screen, "1幢", "1单元", "101");
        waitForToast("网络连接失败，请稍后重试");
        assertToast("没有查询到所选楼栋单元的缴费信息", screen.findViewById(R.id.tv_property_year));

        // A code-200 reply without data is treated as no unpaid fee, both in its toast and in the
        // checks that follow.
        server.answer("api/uapp/scopropertyroompayment/searchfee", "{\"code\":200,\"msg\":\"操作成功\"}");
        pickRoom(screen, "1幢", "1单元", "102");
        waitForToast("没有查询到该房屋待缴信息");
        assertToast("没有查询到所选楼栋单元的缴费信息", screen.findViewById(R.id.tv_property_year));
        assertToast("没有查询到所选楼栋单元的信息", screen.findViewById(R.id.btn_property_payment));
    }

    private void pickCommunity(PropertyPayActivity screen, String name) {
        tap(screen.findViewById(R.id.tv_property_community));
        BuildingSearchActivity search = follow(screen, BuildingSearchActivity.class);
        tap(row(search.findViewById(R.id.rv_building_search), name));
        handBack(search, screen);
    }

    /**
     * Building and unit are picked on two stacked screens. The room is chosen on the unit screen,
     * and each result is handed back in reverse: first to the building screen, then to the fee
     * screen.
     */
    private void pickRoom(PropertyPayActivity screen, String buildingName, String unitName, String roomName) {
        tap(screen.findViewById(R.id.tv_property_floor));
        BuildingNumberActivity building = follow(screen, BuildingNumberActivity.class);
        tap(row(building.findViewById(R.id.rv_common_list), buildingName));
        BuildingUnitActivity unit = follow(building, BuildingUnitActivity.class);
        tap(row(unit.findViewById(R.id.rv_building_unit), unitName));
        tap(row(unit.findViewById(R.id.rv_building_room), roomName));
        handBack(unit, building);
        handBack(building, screen);
    }

    /**
     * The reset comes first so that toast() reports only what this tap showed.
     */
    private static void assertToast(String expected, android.view.View view) {
        ShadowToast.reset();
        tap(view);
        assertEquals(expected, toast());
    }
}
