/*
 * Robolectric tests drive the cross-border mall screens against the local backend: the index with
 * categories and hot shops, the shop list with one tab per category, and a shop's home with its
 * product categories. Each test opens a screen, waits for its lists to fill, then taps rows and
 * checks what was started or shown. The paging tests copy rows in the backend so that more than
 * one page of 20 exists. They then break the next-page request, either by stopping the server or
 * through a proxy that answers with an error, and check that the retry row fetches it. Two tests
 * hold back one request so that its answer arrives after the user has moved on. The inherited
 * server field is replaced when the backend is restarted, so later calls in the same test use the
 * new instance.
 */
package com.zalvania.user.crossborder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpServer;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.crossborder.activity.CrossBorderIndexActivity;
import com.zalvania.user.crossborder.activity.ShopHomeActivity;
import com.zalvania.user.crossborder.activity.ShopListActivity;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;

import org.junit.Test;

import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/** The cross-border mall, shops of a category and one shop's products. */
public class CrossBorderTest extends AppTest {

    /**
     * Blocks until the adapter reports at least one item, then returns the same list so a call can
     * wrap findViewById directly.
     */
    private static RecyclerView filled(RecyclerView list) {
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The paged list shows its first 20 rows; the next page, asked for while the backend is down,
     * is asked for again from the load-more row once the backend is back (with the copies again).
     */
    private void nextPageAfterOutage(RecyclerView list, String table, int sno, int copies) throws Exception {
        // The cast assumes a BaseQuickAdapter, whose getData counts loaded records only, without
        // the load-more row at the tail that the test taps.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A full first page of 20 is what lets the list ask for the next page, and that request is
        // meant to fail.
        waitFor(() -> rows.getData().size() == 20);
        // Stopping the backend after the first page makes the automatic next-page request fail.
        server.stop();
        // The tail row switching to the retry text shows that the failed page was reported, not
        // silently ignored.
        waitFor(() -> find(last(list), TextView.class, "加载失败，请点我重试") != null);
        // The server is restarted on the same port so the app's base URL still reaches it, and the
        // field is reassigned so later calls use the new instance.
        server = BackendServer.start(new URL(server.url()).getPort());
        server.copyRows(table, sno, copies);
        tap(last(list));
        // 21 means the retried second page brought exactly one record: the copies leave one more
        // matching row than a page holds.
        waitFor(() -> rows.getData().size() == 21);
    }

    /**
     * Categories map to ids by their data: tapping category row 1 sends curCategoryId 2, and hot
     * shop row 1 opens shopSno 3.
     */
    @Test
    public void browsesTheMall() throws Exception {
        loginAs(OWNER);
        CrossBorderIndexActivity index = open(CrossBorderIndexActivity.class);
        RecyclerView categories = filled(index.findViewById(R.id.rv_crossborder_category_list));
        RecyclerView shops = filled(index.findViewById(R.id.rv_crossborder_hot_shop_list));
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("美妆", text(row(categories, 1), R.id.tv_module_category_name));
        assertEquals("海外优选", text(row(shops, 0), R.id.tv_crossborder_shop_item_name));

        tap(row(categories, 1));
        assertEquals(2, started(index).getIntExtra("curCategoryId", 0));
        tap(row(shops, 1));
        Intent home = started(index);
        assertEquals(ShopHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("shopSno", 0));
    }

    /** The mall with more than a page of shops: a page refused once is asked for again from the load-more row; a first page without records shows none. */
    @Test
    public void mallShopsPageByPage() throws Exception {
        loginAs(OWNER);
        server.leaveOutNext("api/uapp/shopinfo/getshopbypop", "records");
        CrossBorderIndexActivity none = open(CrossBorderIndexActivity.class);
        // The category list filling is the sign this first screen has made its requests; only then
        // are the shops copied.
        filled(none.findViewById(R.id.rv_crossborder_category_list));
        // Shop 2 plus 19 copies gives the mall more than a page of shops, so a second page
        // (offset=2) is requested.
        server.copyRows("shops", 2, 19);
        AtomicBoolean refuse = new AtomicBoolean(true);
        // The pattern matches offset=2 only as a whole form field, at the start or after &, and
        // followed by & or the end, so offset=20 does not match. getAndSet(false) makes only the
        // first such request get the busy error; later ones get null from the lambda.
        HttpServer proxy = proxy(form -> form.matches("(.*&)?offset=2(&.*)?") && refuse.getAndSet(false)
                ? "{\"code\":500,\"msg\":\"系统繁忙\",\"data\":null}" : null);
        // The finally block stops the proxy even when an assertion fails, so it does not outlive
        // this test.
        try {
            CrossBorderIndexActivity index = open(CrossBorderIndexActivity.class);
            RecyclerView shops = index.findViewById(R.id.rv_crossborder_hot_shop_list);
            BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) shops.getAdapter();
            waitFor(() -> rows.getData().size() == 20);
            waitFor(() -> find(last(shops), TextView.class, "加载失败，请点我重试") != null);
            // Still 20 after the refusal, so the refused page added no rows.
            assertEquals(20, rows.getData().size());
            assertEquals(0, ((RecyclerView) none.findViewById(R.id.rv_crossborder_hot_shop_list)).getAdapter().getItemCount());
            // Tapping the retry row sends offset=2 again; refuse is now false, so this request is
            // answered normally.
            tap(last(shops));
            waitFor(() -> rows.getData().size() == 21);
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void listsTheShopsOfACategory() throws Exception {
        loginAs(OWNER);
        // curCategoryId 2 should preselect the tab at position 1, and the title takes that
        // category's name.
        ShopListActivity list = open(ShopListActivity.class, new Intent().putExtra("curCategoryId", 2));
        TabLayout tabs = list.findViewById(R.id.tablayout_shop_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        pass(200);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("美妆", text(list.getWindow().getDecorView(), R.id.tv_title_bar_name));
        RecyclerView shops = filled(list.findViewById(R.id.rv_shop_list));
        waitFor(() -> "日韩美妆馆".equals(text(row(shops, 0), R.id.tv_crossborder_shop_item_name)));

        tabs.getTabAt(2).select();
        // Tab 2's category has no shops, so position 0 now holds the empty-view row instead of a
        // shop.
        waitFor(() -> "该分类下还没有商家入驻哦".equals(text(row(shops, 0), R.id.tv_empty_view)));
        tabs.getTabAt(0).select();
        // While the list swaps back from the empty row to shops, position 0 may not have a view
        // holder yet, so that is checked before its text is read.
        waitFor(() -> shops.findViewHolderForAdapterPosition(0) != null
                && "海外优选".equals(text(row(shops, 0), R.id.tv_crossborder_shop_item_name)));
        tap(row(shops, 0));
        assertEquals(2, started(list).getIntExtra("shopSno", 0));

        // Opened with no category: the first tab's shops and name.
        ShopListActivity first = open(ShopListActivity.class);
        TabLayout firstTabs = first.findViewById(R.id.tablayout_shop_tab);
        waitFor(() -> firstTabs.getTabCount() == 3);
        pass(200);
        RecyclerView firstShops = first.findViewById(R.id.rv_shop_list);
        waitFor(() -> "海外优选".equals(text(row(firstShops, 0), R.id.tv_crossborder_shop_item_name)));
        assertEquals("母婴", text(first.getWindow().getDecorView(), R.id.tv_title_bar_name));
    }

    /** More than a page of shops in a category: the next page comes from the load-more row, after an outage too. */
    @Test
    public void shopsOfACategoryPageByPage() throws Exception {
        loginAs(OWNER);
        // Twenty copies of shop 2, which is listed under category 1 (tab 0), push that category
        // past one page.
        server.copyRows("shops", 2, 20);
        ShopListActivity list = open(ShopListActivity.class, new Intent().putExtra("curCategoryId", 1));
        TabLayout tabs = list.findViewById(R.id.tablayout_shop_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        pass(200);
        nextPageAfterOutage(list.findViewById(R.id.rv_shop_list), "shops", 2, 20);
    }

    /** The shops of a tab left before, answered late, do not replace those of the tab selected since. */
    @Test
    public void lateShopsOfATabLeftAreDropped() throws Exception {
        // The key is spelled categorySno here, matching the shop list's form field, whereas the
        // shop home uses categorysno; tab 1 is category 2.
        try (Held held = holding("categorySno=2")) {
            ShopListActivity list = open(ShopListActivity.class, new Intent().putExtra("curCategoryId", 1));
            TabLayout tabs = list.findViewById(R.id.tablayout_shop_tab);
            waitFor(() -> tabs.getTabCount() == 3);
            pass(200);
            RecyclerView shops = list.findViewById(R.id.rv_shop_list);
            waitFor(() -> "海外优选".equals(text(row(shops, 0), R.id.tv_crossborder_shop_item_name)));
            // Selecting tab 1 sends the held request; tab 0 is selected again before that request
            // is answered.
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
            held.letGo();
            // After the late reply for tab 1 is let go, both the list and the title must still
            // show tab 0.
            assertEquals("海外优选", text(row(shops, 0), R.id.tv_crossborder_shop_item_name));
            assertEquals("母婴", text(list.getWindow().getDecorView(), R.id.tv_title_bar_name));
        }
    }

    @Test
    public void browsesOneShopAndBuysFromIt() throws Exception {
        loginAs(OWNER);
        ShopHomeActivity shop = open(ShopHomeActivity.class, new Intent().putExtra("shopSno", 2));
        RecyclerView products = filled(shop.findViewById(R.id.rv_supermarket_product));
        assertEquals("海外优选", text(shop.getWindow().getDecorView(), R.id.tv_supermarket_header_name));
        assertEquals("奶粉", text(row(shop.findViewById(R.id.rv_supermarket_category), 0), R.id.tv_item_category_name));
        assertEquals("进口婴儿奶粉", text(row(products, 0), R.id.tv_item_product_name));
        tap(row(products, 0));
        assertEquals(ProductDetailActivity.class.getName(), started(shop).getComponent().getClassName());

        // The add button on a product row opens the SKU dialog rather than the product detail.
        tap(row(products, 0).findViewById(R.id.iv_item_product_add));
        waitFor(() -> shown(shop, ProductSkuDialog.class) != null);
        tap(shown(shop, ProductSkuDialog.class).getView().findViewById(R.id.btn_sku_purchase));
        // peek leaves the started intent queued, so follow can still act on it afterwards.
        Intent next = shadowOf(shop).peekNextStartedActivityForResult().intent;
        assertEquals(2, next.getIntExtra("shopSno", 0));
        assertEquals("1段 800g", next.getStringExtra("productSku"));
        OrderConfirmActivity confirm = follow(shop, OrderConfirmActivity.class);
        TextView total = confirm.findViewById(R.id.tv_order_confirm_totalprice);
        waitFor(() -> total.getText().length() > 0);
        assertEquals("¥278.00", total.getText().toString());

        // No shop has sno 99, so the screen hides its whole content area.
        ShopHomeActivity missing = open(ShopHomeActivity.class, new Intent().putExtra("shopSno", 99));
        View content = missing.findViewById(R.id.coordinatorLayout);
        waitFor(() -> content.getVisibility() == View.GONE);
    }

    /** The products of a category left before, answered late, do not replace those of the category tapped since. */
    @Test
    public void lateProductsOfACategoryLeftAreDropped() throws Exception {
        try (Held held = holding("categorysno=12")) {
            ShopHomeActivity shop = open(ShopHomeActivity.class, new Intent().putExtra("shopSno", 1));
            RecyclerView products = filled(shop.findViewById(R.id.rv_supermarket_product));
            RecyclerView categories = shop.findViewById(R.id.rv_supermarket_category);
            // Category row 1 (sno 12) is answered late; row 0 is tapped again before that reply is
            // let go.
            tap(row(categories, 1));
            tap(row(categories, 0));
            held.letGo();
            assertEquals("东北大米", text(row(products, 0), R.id.tv_item_product_name));
        }
    }

    /** A shop with more than a page of products: a page that did not come is asked for again from the load-more row. */
    @Test
    public void shopProductsPageByPage() throws Exception {
        loginAs(OWNER);
        // Twenty copies of product 4 in shop 2 push the shop's products past one page.
        server.copyRows("products", 4, 20);
        ShopHomeActivity shop = open(ShopHomeActivity.class, new Intent().putExtra("shopSno", 2));
        nextPageAfterOutage(shop.findViewById(R.id.rv_supermarket_product), "products", 4, 20);
    }
}
