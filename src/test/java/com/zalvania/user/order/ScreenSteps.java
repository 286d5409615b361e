package com.zalvania.user.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;

/** Steps the order and address tests share: rows of a list, dialogs, results, a saved address. */
public abstract class ScreenSteps extends AppTest {

    /** Saves an address for the logged-in user on the stand-in and returns its sno. */
    protected int addAddress(String name, String detail, int isDefault) throws Exception {
        // Name, detail and community text are URL-encoded; the other fields are fixed ASCII.
        JsonObject reply = post("api/uapp/useraddress/add", "name=" + enc(name) + "&mobile=13900000001&addressAll="
                + enc("阳光花园") + "&addressDetail=" + enc(detail) + "&isDefault=" + isDefault + "&sex=1");
        return reply.getAsJsonObject("data").get("sno").getAsInt();
    }

    /** Orders one 东北大米 5kg to that address (as buy now does) and returns the order as the list shows it. */
    protected JsonObject buyNow(int addressSno) throws Exception {
        String id = post("api/uapp/saleorderinfo/addbuynow", "shopSno=1&productSno=1&sku=5kg&qty=1&addressSno=" + addressSno)
                .getAsJsonObject("data").get("saleOrderId").getAsString();
        // The order is read back through the list query so its fields match what list rows show;
        // get(0) fails if the id matches nothing.
        return post("api/uapp/saleorderinfo/querysaleorder", "limit=20&offset=1&orderStatus=&saleOrderId=" + id)
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /** The status of the order with that sno on the stand-in. */
    protected String status(int orderSno) throws Exception {
        return post("api/uapp/saleorderinfo/querysaleorderdetail", "saleOrderSno=" + orderSno)
                .getAsJsonObject("data").get("saleOrderStatus").getAsString();
    }

    /** The row at that adapter position once it is there, laid out so that it can be tapped. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // Robolectric lays nothing out by itself; without measure and layout, findViewByPosition
        // returns null. A row beyond the fixed 1080x1920 area is still null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The view of the dialog fragment the screen shows last. */
    protected static View dialog(AppCompatActivity screen) {
        View view = null;
        // A later dialog fragment overwrites an earlier one, so the last in the manager's list
        // wins; null when there is none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                view = fragment.getView();
            }
        }
        return view;
    }

    /** Taps the confirm button of the dialog fragment the screen shows. */
    protected static void confirmDialog(AppCompatActivity screen) {
        tap(dialog(screen).findViewById(R.id.tv_dialog_ok));
    }

    /** Hands the result the finished screen set back to the screen that started it with that request. */
    protected static void answer(Activity from, Intent request, Activity to) {
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Idling lets the receiving screen handle the result before the caller asserts.
        idle();
    }
}
