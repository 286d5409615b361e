package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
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

public class PropertyPayTest extends AppTest {

    /** J39: community, room, period, then PayActivity; the billing stand-in answers unpaid. */
    @Test
    public void paysTheFeeOfThePickedRoomAndPeriod() throws Exception {
        loginAs(OWNER);
        PropertyPayActivity screen = open(PropertyPayActivity.class);

        tap(screen.findViewById(R.id.tv_property_community));
        BuildingSearchActivity search = follow(screen, BuildingSearchActivity.class);
        tap(row(search.findViewById(R.id.rv_building_search), "阳光花园"));
        handBack(search, screen);
        assertEquals("阳光花园", text(screen, R.id.tv_property_community));

        tap(screen.findViewById(R.id.tv_property_floor));
        BuildingNumberActivity building = follow(screen, BuildingNumberActivity.class);
        tap(row(building.findViewById(R.id.rv_common_list), "1幢"));
        BuildingUnitActivity unit = follow(building, BuildingUnitActivity.class);
        tap(row(unit.findViewById(R.id.rv_building_unit), "1单元"));
        tap(row(unit.findViewById(R.id.rv_building_room), "101"));
        handBack(unit, building);
        handBack(building, screen);
        assertEquals("1幢1单元101", text(screen, R.id.tv_property_floor));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        tap(screen.findViewById(R.id.tv_property_year));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals("2024年下半年", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        tap(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
        assertEquals("2024年下半年", text(screen, R.id.tv_property_year));
        assertEquals("6个月", text(screen, R.id.tv_property_cycle));
        assertEquals("89.5㎡", text(screen, R.id.tv_property_house_area));
        assertEquals("1074.00", text(screen, R.id.tv_community_money));

        tap(screen.findViewById(R.id.btn_property_payment));
        PayActivity pay = follow(screen, PayActivity.class);
        assertEquals(2, ((PropertyPayBean) pay.getIntent().getParcelableExtra("propertyInfo")).getSno());
        assertEquals("阳光花园 - 物业费", text(pay, R.id.tv_pay_address));
        tap(pay.findViewById(R.id.btn_pay));
        waitForToast("支付取消");
        String tradeNo = server.lastTradeNo();
        assertNotNull(tradeNo);
        JsonObject check = post("api/uapp/pay/checkpay", "paytype=1&out_trade_no=" + tradeNo);
        assertEquals("2", check.get("paystatus").getAsString());

        tap(pay.findViewById(R.id.iv_title_bar_back));
        handBack(pay, screen);
        assertTrue(screen.isFinishing());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
