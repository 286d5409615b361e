/*
 * Robolectric tests for the visitor form, VisitorAddActivity. The first test registers a visitor
 * from the list screen. It picks a plate prefix, a community, a room and two times from dialogs,
 * then checks the stored record and hands the result back to the list. The second test taps submit
 * with one more field filled each time, and asserts each check's toast in order. It also confirms
 * that nothing was stored. The helpers find the community or room dialog, wait for its rows, and
 * find the first wheel in a time picker.
 */
package com.zalvania.user.visitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.visitor.activity.VisitorAddActivity;
import com.zalvania.user.visitor.activity.VisitorListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VisitorAddActivityTest extends AppTest {

    /** A visitor registered from the list with plate prefix, community, room and times; the list shows it. */
    @Test
    public void registersAVisitorFromTheList() throws Exception {
        loginAs(OWNER);
        VisitorListActivity list = open(VisitorListActivity.class);
        tap(list.findViewById(R.id.btn_visitor_list_add));
        // The started intent is kept so that the list can be handed its result later.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        VisitorAddActivity add = follow(list, VisitorAddActivity.class);
        TextView province = add.findViewById(R.id.tv_visitor_add_province);
        // The form loads a default plate prefix. The prefix dialog can only be tested once that
        // default is showing.
        waitFor(() -> "浙".equals(province.getText().toString()));

        type(add, R.id.et_visitor_add_name, "王五");
        type(add, R.id.et_visitor_add_phone, "13712345678");
        tap(add.findViewById(R.id.cb_visitor_add_female));
        tap(province);
        tap(dialogRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog), 1));
        assertEquals("京", province.getText().toString());
        // The stored plate joins the chosen prefix and the typed number into "京A12345".
        type(add, R.id.et_visitor_add_carno, "A12345");

        tap(add.findViewById(R.id.tv_visitor_add_community));
        tap(dialogRow(dialogList(add), 0));
        assertEquals("阳光花园", text(add, R.id.tv_visitor_add_community));
        tap(add.findViewById(R.id.tv_visitor_add_floor));
        tap(dialogRow(dialogList(add), 0));
        assertEquals("1幢1单元101", text(add, R.id.tv_visitor_add_floor));

        // The start time keeps the picker's default. The end time moves the first wheel, the year,
        // forward by one.
        tap(add.findViewById(R.id.tv_visitor_add_starttime));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_confirm));
        tap(add.findViewById(R.id.tv_visitor_add_endtime));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        year.setValue(year.getValue() + 1);
        tap(picker.findViewById(R.id.tv_time_confirm));
        String start = text(add, R.id.tv_visitor_add_starttime);
        String end = text(add, R.id.tv_visitor_add_endtime);
        assertEquals(Integer.parseInt(start.substring(0, 4)) + 1, Integer.parseInt(end.substring(0, 4)));

        tap(add.findViewById(R.id.btn_visitor_add));
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonObject visitor = post("api/uapp/scopropertyvisitor/list", "offset=1&limit=20")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("京A12345", visitor.get("carnum").getAsString());
        // The female checkbox is stored as gender "0".
        assertEquals("0", visitor.get("gender").getAsString());
        assertEquals("101", visitor.get("roomName").getAsString());
        assertEquals(start, visitor.get("visitorEffectiveTime").getAsString());
        assertEquals(end, visitor.get("visitorLeaveTime").getAsString());

        // The list only reloads when it receives RESULT_OK for the intent it started.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rv_visitor_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("王五", ((TextView) row(rows, "王五").findViewById(R.id.tv_item_visitor_name)).getText().toString());
    }

    /** The form's checks, in the order it makes them, each with its toast and nothing sent. */
    @Test
    public void formChecksShowTheirToasts() throws Exception {
        loginAs(OWNER);
        VisitorAddActivity add = open(VisitorAddActivity.class);
        View submit = add.findViewById(R.id.btn_visitor_add);
        tap(submit);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_visitor_add_name, "王五");
        tap(submit);
        assertEquals("请输入手机号码", toast());
        // A 7-digit number fails the format check, and the 11-digit one below passes it.
        type(add, R.id.et_visitor_add_phone, "1371234");
        tap(submit);
        assertEquals("请输入正确的手机号码", toast());
        type(add, R.id.et_visitor_add_phone, "13712345678");
        tap(submit);
        assertEquals("请选择小区", toast());
        // The room field refuses before a community is chosen.
        tap(add.findViewById(R.id.tv_visitor_add_floor));
        assertEquals("请先选择小区", toast());

        tap(add.findViewById(R.id.tv_visitor_add_community));
        tap(dialogRow(dialogList(add), 0));
        tap(submit);
        assertEquals("请选择楼栋房号", toast());
        tap(add.findViewById(R.id.tv_visitor_add_floor));
        tap(dialogRow(dialogList(add), 0));
        tap(submit);
        assertEquals("请选择来访时间", toast());
        ((TextView) add.findViewById(R.id.tv_visitor_add_starttime)).setText("2030-01-02 09:00:00");
        tap(submit);
        assertEquals("请选择离开时间", toast());
        ((TextView) add.findViewById(R.id.tv_visitor_add_endtime)).setText("2030-01-02 09:00:00");
        tap(submit);
        assertEquals("请选择正确离开时间", toast());
        // A total of 0 confirms that none of these submits was sent.
        assertEquals(0, post("api/uapp/scopropertyvisitor/list", "offset=1&limit=20")
                .getAsJsonObject("data").get("total").getAsInt());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The list of the community or room dialog on top, once its reply has filled it. */
    private static RecyclerView dialogList(VisitorAddActivity screen) {
        // The community and room dialogs are found in the support fragment manager. The wait
        // ensures that their reply has filled the list.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = dialog.getView().findViewById(R.id.rv_dialog);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View dialogRow(RecyclerView list, int position) {
        // Rows are read as child views, which exist only once the RecyclerView has laid them out.
        // That layout can lag behind the adapter count, so a short pause comes first.
        pass(100);
        return list.getChildAt(position);
    }

    /**
     * The search is depth-first in child order and returns the first NumberPicker found, or null
     * if there is none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
