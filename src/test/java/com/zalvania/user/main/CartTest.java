/*
 * Tests the cart, both as the main screen's cart tab and as CartActivity, against a cart that
 * fillCart stores through the API. Checkbox changes are checked through the bottom total, and some
 * are also checked in the backend's saved cart. Worked totals: rice costs 39.90 each, two bottles
 * of water 59.80, and formula 268.00, so the full cart is 367.70. Checkout starts the order
 * confirmation for a result, and a RESULT_OK answer leads to the order list. An empty cart, or one
 * with nothing checked, cannot be submitted.
 */
package com.zalvania.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.CommonDialog;
import com.zalvania.user.main.activity.CartActivity;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.order.activity.OrderListActivity;

import org.junit.Test;

/** The cart, as the cart tab and as CartActivity, and its checkout. */
public class CartTest extends AppTest {

    /** The owner's cart as left earlier: rice and water from the supermarket, formula from abroad. */
    private void fillCart() throws Exception {
        loginAs(OWNER);
        // Both the cart queries and the cart screens go by community 1.
        PrefsStore.putUserInfo("community_sno", "1");
        post("api/uapp/salecarinfo/add", "productSno=1&sku=5kg&qty=1");
        post("api/uapp/salecarinfo/add", "productSno=3&qty=2&sku=" + enc("550ml*24瓶"));
        post("api/uapp/salecarinfo/add", "productSno=4&qty=1&sku=" + enc("1段 800g"));
    }

    /** Line i of shop s. */
    private static View line(RecyclerView cart, int s, int i) {
        // Each shop row holds its own nested list of product lines, so a line is found in two
        // steps.
        return row(row(cart, s).findViewById(R.id.rv_item_cart_product), i);
    }

    /** Holds a finger on the view past the long-press time and lifts it. */
    private static void longPress(View view) {
        // The down and up events share time 0 and point (1,1). The clock is moved past the
        // long-press timeout, with a 200 ms margin, between them so the long-press fires before
        // the lift.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pass(ViewConfiguration.getLongPressTimeout() + 200);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void waitForTotal(FragmentActivity screen, String total) {
        waitFor(() -> total.equals(text(screen.getWindow().getDecorView(), R.id.tv_bottom_totalprice)));
    }

    @Test
    public void managesTheCartOnItsTab() throws Exception {
        fillCart();
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_main_tab_cart));
        RecyclerView cart = main.findViewById(R.id.rv_cart);
        waitForTotal(main, "¥367.70");
        assertTrue(main.findViewById(R.id.top_view_cart).getLayoutParams().height > 0);
        assertEquals("阳光花园便利超市", text(row(cart, 0), R.id.tv_item_cart_shopname));
        assertEquals("东北大米", text(line(cart, 0, 0), R.id.tv_item_cart_product_name));

        CheckBox all = main.findViewById(R.id.cb_cart_allselect);
        assertTrue(all.isChecked());
        tap(all);
        waitForTotal(main, "¥0.00");
        // Unchecking all is saved in the backend: after it, no line in the saved cart has
        // isChecked 1.
        String left = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertFalse(left, left.contains("\"isChecked\":\"1\""));
        tap(all);
        waitForTotal(main, "¥367.70");
        left = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertFalse(left, left.contains("\"isChecked\":\"0\""));
        // A freshly opened CartActivity reads the checks back from the backend, so it must show
        // everything checked again.
        CartActivity reloaded = open(CartActivity.class);
        waitForTotal(reloaded, "¥367.70");
        assertTrue(((CheckBox) reloaded.findViewById(R.id.cb_cart_allselect)).isChecked());

        tap(line(cart, 0, 0).findViewById(R.id.btn_sku_quantity_plus));
        // A second rice adds 39.90: 367.70 + 39.90 = 407.60.
        waitForTotal(main, "¥407.60");
        assertEquals("2", text(line(cart, 0, 0), R.id.tv_sku_quantity_input));

        tap(line(cart, 0, 1).findViewById(R.id.cb_item_cart_product));
        // Unchecking the water (59.80) gives 347.80 and clears the shop's box and the select-all
        // box, since not all lines are checked.
        waitForTotal(main, "¥347.80");
        assertFalse(((CheckBox) row(cart, 0).findViewById(R.id.cb_item_cart_shop)).isChecked());
        assertFalse(all.isChecked());

        tap(row(cart, 1).findViewById(R.id.cb_item_cart_shop));
        // Unchecking the abroad shop removes the formula (268.00), leaving two rice at 79.80.
        waitForTotal(main, "¥79.80");
        tap(row(cart, 0).findViewById(R.id.cb_item_cart_shop));
        // Tapping the partly checked shop 0 box checks all its lines: 79.80 + 59.80 = 139.60.
        waitForTotal(main, "¥139.60");

        longPress(line(cart, 0, 0));
        // A long press asks to remove the line instead of opening the product.
        assertEquals(null, started(main));
        CommonDialog confirm = shown(main, CommonDialog.class);
        assertEquals("确认将该商品从购物车中移除吗?", text(confirm.getView(), R.id.tv_dialog_des));
        tap(confirm.getView().findViewById(R.id.tv_dialog_ok));
        // With the rice gone, only the water is left: 59.80.
        waitForTotal(main, "¥59.80");
        assertEquals("矿泉水", text(line(cart, 0, 0), R.id.tv_item_cart_product_name));
        left = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertFalse(left, left.contains("东北大米"));
    }

    @Test
    public void checksOutTheCart() throws Exception {
        fillCart();
        CartActivity screen = open(CartActivity.class);
        assertEquals("购物车", text(screen.getWindow().getDecorView(), R.id.tv_title_bar_name));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_title_bar).getVisibility());
        waitForTotal(screen, "¥367.70");
        RecyclerView cart = screen.findViewById(R.id.rv_cart);
        tap(row(cart, 1).findViewById(R.id.cb_item_cart_shop));
        // Unchecking the abroad shop leaves rice 39.90 plus water 59.80, which is 99.70.
        waitForTotal(screen, "¥99.70");

        tap(screen.findViewById(R.id.btn_cart_submit));
        Intent next = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(1, next.getIntExtra("actionType", 0));
        OrderConfirmActivity confirm = follow(screen, OrderConfirmActivity.class);
        TextView total = confirm.findViewById(R.id.tv_order_confirm_totalprice);
        waitFor(() -> total.getText().length() > 0);
        assertEquals("¥99.70", total.getText().toString());
        RecyclerView shops = confirm.findViewById(R.id.rv_order_confirm_shop);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("共2件商品", text(row(shops, 1), R.id.tv_order_confirm_product_num));

        // RESULT_OK from the confirmation makes the cart start the order list with an empty
        // orderStatus.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        Intent orders = started(screen);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("", orders.getStringExtra("orderStatus"));
    }

    @Test
    public void submitNeedsACheckedItem() throws Exception {
        loginAs(OWNER);
        PrefsStore.putUserInfo("community_sno", "1");
        CartActivity screen = open(CartActivity.class);
        RecyclerView cart = screen.findViewById(R.id.rv_cart);
        // The empty row shows before the cart's reply; the bar is hidden only by the reply.
        waitFor(() -> screen.findViewById(R.id.ll_cart_bottom).getVisibility() == View.GONE);
        assertEquals("购物车竟然是空的", text(row(cart, 0), R.id.tv_empty_view));

        post("api/uapp/salecarinfo/add", "productSno=1&sku=5kg&qty=1");
        CartActivity again = open(CartActivity.class);
        // A single rice line totals 39.90, the price the other totals are built from.
        waitForTotal(again, "¥39.90");
        RecyclerView lines = again.findViewById(R.id.rv_cart);
        // Unchecking the only line drops the total to 0.00, so the submit below must be refused
        // with a toast and start nothing.
        tap(line(lines, 0, 0).findViewById(R.id.cb_item_cart_product));
        waitForTotal(again, "¥0.00");
        tap(again.findViewById(R.id.btn_cart_submit));
        assertEquals("请选择宝贝", toast());
        assertEquals(null, started(again));
    }
}
