/*
 * Tests the supermarket tab of MainActivity against the test backend. openSupermarket logs in as
 * the owner, puts a community number and a matching name in user prefs, opens the main screen and
 * taps the tab. products then waits until the product list has rows. In these tests community "1"
 * has a shop with two categories, while "2" shows a join hotline in place of the shop. Later tests
 * change server state to check late, failed and sold-out answers, by holding a category request,
 * copying product rows, stopping the server or placing an order.
 */
package com.zalvania.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import backend.BackendServer;

/** The supermarket tab: browsing, the join hotline, the "+" on a product row. */
public class SupermarketTest extends AppTest {

    /**
     * Any value other than "1" is stored with the second community's name, so the stored number
     * and name always agree.
     */
    private MainActivity openSupermarket(String communitySno) throws Exception {
        loginAs(OWNER);
        PrefsStore.putUserInfo("community_sno", communitySno);
        PrefsStore.putUserInfo("community_name", "1".equals(communitySno) ? "阳光花园" : "翠苑小区");
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.rb_main_tab_supermarket));
        return main;
    }

    private static RecyclerView products(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_supermarket_product);
        // Waits only until the adapter has its first row; it does not wait for a later category or
        // page to replace them.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void browsesTheCommunitySupermarket() throws Exception {
        MainActivity main = openSupermarket("1");
        RecyclerView list = products(main);
        // The shop header is looked up from the whole window, since it sits outside the product
        // list.
        assertEquals("阳光花园便利超市", text(main.getWindow().getDecorView(), R.id.tv_supermarket_header_name));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("东北大米", text(row(list, 0), R.id.tv_item_product_name));

        RecyclerView categories = main.findViewById(R.id.rv_supermarket_category);
        assertEquals(2, categories.getAdapter().getItemCount());
        tap(row(categories, 1));
        // The list view is reused across categories, so the wait is for its row count to drop to
        // the one product of the second category.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("矿泉水", text(row(list, 0), R.id.tv_item_product_name));

        tap(row(list, 0));
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("product_id", 0));
    }

    /** The products of a category left before, answered late, do not replace those of the category tapped since. */
    @Test
    public void lateProductsOfACategoryLeftAreDropped() throws Exception {
        // The request carrying categorysno=12 is held until letGo. try-with-resources calls close
        // when the block exits, also when an assertion throws.
        try (Held held = holding("categorysno=12")) {
            MainActivity main = openSupermarket("1");
            RecyclerView list = products(main);
            RecyclerView categories = main.findViewById(R.id.rv_supermarket_category);
            // Switching to the second category (whose answer is held) and straight back to the
            // first means the held answer arrives last and must be ignored.
            tap(row(categories, 1));
            tap(row(categories, 0));
            held.letGo();
            assertEquals("东北大米", text(row(list, 0), R.id.tv_item_product_name));
        }
    }

    /** With more than a page of products: a page that did not come is asked for again from the load-more row. */
    @Test
    public void productPageThatFailedIsAskedForAgain() throws Exception {
        // Nineteen copies of product row 1 give the category more rows than one page holds: the
        // first load shows 20, and the 21st comes only with the next page.
        server.copyRows("products", 1, 19);
        MainActivity main = openSupermarket("1");
        RecyclerView list = products(main);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> rows.getData().size() == 20);
        // Stopping the server after the first page makes the automatic load-more fail, and the
        // last row turns into the retry text.
        server.stop();
        waitFor(() -> find(last(list), TextView.class, "加载失败，请点我重试") != null);
        // Restarted on the same port so the app's base address still reaches it; the copies are
        // made again on this new instance.
        server = BackendServer.start(new URL(server.url()).getPort());
        server.copyRows("products", 1, 19);
        // Tapping the retry row requests the page again, which brings the one remaining row; after
        // that the last row shows the no-more-data text.
        tap(last(list));
        waitFor(() -> rows.getData().size() == 21);
        assertTrue(find(last(list), TextView.class, "没有更多数据") != null);
    }

    @Test
    public void communityWithoutShopShowsTheJoinHotline() throws Exception {
        MainActivity main = openSupermarket("2");
        View hotline = main.findViewById(R.id.btn_supermarket);
        waitFor(() -> hotline.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_supermarket_phone).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.coordinatorLayout).getVisibility());
        assertEquals("入驻热线：400-800-1234", ((TextView) hotline).getText().toString());

        // The call permission is granted first, so confirming in the dialog starts an ACTION_CALL
        // intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(hotline);
        CallPhoneDialog call = shown(main, CallPhoneDialog.class);
        assertEquals("呼叫", text(call.getView(), R.id.tv_title));
        assertEquals("400-800-1234", text(call.getView(), R.id.tv_dialog_des));
        tap(call.getView().findViewById(R.id.tv_dialog_ok));
        Intent dial = started(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void plusOnAProductRowOpensTheSkuSheet() throws Exception {
        MainActivity main = openSupermarket("1");
        // The "+" on the second row opens the size sheet with a size already chosen; adding to the
        // cart closes it and stores that size.
        tap(row(products(main), 1).findViewById(R.id.iv_item_product_add));
        waitFor(() -> shown(main, ProductSkuDialog.class) != null);
        View sheet = shown(main, ProductSkuDialog.class).getView();
        assertEquals("压榨花生油", text(sheet, R.id.tv_sku_product_name));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_sku_btns).getVisibility());

        tap(sheet.findViewById(R.id.btn_sku_add_cart));
        waitFor(() -> shown(main, ProductSkuDialog.class) == null);
        String cart = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertTrue(cart, cart.contains("\"productName\":\"压榨花生油\",\"productSku\":\"1.8L\""));

        // The 1.8L sold out: the sheet opens with nothing chosen, and the 5L chosen there can be bought.
        int address = post("api/uapp/useraddress/add", "name=" + enc("张三") + "&mobile=13900000001&addressAll="
                + enc("阳光花园") + "&addressDetail=" + enc("1幢1单元101") + "&isDefault=1&sex=1").getAsJsonObject("data").get("sno").getAsInt();
        post("api/uapp/saleorderinfo/addbuynow", "shopSno=1&productSno=2&sku=1.8L&qty=20&addressSno=" + address);
        // Reopened after that order, the sheet has no size chosen and add-to-cart disabled.
        // Tapping the second label picks the 5L and enables add, buy and plus.
        tap(row(products(main), 1).findViewById(R.id.iv_item_product_add));
        waitFor(() -> shown(main, ProductSkuDialog.class) != null);
        View soldOut = shown(main, ProductSkuDialog.class).getView();
        assertFalse(soldOut.findViewById(R.id.btn_sku_add_cart).isEnabled());
        tap(((ViewGroup) soldOut.findViewById(R.id.labels_sku)).getChildAt(1));
        assertTrue(soldOut.findViewById(R.id.btn_sku_add_cart).isEnabled());
        assertTrue(soldOut.findViewById(R.id.btn_sku_purchase).isEnabled());
        assertTrue(soldOut.findViewById(R.id.btn_sku_quantity_plus).isEnabled());
        // One plus from the starting quantity of 1 gives 2, which the cart check below confirms as
        // "qty":2.
        tap(soldOut.findViewById(R.id.btn_sku_quantity_plus));
        tap(soldOut.findViewById(R.id.btn_sku_add_cart));
        waitFor(() -> shown(main, ProductSkuDialog.class) == null);
        cart = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertTrue(cart, cart.contains("\"productSku\":\"5L\",\"productPrice\":\"89.00\""));
        assertTrue(cart, cart.contains("\"qty\":2"));
    }
}
