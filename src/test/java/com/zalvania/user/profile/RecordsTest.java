/*
 * Checks three record lists of the profile section against the test server: messages with one
 * message's detail, door access records, and operation records. The records are created by posting
 * to the server's API before each screen opens, so the lists show server state rather than canned
 * replies. Each paging test first overrides a list endpoint with server.answer to force an empty
 * first page, then clears the override with null. It then builds one record more than a page holds
 * and taps the retry row to fetch the rest.
 */
package com.zalvania.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.profile.activity.AccessRecordsActivity;
import com.zalvania.user.profile.activity.MsgDetailActivity;
import com.zalvania.user.profile.activity.MsgListActivity;
import com.zalvania.user.profile.activity.RecordListActivity;

import org.junit.Test;

/** My messages and one message's detail, my access records, my operation records. */
public class RecordsTest extends AppTest {

    @Test
    public void readMyMessages() throws Exception {
        loginAs(OWNER);
        MsgListActivity list = open(MsgListActivity.class);
        // row finds the list item showing this text. Tapping it opens the detail screen.
        View row = row((RecyclerView) list.findViewById(R.id.rv_common_list), "欢迎使用");
        tap(row);
        MsgDetailActivity detail = follow(list, MsgDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_simple_msg_content);
        // The detail content arrives after the screen opens, so the test waits for it before
        // checking the title and time.
        waitFor(() -> content.getText().toString().startsWith("欢迎使用智慧社区"));
        assertEquals("欢迎使用", text(detail.getWindow().getDecorView(), R.id.tv_simple_msg_title));
        // The detail's time text must match the list row's time text exactly.
        assertEquals(text(row, R.id.tv_item_simple_msg_time), text(detail.getWindow().getDecorView(), R.id.tv_simple_msg_time));
    }

    @Test
    public void openingADoorShowsInMyAccessRecords() throws Exception {
        loginAs(OWNER);
        PrefsStore.putUserInfo("community_sno", "1");
        AccessRecordsActivity empty = open(AccessRecordsActivity.class);
        // Before any door is opened, the list shows only its empty-state row.
        row((RecyclerView) empty.findViewById(R.id.rv_access_record), "亲，您还没有出入记录哦");

        // Opening a door through the API is what creates the access record checked next.
        assertEquals(200, post("api/uapp/scopersonroom/openthedoor", "deviceId=D1001").get("code").getAsInt());
        AccessRecordsActivity records = open(AccessRecordsActivity.class);
        View row = row((RecyclerView) records.findViewById(R.id.rv_access_record), "张业主");
        assertEquals("业主", text(row, R.id.tv_item_access_records_type));
        assertEquals("地址：阳光花园东门", text(row, R.id.tv_item_access_records_address));
        // The time depends on the clock, so only its shape is checked: a date, then hours and
        // minutes.
        assertTrue(text(row, R.id.tv_item_access_records_time).matches("出入时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void myActionsShowInMyOperationRecords() throws Exception {
        loginAs(OWNER);
        // This door open comes after the login, so it is the newer of the two records.
        post("api/uapp/scopersonroom/openthedoor", "deviceId=D1002");
        RecordListActivity records = open(RecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_common_list);
        // newest first
        assertEquals(0, list.getChildAdapterPosition(row(list, "远程开门：阳光花园北门")));
        assertEquals(1, list.getChildAdapterPosition(row(list, "登录APP")));
    }

    /** A first page without its list shows the empty list; a later page that fails on the network is asked for again from its row. */
    @Test
    public void myMessagesPageOnAfterAFailedPage() throws Exception {
        loginAs(OWNER);
        // The override replaces the server's reply for this endpoint until it is cleared with null
        // below.
        server.answer("api/uapp/scomessagecenter/list", "{\"code\":200,\"msg\":\"操作成功\",\"data\":{}}");
        MsgListActivity empty = open(MsgListActivity.class);
        row((RecyclerView) empty.findViewById(R.id.rv_common_list), "暂无消息");
        server.answer("api/uapp/scomessagecenter/list", null);

        // twenty messages about a tenant's request for my room, after the welcome
        post("api/uapp/scopersonroom/add", "roomsno=2&identitytype=2");
        // The room just added is the last one in the list, and its sno is what each edit refers
        // to.
        JsonArray mine = post("api/uapp/scopersonroom/list", "").getAsJsonArray("data");
        int sno = mine.get(mine.size() - 1).getAsJsonObject().get("sno").getAsInt();
        // Twenty edits plus the welcome give 21 messages. The first page shows 20 of them and one
        // row at the list's end, which is why the count awaited is 21.
        for (int i = 0; i < 20; i++) {
            post("api/uapp/scopersonroom/edit", "sno=" + sno + "&roomsno=1&identitytype=2");
        }
        MsgListActivity messages = open(MsgListActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_common_list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        View retry = retryRowAfterOutage(list);
        tap(retry);
        // Position 20 is the 21st message, so the second page was appended after the first. The
        // welcome is the oldest, so it comes last.
        assertEquals(20, list.getChildAdapterPosition(row(list, "欢迎使用")));
    }

    /** The same for my access records (the network fails) and my operation records (the server refuses, or sends no list). */
    @Test
    public void myAccessAndOperationRecordsPageOnAfterAFailedPage() throws Exception {
        loginAs(OWNER);
        PrefsStore.putUserInfo("community_sno", "1");
        server.answer("api/uapp/scoactionrecord/list", "{\"code\":200,\"msg\":\"操作成功\",\"data\":{}}");
        RecordListActivity empty = open(RecordListActivity.class);
        row((RecyclerView) empty.findViewById(R.id.rv_common_list), "暂无操作记录");
        server.answer("api/uapp/scoactionrecord/list", null);

        for (int i = 0; i < 21; i++) {
            // Only the first open uses D1002, so the oldest record is the only one with that
            // door's address.
            post("api/uapp/scopersonroom/openthedoor", "deviceId=" + (i == 0 ? "D1002" : "D1001"));
        }
        AccessRecordsActivity access = open(AccessRecordsActivity.class);
        RecyclerView list = access.findViewById(R.id.rv_access_record);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        View retry = retryRowAfterOutage(list);
        tap(retry);
        // Twenty-one opens fill one page with one left over. That oldest record, from D1002, ends
        // at position 20.
        assertEquals(20, list.getChildAdapterPosition(row(list, "地址：阳光花园北门")));

        RecordListActivity records = open(RecordListActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_common_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // The token is swapped for an invalid one, so the next page requested is refused with the
        // login toast. The saved token is put back before the retry.
        String token = PrefsStore.getUserInfo("token", "");
        PrefsStore.putUserInfo("token", "expired");
        retry = row(rows, "加载失败，请点我重试");
        assertEquals("请先登录", toast());
        PrefsStore.putUserInfo("token", token);
        tap(retry);
        // Operation records hold the login as well as the 21 door opens, so the login, the oldest,
        // sits at position 21.
        assertEquals(21, rows.getChildAdapterPosition(row(rows, "登录APP")));
    }
}
