package com.zalvania.user.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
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

/** J46: bind a house as a tenant, with the community, room, identity, dates and face photo picked on their screens. */
public class BuildingAddActivityTest extends HouseTest {

    static final String TENANT = "13800000002";

    @Test
    public void tenantBindsARoomWithDatesAndFacePhoto() throws Exception {
        loginAs(TENANT);
        BuildingListActivity list = open(BuildingListActivity.class);
        waitFor(() -> count(list, R.id.rv_common_list) == 1);
        tap(((ViewGroup) row(list, R.id.rv_common_list, 0)).getChildAt(0));
        BuildingAddActivity add = follow(list, BuildingAddActivity.class);

        tap(add.findViewById(R.id.tv_building_add_name_content));
        BuildingSearchActivity search = follow(add, BuildingSearchActivity.class);
        waitFor(() -> count(search, R.id.rv_building_search) == 2);
        tap(row(search, R.id.rv_building_search, 0));
        handBack(add, search);
        assertEquals("阳光花园", text(add, R.id.tv_building_add_name_content));

        tap(add.findViewById(R.id.tv_building_add_floor_content));
        BuildingNumberActivity number = follow(add, BuildingNumberActivity.class);
        waitFor(() -> count(number, R.id.rv_common_list) == 2);
        tap(row(number, R.id.rv_common_list, 0));
        BuildingUnitActivity unit = follow(number, BuildingUnitActivity.class);
        waitFor(() -> count(unit, R.id.rv_building_unit) == 2);
        tap(row(unit, R.id.rv_building_unit, 0));
        waitFor(() -> count(unit, R.id.rv_building_room) == 3);
        tap(row(unit, R.id.rv_building_room, 1));
        handBack(number, unit);
        handBack(add, number);
        assertEquals("1幢-1单元-102", text(add, R.id.tv_building_add_floor_content));

        tap(add.findViewById(R.id.tv_building_add_identity_content));
        BuildingIdentityActivity identity = follow(add, BuildingIdentityActivity.class);
        waitFor(() -> count(identity, R.id.rv_identity) == 3);
        tap(row(identity, R.id.rv_identity, 1));
        handBack(add, identity);
        assertEquals("租客", text(add, R.id.tv_building_add_identity_content));

        tap(add.findViewById(R.id.tv_building_add_starttime_content));
        pickDate("2024-05-01");
        tap(add.findViewById(R.id.tv_building_add_endtime_content));
        pickDate("2025-04-30");

        takeFacePhoto(add);

        tap(add.findViewById(R.id.btn_building_add));
        waitForToast("提交成功，请等待审核");
        assertTrue(add.isFinishing());
        handBack(list, add);
        waitFor(() -> count(list, R.id.rv_common_list) == 2);
        assertEquals("退租时间：2025-04-30", text(row(list, R.id.rv_common_list, 0), R.id.tv_item_building_checkout_time));
        JsonObject binding = post("api/uapp/scopersonroom/list", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", binding.get("state").getAsString());
        assertEquals("2024-05-01", binding.get("checkInDate").getAsString());
        assertTrue(post("api/uapp/scoconsumerinfo/myinfo", "").getAsJsonObject("data").get("myface").getAsString().startsWith("upload/"));
    }

    /** The face row: the front camera writes its shot, the crop screen copies it, and the crop is uploaded. */
    private void takeFacePhoto(BuildingAddActivity add) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(add.findViewById(R.id.rl_building_add_face));
        Intent shoot = started(add);
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File imageDir = new File(Constants.StoragePaths.imageDir);
        try (FileOutputStream out = new FileOutputStream(new File(imageDir, output.getLastPathSegment()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(add).receiveResult(shoot, Activity.RESULT_OK, null);
        idle();
        UCropActivity crop = follow(add, UCropActivity.class);
        handBack(add, crop);
        waitFor(() -> imageDir.list().length == 0);
    }
}
