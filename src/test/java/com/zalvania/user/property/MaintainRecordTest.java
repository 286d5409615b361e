package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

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

    /** J42: the records opened from the repair form show the request; its photo previews and its phone calls. */
    @Test
    public void listsRepairsAndCallsTheContact() throws Exception {
        loginAs(OWNER);
        int prsno = post("api/uapp/scopropertyrepair/selectaddr", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("sno").getAsInt();
        post("api/uapp/scopropertyrepair/apply", "repaircontent=" + enc("楼道灯不亮") + "&repairimage=upload/seed.png"
                + "&repairtype=3&prsno=" + prsno + "&reportname=" + enc("张业主") + "&reporttel=13900000009");

        MaintainActivity form = open(MaintainActivity.class);
        tap(form.findViewById(R.id.tv_title_bar_confirm));
        MaintainRecordActivity records = follow(form, MaintainRecordActivity.class);
        View row = row(records.findViewById(R.id.rv_common_list), "楼道灯不亮");
        assertEquals("其他", text(row, R.id.tv_maintain_record_type));
        assertEquals("待处理", text(row, R.id.tv_maintain_record_status));
        assertEquals("张业主", text(row, R.id.tv_maintain_record_linkman_content));
        assertEquals("阳光花园1幢1单元101", text(row, R.id.tv_maintain_record_address));
        BGANinePhotoLayout photos = row.findViewById(R.id.npl_item_photos);
        assertEquals(Collections.singletonList(server.url() + "upload/seed.png"), photos.getData());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(((android.view.ViewGroup) photos.getChildAt(0)).getChildAt(0));
        assertEquals(BGAPhotoPreviewActivity.class.getName(), started(records).getComponent().getClassName());

        tap(row.findViewById(R.id.tv_maintain_record_tel));
        callThrough(records, "13900000009");
    }
}
