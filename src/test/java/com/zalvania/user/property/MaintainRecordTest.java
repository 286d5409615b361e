/*
 * Checks the repair record list against requests created through the repair API. It covers a row's
 * type, status, contact, address and photo, then a photo preview and a call. It also covers paging
 * past a failed page, and that recycled rows clear a status and type they have no text for. Each
 * test that files a request first reads the first address from selectaddr and uses its sno as
 * prsno, so the request belongs to a room the owner already has.
 */
package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.property.activity.MaintainActivity;
import com.zalvania.user.property.activity.MaintainRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

public class MaintainRecordTest extends AppTest {

    /** The records opened from the repair form show the request; its photo previews and its phone calls. */
    @Test
    public void listsRepairsAndCallsTheContact() throws Exception {
        loginAs(OWNER);
        int prsno = post("api/uapp/scopropertyrepair/selectaddr", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("sno").getAsInt();
        // Type code 3 shows as the type text checked below, and the new request starts in the
        // pending status.
        post("api/uapp/scopropertyrepair/apply", "repaircontent=" + enc("楼道灯不亮") + "&repairimage=upload/seed.png"
                + "&repairtype=3&prsno=" + prsno + "&reportname=" + enc("张业主") + "&reporttel=13900000009");

        MaintainActivity form = open(MaintainActivity.class);
        // The confirm button in the form's title bar opens the record list.
        tap(form.findViewById(R.id.tv_title_bar_confirm));
        MaintainRecordActivity records = follow(form, MaintainRecordActivity.class);
        View row = row(records.findViewById(R.id.rv_common_list), "楼道灯不亮");
        assertEquals("其他", text(row, R.id.tv_maintain_record_type));
        assertEquals("待处理", text(row, R.id.tv_maintain_record_status));
        assertEquals("张业主", text(row, R.id.tv_maintain_record_linkman_content));
        // The address joins the community name with the building, unit and room.
        assertEquals("阳光花园1幢1单元101", text(row, R.id.tv_maintain_record_address));
        BGANinePhotoLayout photos = row.findViewById(R.id.npl_item_photos);
        // The relative image path is shown as a full address on the test server.
        assertEquals(Collections.singletonList(server.url() + "upload/seed.png"), photos.getData());

        // Storage permission is granted before the tap so that the preview can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first child of the photo layout holds the image view that is tapped.
        tap(((android.view.ViewGroup) photos.getChildAt(0)).getChildAt(0));
        assertEquals(BGAPhotoPreviewActivity.class.getName(), started(records).getComponent().getClassName());

        tap(row.findViewById(R.id.tv_maintain_record_tel));
        callThrough(records, "13900000009");
    }

    /** A first page without its list shows the empty list; a later page that fails on the network is asked for again from its row. */
    @Test
    public void pagesOnAfterAFailedPage() throws Exception {
        loginAs(OWNER);
        server.answer("api/uapp/scopropertyrepair/list", "{\"code\":200,\"msg\":\"操作成功\",\"data\":{}}");
        MaintainRecordActivity empty = open(MaintainRecordActivity.class);
        row((RecyclerView) empty.findViewById(R.id.rv_common_list), "暂无记录");
        server.answer("api/uapp/scopropertyrepair/list", null);

        int prsno = post("api/uapp/scopropertyrepair/selectaddr", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("sno").getAsInt();
        // Requests are numbered from 1, so the first one filed is the oldest and lands last.
        for (int i = 1; i <= 21; i++) {
            post("api/uapp/scopropertyrepair/apply", "repaircontent=" + enc("报修" + i) + "&repairtype=1&prsno=" + prsno
                    + "&reportname=" + enc("张业主") + "&reporttel=" + OWNER);
        }
        MaintainRecordActivity records = open(MaintainRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_common_list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        View retry = retryRowAfterOutage(list);
        tap(retry);
        // The oldest request sits at position 20, after the 20 newer ones of the first page.
        assertEquals(20, list.getChildAdapterPosition(row(list, "报修1")));
    }

    /** A status or type the row does not know is not shown with what its recycled view showed before. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnStatusAndType() throws Exception {
        loginAs(OWNER);
        JsonArray rows = new JsonArray();
        // Nineteen rows: ten finished with type 1, and nine cancelled with status 3 and type 4.
        // The assertions below show the row has no text for those two codes.
        for (int i = 0; i < 19; i++) {
            JsonObject repair = new JsonObject();
            repair.addProperty("repairContent", (i < 10 ? "完成" : "取消") + i);
            repair.addProperty("repairStatus", i < 10 ? "2" : "3");
            repair.addProperty("repairStatusName", i < 10 ? "已完成" : "已取消");
            repair.addProperty("repairType", i < 10 ? "1" : "4");
            rows.add(repair);
        }
        server.answer("api/uapp/scopropertyrepair/list", "{\"code\":200,\"msg\":\"操作成功\",\"data\":{\"records\":" + rows + "}}");
        MaintainRecordActivity records = open(MaintainRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_common_list);
        assertEquals("已完成", text(row(list, "完成0"), R.id.tv_maintain_record_status));
        // Scrolling one position at a time, with layout at a fixed 1080 by 600, makes RecyclerView
        // reuse views that showed finished rows for the cancelled ones.
        for (int position = 0; position < 19; position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.tv_maintain_record_desc).startsWith("取消")) {
                    // Cancelled rows must show an empty status and type, not text left over in the
                    // reused view.
                    assertEquals("", text(list.getChildAt(i), R.id.tv_maintain_record_status));
                    assertEquals("", text(list.getChildAt(i), R.id.tv_maintain_record_type));
                }
            }
        }
    }
}
