package com.zalvania.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.R;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.order.activity.OrderDetailActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.order.activity.OrderRefundListActivity;
import com.zalvania.user.order.activity.OrderSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Order list, search, detail and refund screens; each test logs in as OWNER first, so every
 * request carries that user's token.
 */
public class OrderTest extends ScreenSteps {

    /** Waits until the list holds that many rows of data. */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Counts the adapter's data, not getItemCount, so a load-more row or an empty view is not
        // counted; a list that never holds exactly this many rows fails the wait.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private OrderDetailActivity detail(JsonObject order) {
        // The detail screen is opened by the order's numeric sno, not by the saleOrderId string
        // that the pay screen receives.
        OrderDetailActivity screen = open(OrderDetailActivity.class, new Intent().putExtra("orderSno", order.get("sno").getAsInt()));
        // The scroll view turns visible once the order has loaded; reading fields before then
        // would find them empty.
        waitFor(() -> shown(screen, R.id.sv_order_detail));
        return screen;
    }

    /**
     * Scrolls the paged list (its first 20 rows shown) to its load-more row while the session has
     * lapsed, and asks again from that row once it is back: the list then holds the 21st row.
     */
    private void nextPageAfterRefusal(Activity screen, int id) {
        // Waits for exactly the first page of 20, so the load-more row is the next row after them.
        RecyclerView list = rows(screen, id, 20);
        String token = PrefsStore.getUserInfo("token", "");
        // With the token blank, the page request is refused and the load-more row shows its
        // failure text.
        PrefsStore.putUserInfo("token", "");
        waitFor(() -> find(last(list), TextView.class, "加载失败，请点我重试") != null);
        // The token is restored before the retry tap; tapping first would be refused again.
        PrefsStore.putUserInfo("token", token);
        tap(last(list));
        // Exactly 21 rows: the retry fetched the second page once and repeated no row.
        rows(screen, id, 21);
    }

    /** The provider's notice that the order was paid, as after a payment in the app. */
    private void paid(JsonObject order) throws Exception {
        // The preorder makes the server issue a trade number for this order, and payNotify settles
        // the last one issued, so no other preorder may come between the two calls.
        post("api/uapp/pay/preorder", "paytype=1&ordertype=2&orderkey=" + order.get("saleOrderId").getAsString());
        server.payNotify(server.lastTradeNo());
    }

    /** All my orders or those of one status; the search and an order's detail open from the list. */
    @Test
    public void listMyOrdersByStatus() throws Exception {
        loginAs(OWNER);
        int address = addAddress("张三", "1幢1单元101", 1);
        JsonObject cancelled = buyNow(address);
        post("api/uapp/saleorderinfo/cancelsaleorder", "saleOrderSno=" + cancelled.get("sno").getAsInt());
        // The unpaid order is made after the cancelled one; the rows below expect it at position
        // 0.
        JsonObject unpaid = buyNow(address);

        // An empty orderStatus lists every order; "1" below returns only the unpaid one.
        OrderListActivity all = open(OrderListActivity.class, new Intent().putExtra("orderStatus", ""));
        RecyclerView list = rows(all, R.id.rv_order_list, 2);
        assertEquals("待付款", text(row(list, 0), R.id.tv_item_order_shop_status));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_item_order_status_cancle).getVisibility());
        assertEquals("已取消", text(row(list, 1), R.id.tv_item_order_shop_status));
        // A cancelled order's row hides its operation bar.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_item_order_opertor).getVisibility());

        OrderListActivity toPay = open(OrderListActivity.class, new Intent().putExtra("orderStatus", "1"));
        list = rows(toPay, R.id.rv_order_list, 1);
        assertEquals("阳光花园便利超市", text(row(list, 0), R.id.tv_item_order_shopname));
        // The list shows the amount without the ¥ sign that the detail adds.
        assertEquals("39.90", text(row(list, 0), R.id.tv_item_order_price));
        tap(row(list, 0).findViewById(R.id.ll_item_order_shopinfo));
        Intent next = started(toPay);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid.get("sno").getAsInt(), next.getIntExtra("orderSno", 0));
        // The title bar's confirm button opens the search.
        tap(toPay.findViewById(R.id.tv_title_bar_confirm));
        follow(toPay, OrderSearchActivity.class);
    }

    /** The search finds the orders whose number holds the keyword; a row's pay opens the payment of that order. */
    @Test
    public void searchOrders() throws Exception {
        loginAs(OWNER);
        int address = addAddress("张三", "1幢1单元101", 1);
        JsonObject wanted = buyNow(address);
        buyNow(address);
        OrderSearchActivity screen = open(OrderSearchActivity.class);
        EditText search = screen.findViewById(R.id.et_title_bar_search);
        search.setText(wanted.get("saleOrderId").getAsString());
        // The search runs on the keyboard's search action, not while typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(screen, R.id.rv_order_search, 1);
        tap(row(list, 0).findViewById(R.id.tv_item_order_status_pay));
        Intent toPay = started(screen);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // The pay screen's "orderSno" extra carries the saleOrderId string, unlike the detail's
        // int.
        assertEquals(wanted.get("saleOrderId").getAsString(), toPay.getStringExtra("orderSno"));

        // An empty keyword matches every order, here both.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(screen, R.id.rv_order_search, 2);

        // A reply without records shows none.
        server.leaveOutNext("api/uapp/saleorderinfo/querysaleorder", "records");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(screen, R.id.rv_order_search, 0);
    }

    /** More than a page of orders found: a page refused is asked for again from the load-more row. */
    @Test
    public void searchOrdersPageByPage() throws Exception {
        loginAs(OWNER);
        int address = addAddress("张三", "1幢1单元101", 1);
        // 21 orders, one more than a page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) {
            post("api/uapp/saleorderinfo/addbuynow", "shopSno=1&productSno=1&sku=5kg&qty=1&addressSno=" + address);
        }
        OrderSearchActivity screen = open(OrderSearchActivity.class);
        ((EditText) screen.findViewById(R.id.et_title_bar_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        nextPageAfterRefusal(screen, R.id.rv_order_search);
    }

    /** The detail shows the order with pay and cancel, calls the shop, and reloads after paying. */
    @Test
    public void orderDetailAndCallShop() throws Exception {
        loginAs(OWNER);
        JsonObject order = buyNow(addAddress("张三", "1幢1单元101", 1));
        OrderDetailActivity screen = detail(order);
        assertEquals("阳光花园便利超市", text(screen, R.id.tv_order_detail_shopname));
        assertEquals("东北大米", text(row(screen.findViewById(R.id.rv_order_detail_product), 0), R.id.tv_item_order_product_name));
        assertEquals("张三", text(screen, R.id.tv_order_detail_username));
        assertEquals(order.get("saleOrderId").getAsString(), text(screen, R.id.tv_order_detail_orderno));
        assertEquals("商家自配送", text(screen, R.id.tv_order_detail_fright_type));
        assertEquals("¥39.90", text(screen, R.id.tv_order_detail_money));

        tap(screen.findViewById(R.id.btn_order_detail_service));
        View call = dialog(screen);
        assertEquals("呼叫客服", text(call, R.id.tv_title));
        assertEquals("0571-88881234", text(call, R.id.tv_dialog_des));
        // The permission is granted before OK is tapped, so the call intent below is sent with it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(call.findViewById(R.id.tv_dialog_ok));
        Intent dial = started(screen);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-88881234", dial.getDataString());

        // An unpaid order offers cancel.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_order_detail_cancle).getVisibility());
        tap(screen.findViewById(R.id.tv_order_detail_pay));
        Intent toPay = started(screen);
        assertEquals(order.get("saleOrderId").getAsString(), toPay.getStringExtra("orderSno"));
        // The server marks the order paid before the pay result returns, so the reload sees the
        // paid state.
        paid(order);
        // RESULT_OK from the pay screen makes the detail reload; the operation bar then hides and
        // a pay time appears.
        shadowOf(screen).receiveResult(toPay, Activity.RESULT_OK, null);
        waitFor(() -> !shown(screen, R.id.ll_order_detail_opertor));
        assertFalse(text(screen, R.id.tv_order_detail_paytime).isEmpty());
    }

    /** Cancelling an unpaid order from its detail, after the confirm dialog. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        loginAs(OWNER);
        JsonObject order = buyNow(addAddress("张三", "1幢1单元101", 1));
        OrderDetailActivity screen = detail(order);
        tap(screen.findViewById(R.id.tv_order_detail_cancle));
        assertEquals("确认取消订单吗?", text(dialog(screen), R.id.tv_dialog_des));
        confirmDialog(screen);
        waitForToast("订单已取消");
        // The status is read back from the server, so the toast alone cannot pass the test.
        assertEquals("14", status(order.get("sno").getAsInt()));
    }

    /** A shipped order's receipt confirmed in its detail; the page reloads and no loading dialog is left. */
    @Test
    public void confirmReceipt() throws Exception {
        loginAs(OWNER);
        JsonObject order = buyNow(addAddress("张三", "1幢1单元101", 1));
        paid(order);
        // Receipt can be confirmed only once the order is both paid and shipped.
        server.shipOrder(order.get("saleOrderId").getAsString());
        OrderDetailActivity screen = detail(order);
        // A paid order offers no pay button.
        assertFalse(shown(screen, R.id.tv_order_detail_pay));
        tap(screen.findViewById(R.id.tv_order_detail_confirm));
        waitForToast("确认收货成功");
        waitFor(() -> !shown(screen, R.id.ll_order_detail_opertor));
        assertFalse(text(screen, R.id.tv_order_detail_receivedtime).isEmpty());
        // The loading dialog must close after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13", status(order.get("sno").getAsInt()));
    }

    /** My refund orders with their shop, state, amount and products. */
    @Test
    public void refundOrders() throws Exception {
        loginAs(OWNER);
        OrderRefundListActivity screen = open(OrderRefundListActivity.class);
        // OWNER already has one refund on the server; nothing is created here.
        RecyclerView list = rows(screen, R.id.rv_order_refund, 1);
        View refund = row(list, 0);
        assertEquals("阳光花园便利超市", text(refund, R.id.tv_item_order_refund_shopname));
        assertEquals("已退款", text(refund, R.id.tv_item_order_refund_shop_status));
        assertEquals("39.90", text(refund, R.id.tv_item_order_refund_price));
        assertEquals("东北大米", text(row(refund.findViewById(R.id.rv_item_order_refund_product), 0), R.id.tv_item_order_product_name));

        // Pulled down, a reply without records shows the empty list.
        server.leaveOutNext("api/uapp/refundorder/queryrefundorder", "records");
        SwipeRefreshLayout pull = screen.findViewById(R.id.sw_order_refund_list);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Row 0 is then the empty view, which getItemCount counts but getData does not.
        waitFor(() -> "亲，您还没有退款订单哦".equals(text(row(list, 0), R.id.tv_empty_view)));

        // A reply that reaches the list after it was closed: the backend answers once it is.
        synchronized (ReflectionHelpers.<Object>getField(server, "store")) {
            Robolectric.buildActivity(OrderRefundListActivity.class).setup().destroy();
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** More than a page of refunds: the next page comes from the load-more row, and a page refused is asked for again. */
    @Test
    public void refundOrdersPageByPage() throws Exception {
        loginAs(OWNER);
        // The list must then hold 21 refunds, one past the 20-row page.
        server.copyRows("refunds", 1, 20);
        nextPageAfterRefusal(open(OrderRefundListActivity.class), R.id.rv_order_refund);
    }
}
