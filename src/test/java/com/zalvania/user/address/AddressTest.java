/*
 * Drives the address screens against the test server: each test logs in, seeds or fills addresses,
 * taps through the list, the edit form and the building pickers, then checks both the rows on
 * screen and the records the server returns. addresses() is the server-side check used after each
 * change, so every assertion can compare what the screen shows with what was stored. A launched
 * intent is read with started, opened as the next screen, and that screen's result is given back
 * to the caller with answer before the caller's view is checked.
 */
package com.zalvania.user.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.R;
import com.zalvania.user.address.activity.AddressEditActivity;
import com.zalvania.user.address.activity.AddressListActivity;
import com.zalvania.user.bean.AddressBean;
import com.zalvania.user.building.activity.BuildingNumberActivity;
import com.zalvania.user.building.activity.BuildingUnitActivity;
import com.zalvania.user.order.ScreenSteps;

import org.junit.Test;

public class AddressTest extends ScreenSteps {

    /**
     * Reads data.records from the list endpoint directly, so checks do not depend on what the
     * screen has loaded; with limit=20 and offset=1 it returns at most the first 20, which is why
     * the paging test, after deleting one of 21, counts exactly 20.
     */
    private JsonArray addresses() throws Exception {
        return post("api/uapp/useraddress/listbyusersno", "limit=20&offset=1")
                .getAsJsonObject("data").getAsJsonArray("records");
    }

    /** The list shows my addresses; delete removes the row's own address, edit saves it, a row tap hands it back. */
    @Test
    public void pickEditAndDeleteAddress() throws Exception {
        loginAs(OWNER);
        addAddress("张三", "1幢1单元101", 1);
        addAddress("李四", "1幢1单元102", 0);
        AddressListActivity screen = open(AddressListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_address_manage);
        // The second seeded address must be in row 1, because the delete below depends on that row
        // holding 李四 so that only 张三 is left.
        assertEquals("李四", text(row(list, 1), R.id.tv_item_address_name));

        // The delete button inside row 1 is used, so finding 张三 as the survivor shows the button
        // removed its own row's address and not another.
        tap(row(list, 1).findViewById(R.id.tv_item_address_delete));
        confirmDialog(screen);
        waitForToast("删除成功");
        assertEquals(1, addresses().size());
        assertEquals("张三", addresses().get(0).getAsJsonObject().get("name").getAsString());
        // The server is checked first; the list refreshes on its own schedule, so its row count is
        // waited for rather than asserted.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        tap(row(list, 0).findViewById(R.id.tv_item_address_edit));
        // The edit tap started AddressEditActivity carrying this row's address; the same intent is
        // opened here and later answered so the list gets the result of its own request.
        Intent request = started(screen);
        AddressEditActivity edit = open(AddressEditActivity.class, request);
        // The form comes up filled from the address it was passed.
        assertEquals("1幢1单元101", text(edit, R.id.tv_address_edit_detail));
        ((EditText) edit.findViewById(R.id.et_address_edit_linkman)).setText("张先生");
        tap(edit.findViewById(R.id.btn_address_confirm));
        waitFor(edit::isFinishing);
        // Saving finishes the edit screen; its result is then delivered to the list, which must
        // reload before the new linkman appears in row 0.
        answer(screen, request, edit);
        waitFor(() -> "张先生".equals(text(row(list, 0), R.id.tv_item_address_name)));

        // In this list a row tap returns the address to the caller with RESULT_OK instead of
        // opening it.
        tap(row(list, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean picked = shadowOf(screen).getResultIntent().getParcelableExtra(AddressListActivity.EXTRA_ADDRESS_INFO);
        assertEquals("张先生", picked.getName());
        // Matching sno against the server record shows the returned bean is the stored address,
        // not only something with the same name.
        assertEquals(addresses().get(0).getAsJsonObject().get("sno").getAsInt(), picked.getSno());
    }

    /** More than a page of addresses: a page refused is asked for again from the load-more row; a reload without records shows none. */
    @Test
    public void addressesPageByPage() throws Exception {
        loginAs(OWNER);
        // 21 addresses are one more than the page of 20, so the second page holds exactly one row.
        for (int i = 1; i <= 21; i++) {
            addAddress("张三", "1幢1单元" + (100 + i), 0);
        }
        AddressListActivity screen = open(AddressListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_address_manage);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> rows.getData().size() == 20);
        // The token is saved and then blanked so the load-more request that follows is refused and
        // the footer shows its retry text.
        String token = PrefsStore.getUserInfo("token", "");
        PrefsStore.putUserInfo("token", "");
        waitFor(() -> find(last(list), TextView.class, "加载失败，请点我重试") != null);
        // The token must be back before the retry tap, or the retry would be refused as well.
        PrefsStore.putUserInfo("token", token);
        // last(list) is the load-more footer; tapping it asks for page two again, bringing the
        // count to 21.
        tap(last(list));
        waitFor(() -> rows.getData().size() == 21);

        // The next list response comes without its records field, so the reload after the delete
        // finds nothing and the list must end up empty instead of keeping old rows.
        server.leaveOutNext("api/uapp/useraddress/listbyusersno", "records");
        tap(row(list, 20).findViewById(R.id.tv_item_address_delete));
        confirmDialog(screen);
        waitFor(() -> rows.getData().isEmpty());
        // The delete still went through on the server: 20 of the 21 remain.
        assertEquals(20, addresses().size());
    }

    /** A new address, its building, unit and room picked through BuildingNumber and BuildingUnit. */
    @Test
    public void addAddressThroughBuildingPickers() throws Exception {
        loginAs(OWNER);
        // The bound community is put in prefs before the form opens; the form shows its name as
        // the address line.
        PrefsStore.putUserInfo("community_sno", "1");
        PrefsStore.putUserInfo("community_name", "阳光花园");
        Intent intent = new Intent().putExtra(AddressEditActivity.EXTRA_TYPE, AddressEditActivity.TYPE_ADD);
        AddressEditActivity edit = open(AddressEditActivity.class, intent);
        assertEquals("阳光花园", text(edit, R.id.tv_address_edit_addr));
        // The phone field starts filled with the logged-in number.
        assertEquals(OWNER, text(edit, R.id.et_address_edit_phone));

        tap(edit.findViewById(R.id.tv_address_edit_detail));
        Intent toBuilding = started(edit);
        BuildingNumberActivity building = open(BuildingNumberActivity.class, toBuilding);
        tap(row(building.findViewById(R.id.rv_common_list), 0));
        Intent toUnit = started(building);
        BuildingUnitActivity unit = open(BuildingUnitActivity.class, toUnit);
        tap(row(unit.findViewById(R.id.rv_building_unit), 0));
        tap(row(unit.findViewById(R.id.rv_building_room), 0));
        // Results go back innermost first, unit to building, then building to the form, the
        // reverse of the order the screens were started.
        answer(building, toUnit, unit);
        answer(edit, toBuilding, building);
        assertEquals("1幢1单元101", text(edit, R.id.tv_address_edit_detail));

        ((EditText) edit.findViewById(R.id.et_address_edit_linkman)).setText("王五");
        tap(edit.findViewById(R.id.rb_address_woman));
        tap(edit.findViewById(R.id.btn_address_confirm));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("阳光花园", saved.get("addressAll").getAsString());
        assertEquals("1幢1单元101", saved.get("addressDetail").getAsString());
        // Choosing the woman button is stored as sex "0".
        assertEquals("0", saved.get("sex").getAsString());
    }

    /** The address form's checks, in order, and nothing is sent while one fails. */
    @Test
    public void addressFormChecks() throws Exception {
        loginAs(OWNER);
        Intent add = new Intent().putExtra(AddressEditActivity.EXTRA_TYPE, AddressEditActivity.TYPE_ADD);
        AddressEditActivity edit = open(AddressEditActivity.class, add);
        // With no community in prefs, opening the building picker and confirming are both refused,
        // each with its own toast.
        tap(edit.findViewById(R.id.tv_address_edit_detail));
        assertEquals("请先绑定小区", toast());
        tap(edit.findViewById(R.id.btn_address_confirm));
        assertEquals("请先绑定房屋", toast());

        PrefsStore.putUserInfo("community_sno", "1");
        PrefsStore.putUserInfo("community_name", "阳光花园");
        // A fresh form is opened so it starts from the community now in prefs.
        edit = open(AddressEditActivity.class, add);
        View confirm = edit.findViewById(R.id.btn_address_confirm);
        tap(confirm);
        assertEquals("请选择楼栋单元", toast());
        ((TextView) edit.findViewById(R.id.tv_address_edit_detail)).setText("1幢1单元101");
        tap(confirm);
        assertEquals("请输入联系人姓名", toast());
        ((EditText) edit.findViewById(R.id.et_address_edit_linkman)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_address_edit_phone)).setText("");
        // The phone was cleared above because the form fills it with the owner's number, so this
        // is the only way to reach the phone check.
        tap(confirm);
        assertEquals("请输入联系电话", toast());
        // Every refusal kept the screen open and no address reached the server.
        assertTrue(!edit.isFinishing() && addresses().size() == 0);

        // An edit opened without an address to edit is refused at confirm rather than sending.
        Intent editWithout = new Intent().putExtra(AddressEditActivity.EXTRA_TYPE, AddressEditActivity.TYPE_EDIT);
        tap(open(AddressEditActivity.class, editWithout).findViewById(R.id.btn_address_confirm));
        assertEquals("出错啦,请重新进入页面后编辑", toast());
    }
}
