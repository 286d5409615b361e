/*
 * Checks the visitor list screen against two visitors added as the owner through the add endpoint.
 * The assertions expect the visitor added second at the top, with its sex icon shown for gender 0,
 * while gender -1 hides the icon on the other row. Tapping the top row's QR icon must start
 * VisitorQrcodeActivity with the code the add call returned, the house label and the leave time as
 * extras.
 */
package com.zalvania.user.visitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.visitor.activity.VisitorListActivity;
import com.zalvania.user.visitor.activity.VisitorQrcodeActivity;

import org.junit.Test;

public class VisitorListActivityTest extends AppTest {

    /** My visitors with their house and phone; a row's QR icon opens that visitor's pass. */
    @Test
    public void listsMyVisitorsAndOpensAPass() throws Exception {
        loginAs(OWNER);
        // Added first and with no visit times; gender -1 is the case whose sex icon the list must
        // hide.
        post("api/uapp/scopropertyvisitor/add", "roomSno=1&visitorName=" + enc("王五") + "&gender=-1&tel=13912340000");
        // The visitorCode read from this response's data object is what the pass intent must carry
        // at the end.
        String code = post("api/uapp/scopropertyvisitor/add", "roomSno=1&visitorName=" + enc("李四")
                + "&gender=0&tel=13912345678&visitorEffectiveTime=" + enc("2030-01-01 09:00:00")
                + "&visitorLeaveTime=" + enc("2030-01-01 18:00:00"))
                .getAsJsonObject("data").get("visitorCode").getAsString();

        VisitorListActivity screen = open(VisitorListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_visitor_list);
        // Rows are read only once the adapter holds both visitors.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        pass(100);
        // Child 0 is expected to be the visitor added second, the one with visit times.
        View row = list.getChildAt(0);
        assertEquals("李四", text(row, R.id.tv_item_visitor_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_visitor_sex).getVisibility());
        assertEquals("王五", text(list.getChildAt(1), R.id.tv_item_visitor_name));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_item_visitor_sex).getVisibility());
        // roomSno=1 is expected to render as this house label, after the row's 房屋位置 caption.
        assertEquals("房屋位置：阳光花园1幢1单元101", text(row, R.id.tv_item_visitor_address));
        assertEquals("联系方式：13912345678", text(row, R.id.tv_item_visitor_phone));

        // The tap targets the QR icon inside the row, not the row itself.
        tap(row.findViewById(R.id.iv_item_visitor_qrcode));
        Intent pass = started(screen);
        assertEquals(VisitorQrcodeActivity.class.getName(), pass.getComponent().getClassName());
        // The extras are compared with the add response and the row's address, so the list must
        // pass on the stored values.
        assertEquals(code, pass.getStringExtra("qrcode"));
        assertEquals("阳光花园1幢1单元101", pass.getStringExtra("community_name"));
        assertEquals("2030-01-01 18:00:00", pass.getStringExtra("leave_time"));
    }
}
