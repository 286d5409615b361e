/*
 * Tests the order confirm and pay screens against the test backend. It covers buy-now previews
 * built from intent extras (actionType 2 with shop, product, sku and quantity), cart checkout
 * (actionType 1), address picking through AddressListActivity, and the outcomes of PayActivity.
 * Results between screens are passed by hand: a started intent is opened as the next screen, and
 * answer or receiveResult delivers its result back to the screen that asked. PayHelper's test
 * result is set through a static call, so unpaid puts it back to false after each test.
 */
package com.zalvania.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.yunfu.libpay.PayHelper;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.R;
import com.zalvania.user.address.activity.AddressListActivity;
import com.zalvania.user.common.activity.PayActivity;
import com.zalvania.user.common.activity.SuccessActivity;
import com.zalvania.user.order.activity.OrderConfirmActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderConfirmTest extends ScreenSteps {

    /**
     * Without this reset, a true set by payOrder would make payment succeed in tests that run
     * later.
     */
    @After
    public void unpaid() {
        PayHelper.setTestResult(false);
    }

    /** The address header at the top of the confirm list. */
    private static View header(OrderConfirmActivity screen) {
        // Row 0 of the shop list is the address header, and its first child is the part that is
        // tapped; shop rows start at index 1.
        return ((ViewGroup) row(screen.findViewById(R.id.rv_order_confirm_shop), 0)).getChildAt(0);
    }

    /** Buy now: no address stops the submit; an address deleted in the list reloads the preview; the one picked there is ordered. */
    @Test
    public void buyNowWithPickedAddress() throws Exception {
        loginAs(OWNER);
        Intent intent = new Intent().putExtra("actionType", 2).putExtra("shopSno", 1).putExtra("productSno", 1)
                .putExtra("productSku", "5kg").putExtra("productQty", 2);
        OrderConfirmActivity screen = open(OrderConfirmActivity.class, intent);
        RecyclerView shops = screen.findViewById(R.id.rv_order_confirm_shop);
        assertEquals("阳光花园便利超市", text(row(shops, 1), R.id.tv_order_confirm_shopname));
        // Two units at 39.90 each, the price payOrder shows for one, give ¥79.80.
        assertEquals("¥79.80", text(screen, R.id.tv_order_confirm_totalprice));
        tap(screen.findViewById(R.id.btn_order_confirm_submit));
        assertEquals("请选择收货地址", toast());
        // With no address chosen, the submit is refused before any screen starts.
        assertTrue(started(screen) == null);

        // A cart line from another shop is added, so a reload built from the cart instead of the
        // bought product would change the shop and total checked below.
        post("api/uapp/salecarinfo/add", "productSno=4&sku=" + enc("1段 800g") + "&qty=1");
        addAddress("张三", "1幢1单元101", 1);
        addAddress("李四", "1幢1单元102", 0);
        addAddress("王五", "1幢1单元201", 0);
        // Tapping the header starts the address list. toList is kept so that answer can return the
        // pick to this request.
        tap(header(screen));
        Intent toList = started(screen);
        AddressListActivity list = open(AddressListActivity.class, toList);
        RecyclerView rows = list.findViewById(R.id.rv_address_manage);
        // Deletes the second address and confirms the dialog. The confirm screen reloads its
        // preview without any result being returned.
        tap(row(rows, 1).findViewById(R.id.tv_item_address_delete));
        confirmDialog(list);
        // the deletion reloads the preview of the product bought (not the cart), with the default address
        waitFor(() -> "张三".equals(text(screen, R.id.tv_address_selected_name)));
        assertEquals("¥79.80", text(screen, R.id.tv_order_confirm_totalprice));
        assertEquals("阳光花园便利超市", text(row(shops, 1), R.id.tv_order_confirm_shopname));
        // Two addresses remain after the deletion; row 1 is now the third one added, and it is
        // picked and returned to the confirm screen.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 1));
        answer(screen, toList, list);
        assertEquals("王五", text(screen, R.id.tv_address_selected_name));

        tap(screen.findViewById(R.id.btn_order_confirm_submit));
        // The order is created asynchronously, so the test waits until a start has been recorded.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = started(screen);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(2, toPay.getIntExtra("orderType", 0));
        assertEquals("79.80", toPay.getStringExtra("orderMoney"));
        // The order is looked up by the orderSno handed to PayActivity, to check the stored
        // receiver and quantity.
        JsonObject order = post("api/uapp/saleorderinfo/querysaleorder", "limit=20&offset=1&orderStatus=1&saleOrderId="
                + toPay.getStringExtra("orderSno")).getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("王五", order.get("revName").getAsString());
        assertEquals("2", order.getAsJsonArray("saleOrderDetails").get(0).getAsJsonObject().get("count").getAsString());
    }

    /** Buy now: the default address deleted in the list leaves none to order to, and the submit asks for one. */
    @Test
    public void deletedAddressIsNotOrdered() throws Exception {
        loginAs(OWNER);
        addAddress("张三", "1幢1单元101", 1);
        Intent intent = new Intent().putExtra("actionType", 2).putExtra("shopSno", 1).putExtra("productSno", 1)
                .putExtra("productSku", "5kg").putExtra("productQty", 1);
        OrderConfirmActivity screen = open(OrderConfirmActivity.class, intent);
        waitFor(() -> "张三".equals(text(screen, R.id.tv_address_selected_name)));
        tap(header(screen));
        AddressListActivity list = open(AddressListActivity.class, started(screen));
        // Deletes the only address, which was the selected one; the screen then shows the
        // no-address view, and the submit is refused.
        tap(row(list.findViewById(R.id.rv_address_manage), 0).findViewById(R.id.tv_item_address_delete));
        confirmDialog(list);
        waitFor(() -> screen.findViewById(R.id.tv_selected_address_none).getVisibility() == View.VISIBLE);
        tap(screen.findViewById(R.id.btn_order_confirm_submit));
        assertEquals("请选择收货地址", toast());
        assertTrue(started(screen) == null);
    }

    /** Buy now: the preview was refused (the session had lapsed); the address picked then is ordered and paid at the order's amount. */
    @Test
    public void buyNowAfterThePreviewFailed() throws Exception {
        loginAs(OWNER);
        addAddress("张三", "1幢1单元101", 1);
        // The token is blanked so the preview request is refused. Once the loading dialog closes,
        // the failure has been handled and the token is restored before the address is picked.
        String token = PrefsStore.getUserInfo("token", "");
        PrefsStore.putUserInfo("token", "");
        Intent intent = new Intent().putExtra("actionType", 2).putExtra("shopSno", 1).putExtra("productSno", 1)
                .putExtra("productSku", "5kg").putExtra("productQty", 2);
        OrderConfirmActivity screen = open(OrderConfirmActivity.class, intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        PrefsStore.putUserInfo("token", token);
        tap(header(screen));
        Intent toList = started(screen);
        AddressListActivity list = open(AddressListActivity.class, toList);
        tap(row(list.findViewById(R.id.rv_address_manage), 0));
        answer(screen, toList, list);
        assertEquals("张三", text(screen, R.id.tv_address_selected_name));

        tap(screen.findViewById(R.id.btn_order_confirm_submit));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = started(screen);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // Even though no preview was loaded, the money passed on is 79.80, the amount for two
        // units.
        assertEquals("79.80", toPay.getStringExtra("orderMoney"));
    }

    /** Cart: the checked lines with the default address become an order; paying closes the screen with RESULT_OK. */
    @Test
    public void checkOutCart() throws Exception {
        loginAs(OWNER);
        // The cart is kept per community, so the community number is stored before the cart is
        // read.
        PrefsStore.putUserInfo("community_sno", "1");
        addAddress("张三", "1幢1单元101", 1);
        post("api/uapp/salecarinfo/add", "productSno=3&sku=" + enc("550ml*24瓶") + "&qty=1");
        post("api/uapp/salecarinfo/add", "productSno=4&sku=" + enc("1段 800g") + "&qty=1");
        OrderConfirmActivity screen = open(OrderConfirmActivity.class, new Intent().putExtra("actionType", 1));
        RecyclerView shops = screen.findViewById(R.id.rv_order_confirm_shop);
        assertEquals("海外优选", text(row(shops, 2), R.id.tv_order_confirm_shopname));
        assertEquals("快递配送", text(row(shops, 2), R.id.tv_order_confirm_fright_type));
        assertEquals("张三", text(screen, R.id.tv_address_selected_name));
        assertEquals("¥307.90", text(screen, R.id.tv_order_confirm_totalprice));

        tap(screen.findViewById(R.id.btn_order_confirm_submit));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toPay = started(screen);
        assertEquals("307.90", toPay.getStringExtra("orderMoney"));
        // After a cart order is submitted, the server's cart for this community is empty.
        assertEquals(0, post("api/uapp/salecarinfo/querycar", "communitySno=1").getAsJsonObject("data").getAsJsonArray("list").size());
        // Returns RESULT_OK for the pay request, as PayActivity does after a payment, and the
        // confirm screen then finishes with RESULT_OK itself.
        shadowOf(screen).receiveResult(toPay, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The billing stand-in answers cancelled and the order stays unpaid; answering paid, the success screen shows it. */
    @Test
    public void payOrder() throws Exception {
        loginAs(OWNER);
        // One unit bought now; PayActivity shows its total with the ¥ sign and two spaces.
        JsonObject order = buyNow(addAddress("张三", "1幢1单元101", 1));
        Intent intent = new Intent().putExtra("orderType", 2).putExtra("orderSno", order.get("saleOrderId").getAsString())
                .putExtra("orderMoney", order.get("total").getAsString());
        PayActivity pay = open(PayActivity.class, intent);
        assertEquals("¥  39.90", text(pay, R.id.tv_pay_money));
        tap(pay.findViewById(R.id.btn_pay));
        waitForToast("支付取消");
        // After the cancelled payment, the order keeps the status it had when it was created.
        assertEquals("1", status(order.get("sno").getAsInt()));
        assertFalse(pay.isFinishing());

        PayHelper.setTestResult(true);
        server.setPayNotifyOnCheck(true);
        // Picks the option with id rl_pay_weixin before paying again; the success screen then
        // names that payment type.
        tap(pay.findViewById(R.id.rl_pay_weixin));
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toSuccess = started(pay);
        SuccessActivity success = open(SuccessActivity.class, toSuccess);
        assertEquals("支付成功", text(success, R.id.tv_success_title));
        assertEquals("微信", text(success, R.id.tv_success_type_content));
        assertEquals(server.lastTradeNo(), text(success, R.id.tv_success_no_content));
        assertEquals("11", status(order.get("sno").getAsInt()));
        tap(success.findViewById(R.id.btn_success_confirm));
        // Confirming on the success screen returns its result to PayActivity, which then finishes
        // with RESULT_OK.
        answer(pay, toSuccess, success);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
