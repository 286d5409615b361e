/*
 * Checks the product detail screen and its SKU sheet against the backend the tests post to. Each
 * test logs in as OWNER, opens a product by its sno, waits for the related list to fill, and then
 * taps through the bottom bar. Add-to-cart and buy-now both open the same ProductSkuDialog. After
 * the sheet submits, the cart is read back from the querycar endpoint to see what was sent, or
 * that nothing was. Buy now is followed into order confirmation, and an OK result from it leads on
 * to the order list.
 */
package com.zalvania.user.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.main.activity.CartActivity;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.order.activity.OrderListActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Product detail and its SKU sheet: add to cart, buy now, the sheet's checks. */
public class ProductDetailTest extends AppTest {

    private ProductDetailActivity openProduct(int sno) throws Exception {
        loginAs(OWNER);
        ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("product_id", sno));
        RecyclerView related = detail.findViewById(R.id.rv_product_detail_list);
        // At least one related product must arrive before any test reads the screen, so the fields
        // the tests assert on have loaded by then.
        waitFor(() -> related.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Taps a bottom-bar button and returns the SKU sheet it opens. */
    private static View sheet(ProductDetailActivity detail, int button) {
        tap(detail.findViewById(button));
        // Returns the view of the sheet so that the tests can reach its labels, quantity buttons
        // and submit button.
        return shown(detail, ProductSkuDialog.class).getView();
    }

    @Test
    public void showsTheProduct() throws Exception {
        ProductDetailActivity detail = openProduct(1);
        View root = detail.getWindow().getDecorView();
        assertEquals("东北大米", text(root, R.id.tv_product_detail_name));
        assertEquals("¥39.90", text(root, R.id.tv_product_detail_price));
        assertEquals("阳光花园便利超市", text(root, R.id.tv_product_detail_shopname));
        RecyclerView related = detail.findViewById(R.id.rv_product_detail_list);
        assertEquals(2, related.getAdapter().getItemCount());
        // Product 1 lists two related products, and the one at position 1 is product 3. It opens
        // under the same product_id extra that the detail screen itself takes.
        tap(row(related, 1));
        assertEquals(3, started(detail).getIntExtra("product_id", 0));

        tap(detail.findViewById(R.id.tv_product_service));
        CallPhoneDialog call = shown(detail, CallPhoneDialog.class);
        assertEquals("呼叫客服", text(call.getView(), R.id.tv_title));
        assertEquals("0571-88881234", text(call.getView(), R.id.tv_dialog_des));
        // Cancel closes the call dialog without dialing before the cart button is tried.
        tap(call.getView().findViewById(R.id.tv_dialog_cancel));

        tap(detail.findViewById(R.id.tv_product_cart));
        assertEquals(CartActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void addsToTheCart() throws Exception {
        ProductDetailActivity detail = openProduct(1);
        View sheet = sheet(detail, R.id.tv_product_addShopCar);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_sku_sumbit).getVisibility());
        assertEquals("库存50件", text(sheet, R.id.tv_sku_quantity));
        // The quantity starts at 1, so one tap on plus makes the 2 that the cart query below
        // expects.
        tap(sheet.findViewById(R.id.btn_sku_quantity_plus));
        tap(sheet.findViewById(R.id.btn_sku_sumbit));
        waitFor(() -> shown(detail, ProductSkuDialog.class) == null);
        String cart = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertTrue(cart, cart.contains("\"productSku\":\"5kg\",\"productPrice\":\"39.90\""));
        assertTrue(cart, cart.contains("\"qty\":2"));

        // The cart now holds the whole stock: the refused add leaves the sheet open.
        post("api/uapp/salecarinfo/add", "productSno=1&sku=5kg&qty=48");
        View again = sheet(detail, R.id.tv_product_addShopCar);
        tap(again.findViewById(R.id.btn_sku_sumbit));
        // The loading dialog closing marks the end of the add request. Only after that does the
        // sheet still being open show that the add was refused.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(detail, ProductSkuDialog.class) != null);
    }

    @Test
    public void buysNow() throws Exception {
        ProductDetailActivity detail = openProduct(2);
        View sheet = sheet(detail, R.id.tv_product_buy);
        // For product 2, the label at index 1 is the 5L SKU, as the intent check below confirms.
        tap(((ViewGroup) sheet.findViewById(R.id.labels_sku)).getChildAt(1));
        tap(sheet.findViewById(R.id.btn_sku_sumbit));
        // Peeking leaves the intent queued, so follow below can still open the confirm screen from
        // it.
        Intent next = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(2, next.getIntExtra("actionType", 0));
        assertEquals(1, next.getIntExtra("shopSno", 0));
        assertEquals("5L", next.getStringExtra("productSku"));
        OrderConfirmActivity confirm = follow(detail, OrderConfirmActivity.class);
        TextView total = confirm.findViewById(R.id.tv_order_confirm_totalprice);
        waitFor(() -> total.getText().length() > 0);
        assertEquals("¥89.00", total.getText().toString());

        // An OK result from order confirmation makes the detail screen open the order list with an
        // empty orderStatus, which is the list of all orders.
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
        Intent orders = started(detail);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("", orders.getStringExtra("orderStatus"));
    }

    @Test
    public void sheetRefusesNoSkuAndNoStock() throws Exception {
        ProductDetailActivity detail = openProduct(1);
        View sheet = sheet(detail, R.id.tv_product_addShopCar);
        ViewGroup labels = sheet.findViewById(R.id.labels_sku);
        // After this tap on the label at index 0 no SKU counts as chosen, so the submit is refused
        // with the choose-a-spec toast.
        tap(labels.getChildAt(0));
        tap(sheet.findViewById(R.id.btn_sku_sumbit));
        assertEquals("请选择商品规格", toast());
        // Label 1 is chosen but exceeds the stock, so the stock check refuses it next.
        tap(labels.getChildAt(1));
        tap(sheet.findViewById(R.id.btn_sku_sumbit));
        assertEquals("商品数量超出库存，请修改数量", toast());
        assertTrue(shown(detail, ProductSkuDialog.class) != null);
        String cart = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        // Neither refusal reached the server, because the cart list is still empty.
        assertTrue(cart, cart.contains("\"list\":[]"));
    }
}
