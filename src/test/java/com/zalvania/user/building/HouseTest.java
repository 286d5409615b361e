package com.zalvania.user.building;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps the house and resident screens share: a list row, the pickers, a result handed back.
 */
public abstract class HouseTest extends AppTest {

    protected static final String TENANT = "13800000002";

    /** The user of that phone logs in and applies for the room (tenant "2" or family "3"); gives the binding's sno. */
    protected int apply(String phone, int roomSno, String identity) throws Exception {
        // The room is applied for under this user's login, not the caller's.
        loginAs(phone);
        post("api/uapp/scopersonroom/add", "roomsno=" + roomSno + "&identitytype=" + identity + "&indate=2024-05-01&outdate=2025-04-30");
        // Takes the sno of the first entry in this user's list, so it is the new binding only when
        // that entry comes first, as for a user with one binding.
        return post("api/uapp/scopersonroom/list", "").getAsJsonArray("data").get(0).getAsJsonObject().get("sno").getAsInt();
    }

    /** The logged-in owner adds a resident (tenant "2" or family "3") to his room 101. */
    protected void addResident(String name, String mobile, String identity) throws Exception {
        post("api/uapp/scoconsumerinfo/add", "prsno=1&name=" + enc(name) + "&gender=1&credentialtype=1&credentialnumber=" + mobile
                + "&mobile=" + mobile + "&identitytype=" + identity + "&indate=2024-05-01&outdate=2025-04-30");
    }

    /** The residents of a room as the stand-in keeps them. */
    protected JsonArray residents(int roomSno) throws Exception {
        return post("api/uapp/scopersonroom/querybyroomsno", "roomsno=" + roomSno).getAsJsonArray("data");
    }

    /** The row at that position, laid out as on a phone screen. */
    protected static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Robolectric does no layout of its own. At 1080 × 4000 px only rows within that height
        // get a holder; a row past it has none, and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many rows the list shows (with its footer). */
    protected static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Turns the open day picker's wheels to the date (yyyy-MM-dd) and confirms. */
    protected static void pickDate(String date) {
        // There is no wait here, unlike pickOption, so the day picker must already be showing.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        // "2024-05-01" gives 2024, 5 and 1, since parseInt drops the leading zero. The first three
        // wheels found, in tree order, must be year, month and day.
        String[] parts = date.split("-");
        for (int i = 0; i < 3; i++) {
            wheels.get(i).setValue(Integer.parseInt(parts[i]));
        }
        tap(picker.findViewById(R.id.tv_time_confirm));
    }

    /** Chooses the item at that position in the options picker once it opens. */
    protected static void pickOption(int position) {
        // Waits until the newest dialog is showing and its wheels are built, since the options
        // picker may open after this is called.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && !wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<NumberPicker>()).isEmpty());
        Dialog picker = ShadowDialog.getLatestDialog();
        wheels(picker.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(0).setValue(position);
        // Every text with that label is tapped, not only the first. The wheels' own inner fields
        // are not searched.
        for (TextView view : texts(picker.getWindow().getDecorView(), new ArrayList<TextView>())) {
            if ("确定".equals(view.getText().toString())) {
                tap(view);
            }
        }
    }

    /** The dialog the screen shows in a fragment. */
    protected static DialogFragment dialog(FragmentActivity screen) {
        // The first DialogFragment the manager holds, or null when there is none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void handBack(Activity from, Activity finished) {
        // Robolectric matches the finished screen's starting intent to the request made with it,
        // so finished must have been built from the intent that from started.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs what the result handler posted before the test looks.
        idle();
    }

    /**
     * Depth-first, so wheels come in layout order. A wheel's own children are not searched.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
