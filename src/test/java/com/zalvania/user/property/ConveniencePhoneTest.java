/*
 * Checks the convenience phone list. It covers the entries with their numbers, a search sent from
 * the keyboard's search action, a call placed from a row, and paging past a failed page. The
 * paging test overrides the list endpoint with server.answer three ways in turn: first a full page
 * of 20, then a reply with no data, then null to clear the override.
 */
package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.property.activity.ConveniencePhoneListActivity;

import org.junit.Test;

public class ConveniencePhoneTest extends AppTest {

    /** The phone book, searched by name from the keyboard, and a row's number called. */
    @Test
    public void searchesAndCallsANumber() throws Exception {
        loginAs(OWNER);
        ConveniencePhoneListActivity screen = open(ConveniencePhoneListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_common_list);
        assertEquals("电话：0571-88880001", ((TextView) row(list, "物业服务中心")
                .findViewById(R.id.tv_item_convenience_phone)).getText().toString());
        // The test server has five entries, and all of them fit on the first page.
        assertEquals(5, list.getAdapter().getItemCount());

        EditText search = screen.findViewById(R.id.tv_title_bar_search);
        search.setText("燃气");
        // Sending IME_ACTION_SEARCH is what runs the search for the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, "燃气抢修"));
        callThrough(screen, "96777");
    }

    /** A later page that fails on the network, or comes without its data, is asked for again from its row. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        loginAs(OWNER);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < 20; i++) {
            JsonObject phone = new JsonObject();
            phone.addProperty("name", "维修师傅" + i);
            phone.addProperty("phone", "139000000" + (10 + i));
            rows.add(phone);
        }
        // Twenty rows fill a page, so the list shows them plus one row at its end, 21 in all.
        server.answer("api/uapp/scoBmphone/list", "{\"code\":200,\"msg\":\"操作成功\",\"data\":{\"records\":" + rows + "}}");
        ConveniencePhoneListActivity screen = open(ConveniencePhoneListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_common_list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        View retry = retryRowAfterOutage(list);

        // A reply without data is treated like a failed page: the retry row appears again.
        server.answer("api/uapp/scoBmphone/list", "{\"code\":200,\"msg\":\"操作成功\"}");
        tap(retry);
        retry = row(list, "加载失败，请点我重试");
        server.answer("api/uapp/scoBmphone/list", null);
        tap(retry);
        // With the override cleared, the real server's next page adds nothing. The end row reports
        // there is no more, and the count stays at 21.
        row(list, "没有更多数据");
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
