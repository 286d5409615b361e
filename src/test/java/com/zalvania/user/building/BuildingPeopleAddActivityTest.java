/*
 * Covers the resident form opened from a room's detail screen: adding a family member with a
 * cropped gallery avatar, editing a tenant's name and move-out date, the form's checks in order,
 * and its behaviour with no extras or with the server stopped. openMyRoom waits until the detail's
 * resident section is visible, so later taps land on a loaded screen. Each saved change is
 * confirmed on the detail list after handBack and then in the server's residents and consumer info
 * records, where residents(1) lists the owner first, putting the new person at index 1.
 */
package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;
import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingDetailActivity;
import com.zalvania.user.building.activity.BuildingPeopleAddActivity;
import com.zalvania.user.global.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Adding a resident, editing one, and the checks of the resident form. */
public class BuildingPeopleAddActivityTest extends HouseTest {

    private BuildingDetailActivity openMyRoom() {
        BuildingDetailActivity detail = open(BuildingDetailActivity.class,
                new Intent().putExtra(BuildingDetailActivity.EXTRA_BUILDING_SNO, 1));
        waitFor(() -> detail.findViewById(R.id.ll_building_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Sets the text of an EditText straight away; the id must name an EditText or the cast fails.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void ownerAddsAFamilyMemberWithAnAvatarFromTheGallery() throws Exception {
        loginAs(OWNER);
        BuildingDetailActivity detail = openMyRoom();
        tap(detail.findViewById(R.id.rl_building_detail_people));
        BuildingPeopleAddActivity add = follow(detail, BuildingPeopleAddActivity.class);

        // Storage permissions are granted before the avatar tap; choosing the album in the dialog
        // that tap opens starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(add.findViewById(R.id.iv_building_people_faceimg));
        tap(dialog(add).getView().findViewById(R.id.tv_dialog_photo_album));
        // The picture sits in the cache directory and is returned as a file Uri in the result's
        // data.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // started(add) is the request the album choice made; answering it with the picture's Uri
        // makes the form start the crop screen.
        shadowOf(add).receiveResult(started(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        UCropActivity crop = follow(add, UCropActivity.class);
        handBack(add, crop);
        // Waiting for the image directory to disappear ends the avatar step before the fields are
        // filled.
        waitFor(() -> !new File(Constants.StoragePaths.imageDir).exists());

        type(add, R.id.et_building_people_name, "王家属");
        tap(add.findViewById(R.id.cb_building_people_female));
        tap(add.findViewById(R.id.tv_building_people_birty));
        pickDate("1990-02-03");
        tap(add.findViewById(R.id.tv_building_people_pagers_type));
        // Option 0 is 身份证.
        pickOption(0);
        assertEquals("身份证", text(add, R.id.tv_building_people_pagers_type));
        type(add, R.id.et_building_people_papers, "330106199002030022");
        type(add, R.id.et_building_people_phone, "13800000004");
        tap(add.findViewById(R.id.tv_building_people_identity));
        pickOption(1);
        assertEquals("家属", text(add, R.id.tv_building_people_identity));
        // Choosing 家属 hides the move-out date row, so only a start date is picked.
        assertEquals(View.GONE, add.findViewById(R.id.ll_building_person_endtime).getVisibility());
        tap(add.findViewById(R.id.tv_building_person_starttime_content));
        pickDate("2024-06-01");
        tap(add.findViewById(R.id.btn_building_people));
        waitForToast("添加成功");
        handBack(detail, add);
        // The new member is the only row on the detail screen, and the title bar is back to 批量编辑.
        waitFor(() -> count(detail, R.id.rv_building_detail) == 1);
        assertEquals("家属", text(row(detail, R.id.rv_building_detail, 0), R.id.tv_item_building_people_type));
        assertEquals("批量编辑", text(detail, R.id.tv_title_bar_confirm));
        JsonObject person = post("api/uapp/scoconsumerinfo/consumerinfo",
                "usersno=" + residents(1).get(1).getAsJsonObject().get("userSno").getAsInt()).getAsJsonObject("data");
        assertEquals("王家属", person.get("personName").getAsString());
        // The female choice is stored as gender "0".
        assertEquals("0", person.get("gender").getAsString());
        assertEquals("1990-02-03", person.get("birthday").getAsString());
        assertEquals("2024-06-01", person.get("checkinDate").getAsString());
        assertTrue(person.get("myface").getAsString().startsWith("upload/"));
    }

    @Test
    public void ownerRenamesATenantAndMovesHisMoveOutDate() throws Exception {
        loginAs(OWNER);
        addResident("李租客", "13800000003", "2");
        BuildingDetailActivity detail = openMyRoom();
        waitFor(() -> count(detail, R.id.rv_building_detail) == 1);
        tap(row(detail, R.id.rv_building_detail, 0).findViewById(R.id.tv_item_building_people_edit));
        BuildingPeopleAddActivity edit = follow(detail, BuildingPeopleAddActivity.class);
        // The edit form loads the resident from the server, so its fields are waited for before
        // reading.
        waitFor(() -> "李租客".equals(text(edit, R.id.et_building_people_name)));
        assertEquals("13800000003", text(edit, R.id.et_building_people_phone));
        // In edit mode the phone is shown but cannot be changed.
        assertFalse(edit.findViewById(R.id.et_building_people_phone).isEnabled());
        assertEquals("租客", text(edit, R.id.tv_building_people_identity));
        assertEquals("2025-04-30", text(edit, R.id.tv_building_person_endtime_content));

        type(edit, R.id.et_building_people_name, "");
        tap(edit.findViewById(R.id.btn_building_people));
        // An empty name is refused before anything is sent.
        assertEquals("请输入姓名", toast());
        type(edit, R.id.et_building_people_name, "李四");
        tap(edit.findViewById(R.id.tv_building_person_endtime_content));
        pickDate("2026-01-30");
        tap(edit.findViewById(R.id.btn_building_people));
        waitForToast("保存成功");
        handBack(detail, edit);
        waitFor(() -> "李四".equals(text(row(detail, R.id.rv_building_detail, 0), R.id.tv_item_building_people_name)));
        // The new move-out date reaches the server on the tenant's record at index 1.
        assertEquals("2026-01-30", residents(1).get(1).getAsJsonObject().get("checkOutDate").getAsString());
    }

    @Test
    public void formChecksEachFieldAndShowsARefusal() throws Exception {
        loginAs(OWNER);
        // KEY_PRSNO 1 ties the form to the owner's room without going through the detail screen.
        BuildingPeopleAddActivity add = open(BuildingPeopleAddActivity.class, new Intent()
                .putExtra(BuildingPeopleAddActivity.KEY_TYPE, BuildingPeopleAddActivity.TYPE_ADD)
                .putExtra(BuildingPeopleAddActivity.KEY_PRSNO, 1));
        View submit = add.findViewById(R.id.btn_building_people);
        tap(submit);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_building_people_name, "张业主");
        tap(submit);
        assertEquals("请选择添加人员的证件类型", toast());
        tap(add.findViewById(R.id.tv_building_people_pagers_type));
        pickOption(0);
        tap(submit);
        assertEquals("请输入添加人员的证件号", toast());
        type(add, R.id.et_building_people_papers, "330106198001010011");
        tap(submit);
        assertEquals("请选择添加人员的身份类型", toast());
        tap(add.findViewById(R.id.tv_building_people_identity));
        pickOption(0);
        // The owner's own number is already a resident of room 1, so the server refuses; the form
        // stays open and submit is enabled again.
        type(add, R.id.et_building_people_phone, OWNER);
        tap(submit);
        waitForToast("该人员已是该房屋住户");
        assertFalse(add.isFinishing());
        assertTrue(submit.isEnabled());
    }

    /** Opened with no extras the form adds; an edit whose resident could not be loaded sends nothing. */
    @Test
    public void formWithoutExtrasAddsAndAnUnloadedEditSendsNothing() throws Exception {
        loginAs(OWNER);
        // With no extras the form behaves as add, shown by reaching the paper-type check once a
        // name is given.
        BuildingPeopleAddActivity add = open(BuildingPeopleAddActivity.class);
        type(add, R.id.et_building_people_name, "王家属");
        tap(add.findViewById(R.id.btn_building_people));
        assertEquals("请选择添加人员的证件类型", toast());

        // With the server stopped, the edit form cannot load its resident.
        server.stop();
        BuildingPeopleAddActivity edit = open(BuildingPeopleAddActivity.class, new Intent()
                .putExtra(BuildingPeopleAddActivity.KEY_TYPE, BuildingPeopleAddActivity.TYPE_EDIT)
                .putExtra(BuildingPeopleAddActivity.KEY_PRSNO, 1)
                .putExtra(BuildingPeopleAddActivity.KEY_USER_SNO, 1));
        // The loading dialog is waited out before typing into the form.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(edit, R.id.et_building_people_name, "王家属");
        View submit = edit.findViewById(R.id.btn_building_people);
        tap(submit);
        // Submit stays enabled and the screen stays open: with no resident loaded nothing is sent.
        assertTrue(submit.isEnabled());
        assertFalse(edit.isFinishing());
    }
}
