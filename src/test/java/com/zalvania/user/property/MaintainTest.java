/*
 * Robolectric tests for the repair request screen, MaintainActivity. The first test fills the
 * whole form, including two photos. A network failure partway through shows that the photos
 * survive a failed upload. The test then reads the stored repair and its images back from the test
 * server. The second test taps submit on an emptier form and watches each check refuse it in turn.
 * The helpers drive the type wheel dialog and the address screen, and they hand the chosen value
 * back to the form.
 */
package com.zalvania.user.property;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.common.activity.SuccessActivity;
import com.zalvania.user.property.activity.MaintainActivity;
import com.zalvania.user.property.activity.MaintainAddrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MaintainTest extends AppTest {

    /** Type from the dictionary, address, two photos uploaded, then the request and the success screen. */
    @Test
    public void reportsARepairWithPhotos() throws Exception {
        // The phone field comes prefilled with the logged-in number, so this test never types one,
        // and the stored repairTel below equals OWNER.
        loginAs(OWNER);
        MaintainActivity screen = open(MaintainActivity.class);
        assertEquals(OWNER, text(screen, R.id.et_maintain_phone));
        // Wheel index 1 shows one label on screen, while the server stores it as repairType "2",
        // as the later assertion checks.
        pickType(screen, 1);
        assertEquals("个人住宅", text(screen, R.id.tv_maintain_type));
        pickAddress(screen);
        assertEquals("阳光花园1幢1单元101", text(screen, R.id.tv_maintain_address));
        byte[] a = "photo-a".getBytes(StandardCharsets.UTF_8);
        byte[] b = "photo-b".getBytes(StandardCharsets.UTF_8);
        pickPhotos(screen, screen.findViewById(R.id.snpl_maintain_photos), a, b);

        ((EditText) screen.findViewById(R.id.et_maintain_content)).setText("厨房水管漏水");
        // the upload fails on the network, then the form is refused after it: the photos stay for the next try
        PrefsStore.putAppSetting("api_url", "http://localhost:1/");
        // This tap runs against an address where nothing answers. The wait below only needs the
        // progress dialog to close before the real address is restored.
        tap(screen.findViewById(R.id.btn_maintain));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        PrefsStore.putAppSetting("api_url", server.url());
        // Contact is still empty, so the form is refused at that check, now with the photos
        // already attached from the first attempt.
        tap(screen.findViewById(R.id.btn_maintain));
        waitForToast("请输入联系人");
        ((EditText) screen.findViewById(R.id.et_maintain_user)).setText("张业主");
        tap(screen.findViewById(R.id.btn_maintain));
        waitFor(screen::isFinishing);
        Intent success = started(screen);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("type", 0));

        // The list is read with offset 1 and limit 20, and get(0) is the only repair this test
        // files.
        JsonObject repair = post("api/uapp/scopropertyrepair/list", "offset=1&limit=20")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("厨房水管漏水", repair.get("repairContent").getAsString());
        assertEquals("2", repair.get("repairType").getAsString());
        assertEquals("张业主", repair.get("repairName").getAsString());
        assertEquals(OWNER, repair.get("repairTel").getAsString());
        assertEquals("101", repair.get("roomName").getAsString());
        JsonArray images = repair.getAsJsonArray("repairImage");
        assertEquals(2, images.size());
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            stored.add(new String(download(images.get(i).getAsString()), StandardCharsets.UTF_8));
        }
        // The images are sorted so the comparison does not depend on the order in which the server
        // returns them.
        Collections.sort(stored);
        assertEquals(Arrays.asList("photo-a", "photo-b"), stored);
    }

    /** The checks: the content first, then the hints of type, address, contact and phone as toasts. */
    @Test
    public void namesTheFirstMissingField() throws Exception {
        loginAs(OWNER);
        MaintainActivity screen = open(MaintainActivity.class);
        assertToast(screen, "请输入维修内容");
        ((EditText) screen.findViewById(R.id.et_maintain_content)).setText("门禁坏了");
        assertToast(screen, "请选择报修类型");
        pickType(screen, 0);
        assertToast(screen, "请选择报修地址");
        pickAddress(screen);
        assertToast(screen, "请输入联系人");
        ((EditText) screen.findViewById(R.id.et_maintain_user)).setText("张业主");
        ((EditText) screen.findViewById(R.id.et_maintain_phone)).setText("");
        assertToast(screen, "请输入联系电话");
        // A total of 0 proves that none of the refused submits reached the server.
        assertEquals(0, post("api/uapp/scopropertyrepair/list", "offset=1&limit=20")
                .getAsJsonObject("data").get("total").getAsInt());
    }

    /**
     * The picker is a one-element array so the lambda can store the dialog it opened.
     */
    private static void pickType(MaintainActivity screen, int index) {
        Dialog[] picker = new Dialog[1];
        waitFor(() -> {
            tap(screen.findViewById(R.id.tv_maintain_type));
            picker[0] = ShadowDialog.getLatestDialog();
            // A wheel with fewer than 3 values, meaning the dictionary reply has not filled it
            // yet, is dismissed and reported false. A later try then taps the field again and gets
            // a fresh dialog.
            if (find(picker[0].getWindow().getDecorView(), NumberPicker.class, null).getMaxValue() < 2) {
                picker[0].dismiss();
                return false;
            }
            return true;
        });
        find(picker[0].getWindow().getDecorView(), NumberPicker.class, null).setValue(index);
        tap(find(picker[0].getWindow().getDecorView(), TextView.class, "确定"));
    }

    private void pickAddress(MaintainActivity screen) {
        tap(screen.findViewById(R.id.tv_maintain_address));
        MaintainAddrActivity addr = follow(screen, MaintainAddrActivity.class);
        tap(row(addr.findViewById(R.id.rv_common_list), "阳光花园1幢1单元101"));
        handBack(addr, screen);
    }

    /**
     * Toasts are reset before the tap, so the toast read here comes from this tap and not from an
     * earlier one.
     */
    private static void assertToast(MaintainActivity screen, String expected) {
        ShadowToast.reset();
        tap(screen.findViewById(R.id.btn_maintain));
        assertEquals(expected, toast());
    }
}
