package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.property.activity.ConveniencePhoneListActivity;

import org.junit.Test;

public class ConveniencePhoneTest extends AppTest {

    /** J43: the phone book, searched by name from the keyboard, and a row's number called. */
    @Test
    public void searchesAndCallsANumber() throws Exception {
        loginAs(OWNER);
        ConveniencePhoneListActivity screen = open(ConveniencePhoneListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_common_list);
        assertEquals("电话：0571-88880001", ((TextView) row(list, "物业服务中心")
                .findViewById(R.id.tv_item_convenience_phone)).getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());

        EditText search = screen.findViewById(R.id.tv_title_bar_search);
        search.setText("燃气");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, "燃气抢修"));
        callThrough(screen, "96777");
    }
}
