/*
 * A test of the door-opening screen. It sets the current community, waits for that community's two
 * doors, and checks that pressing the lock without choosing a door only shows a toast. It then
 * chooses the north door and opens it, and confirms through the access-record API that the opening
 * was recorded under that door's address.
 */
package com.zalvania.user.door;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.door.activity.OpenDoorActivity;

import org.junit.Test;

public class OpenDoorActivityTest extends AppTest {

    /** The doors of the current community; the chosen one is opened and the opening recorded. */
    @Test
    public void opensTheChosenDoorOfTheCommunity() throws Exception {
        loginAs(OWNER);
        // community_sno 1 decides which community's doors the screen asks for.
        PrefsStore.putUserInfo("community_sno", "1");
        OpenDoorActivity screen = open(OpenDoorActivity.class);
        RecyclerView doors = screen.findViewById(R.id.rv_door);
        waitFor(() -> doors.getAdapter().getItemCount() == 2);

        tap(screen.findViewById(R.id.tv_door_lock));
        assertEquals("请选择设备", toast());

        // getChildAt(1) is the second laid-out row, which lines up with adapter position 1 while
        // both rows are on screen.
        View north = doors.getChildAt(1);
        assertEquals("北门", ((TextView) north.findViewById(R.id.tv_item_open_door_address)).getText().toString());
        tap(north);
        tap(screen.findViewById(R.id.tv_door_lock));
        waitForToast("开门成功");

        // get(0) is taken as the newest record, the one this opening just created.
        JsonObject record = post("api/uapp/accessRecord", "communitysno=1&datetime=&offset=1&limit=20")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("阳光花园北门", record.get("address").getAsString());
    }
}
