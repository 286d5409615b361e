/*
 * Walks the house-binding form through each screen it hands work to: community search, building
 * and unit pickers, identity list, date picker, camera and crop. Each choose helper opens one
 * picker from the form, waits for its rows to load, taps one and hands the result back, and they
 * are called in the form's order, community before room. After submitting, the tests check the
 * toast and then the server's binding list and face record; the refusal test shows each missing or
 * wrong choice is reported in turn and a server refusal leaves the form open.
 */
package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.zalvania.user.R;
import com.zalvania.user.building.activity.BuildingAddActivity;
import com.zalvania.user.building.activity.BuildingIdentityActivity;
import com.zalvania.user.building.activity.BuildingListActivity;
import com.zalvania.user.building.activity.BuildingNumberActivity;
import com.zalvania.user.building.activity.BuildingSearchActivity;
import com.zalvania.user.building.activity.BuildingUnitActivity;
import com.zalvania.user.global.Constants;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Bind a house as a tenant, with the community, room, identity, dates and face photo picked on their screens; the form's checks. */
public class BuildingAddActivityTest extends HouseTest {

    @Test
    public void tenantBindsARoomWithDatesAndFacePhoto() throws Exception {
        loginAs(TENANT);
        BuildingListActivity list = open(BuildingListActivity.class);
        // The tenant starts with one row in the house list; the new binding makes it two.
        waitFor(() -> count(list, R.id.rv_common_list) == 1);
        // The first child view of row 0 is what leads to the add form followed below.
        tap(((ViewGroup) row(list, R.id.rv_common_list, 0)).getChildAt(0));
        BuildingAddActivity add = follow(list, BuildingAddActivity.class);

        chooseCommunity(add);
        assertEquals("阳光花园", text(add, R.id.tv_building_add_name_content));
        // Room index 1 in the first unit of the first building is 102.
        chooseRoom(add, 1);
        assertEquals("1幢-1单元-102", text(add, R.id.tv_building_add_floor_content));
        // Identity position 1 shows as 租客.
        chooseIdentity(add, 1);
        assertEquals("租客", text(add, R.id.tv_building_add_identity_content));

        tap(add.findViewById(R.id.tv_building_add_starttime_content));
        pickDate("2024-05-01");
        tap(add.findViewById(R.id.tv_building_add_endtime_content));
        // The end date must fall after the start date; the refusal test shows an earlier one is
        // rejected.
        pickDate("2025-04-30");

        takeFacePhoto(add);

        tap(add.findViewById(R.id.btn_building_add));
        waitForToast("提交成功，请等待审核");
        assertTrue(add.isFinishing());
        handBack(list, add);
        waitFor(() -> count(list, R.id.rv_common_list) == 2);
        // The new binding is listed first, showing its move-out date.
        assertEquals("退租时间：2025-04-30", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_building_checkout_time));
        JsonObject binding = post("api/uapp/scopersonroom/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        // Right after the waiting-for-review toast the binding is stored with state "0" and the
        // picked check-in date.
        assertEquals("0", binding.get("state").getAsString());
        assertEquals("2024-05-01", binding.get("checkInDate").getAsString());
        // The face photo ends up stored under an upload/ path on the server.
        assertTrue(post("api/uapp/scoconsumerinfo/myinfo", "").getAsJsonObject("data").get("myface").getAsString().startsWith("upload/"));
    }

    @Test
    public void submitChecksEachChoiceAndShowsARefusal() throws Exception {
        loginAs(OWNER);
        BuildingAddActivity add = open(BuildingAddActivity.class,
                new Intent().putExtra(BuildingAddActivity.TYPE_KEY, BuildingAddActivity.TYPE_ADD));
        View submit = add.findViewById(R.id.btn_building_add);
        // Each submit without the next choice is refused with a single toast, so the order of
        // these asserts is the order of the form's checks.
        tap(submit);
        assertEquals("请选择小区", toast());
        // The room picker also refuses to open before a community is chosen.
        tap(add.findViewById(R.id.tv_building_add_floor_content));
        assertEquals("请先选择小区", toast());
        chooseCommunity(add);
        tap(submit);
        assertEquals("请选择楼栋单元", toast());
        chooseRoom(add, 0);
        tap(submit);
        assertEquals("请选择身份", toast());
        chooseIdentity(add, 1);
        tap(submit);
        assertEquals("请选择入住时间", toast());
        tap(add.findViewById(R.id.tv_building_add_starttime_content));
        pickDate("2024-05-01");
        tap(submit);
        assertEquals("请选择退租时间", toast());
        tap(add.findViewById(R.id.tv_building_add_endtime_content));
        // An end date before the start date is a separate refusal from having no end date.
        pickDate("2024-04-01");
        tap(submit);
        assertEquals("请选择正确退租时间", toast());
        tap(add.findViewById(R.id.tv_building_add_endtime_content));
        pickDate("2025-04-30");
        tap(submit);
        // Room 101, picked with index 0, already belongs to the owner, so the server refuses; the
        // form stays open and submit is enabled again for another try.
        waitForToast("您已提交过该房屋的绑定");
        assertFalse(add.isFinishing());
        assertTrue(submit.isEnabled());
    }

    /**
     * Opens the community search from the form, waits for its two results, takes the first and
     * returns it to the form.
     */
    private void chooseCommunity(BuildingAddActivity add) {
        tap(add.findViewById(R.id.tv_building_add_name_content));
        BuildingSearchActivity search = follow(add, BuildingSearchActivity.class);
        waitFor(() -> count(search, R.id.rv_building_search) == 2);
        tap(row(search, R.id.rv_building_search, 0));
        handBack(add, search);
    }

    /** 1幢 1单元, the room in that row. */
    private void chooseRoom(BuildingAddActivity add, int room) {
        tap(add.findViewById(R.id.tv_building_add_floor_content));
        BuildingNumberActivity number = follow(add, BuildingNumberActivity.class);
        waitFor(() -> count(number, R.id.rv_common_list) == 2);
        tap(row(number, R.id.rv_common_list, 0));
        BuildingUnitActivity unit = follow(number, BuildingUnitActivity.class);
        waitFor(() -> count(unit, R.id.rv_building_unit) == 2);
        tap(row(unit, R.id.rv_building_unit, 0));
        // Rooms load only after a unit is tapped, three for that unit; indexes 0 and 1 give 101
        // and 102.
        waitFor(() -> count(unit, R.id.rv_building_room) == 3);
        tap(row(unit, R.id.rv_building_room, room));
        // The unit screen answers the building screen first, then the building screen answers the
        // form, the reverse of the order they were opened.
        handBack(number, unit);
        handBack(add, number);
    }

    /**
     * Opens the identity list, waits for its three rows and returns the chosen position; position
     * 1 is 租客.
     */
    private void chooseIdentity(BuildingAddActivity add, int position) {
        tap(add.findViewById(R.id.tv_building_add_identity_content));
        BuildingIdentityActivity identity = follow(add, BuildingIdentityActivity.class);
        waitFor(() -> count(identity, R.id.rv_identity) == 3);
        tap(row(identity, R.id.rv_identity, position));
        handBack(add, identity);
    }

    /** The face row: the front camera writes its shot, the crop screen copies it, and the crop is uploaded. */
    private void takeFacePhoto(BuildingAddActivity add) throws Exception {
        // Camera and storage permissions are granted before the face row is tapped at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // on a phone with no camera app the row starts nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(add.findViewById(R.id.rl_building_add_face));
        assertNull(started(add));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        // With activity checks off and a camera registered for ACTION_IMAGE_CAPTURE, the second
        // tap does start an intent.
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(add.findViewById(R.id.rl_building_add_face));
        Intent shoot = started(add);
        // The capture intent names its output file; the shot is written into the image directory
        // under that file's name.
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File imageDir = new File(Constants.StoragePaths.imageDir);
        try (FileOutputStream out = new FileOutputStream(new File(imageDir, output.getLastPathSegment()))) {
            // A few bytes are written so the output file exists with content.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // RESULT_OK with no data makes the form fall back on the file it named; idle lets it go on
        // to start the crop screen.
        shadowOf(add).receiveResult(shoot, Activity.RESULT_OK, null);
        idle();
        UCropActivity crop = follow(add, UCropActivity.class);
        handBack(add, crop);
        // The helper returns only once the image directory is empty.
        waitFor(() -> imageDir.list().length == 0);
    }
}
