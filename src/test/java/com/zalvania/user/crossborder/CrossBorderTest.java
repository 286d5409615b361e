package com.zalvania.user.crossborder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.crossborder.activity.CrossBorderIndexActivity;
import com.zalvania.user.crossborder.activity.ShopHomeActivity;
import com.zalvania.user.crossborder.activity.ShopListActivity;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.order.activity.OrderConfirmActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;

import org.junit.Test;

/** The cross-border mall (J24), shops of a category (J25) and one shop's products (J26). */
public class CrossBorderTest extends AppTest {

    private static RecyclerView filled(RecyclerView list) {
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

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

    @Test
    public void listsTheShopsOfACategory() throws Exception {
        loginAs(OWNER);
        ShopListActivity list = open(ShopListActivity.class, new Intent().putExtra("curCategoryId", 2));
        TabLayout tabs = list.findViewById(R.id.tablayout_shop_tab);
        waitFor(() -> tabs.getTabCount() == 3);
        pass(200);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("美妆", text(list.getWindow().getDecorView(), R.id.tv_title_bar_name));
        RecyclerView shops = filled(list.findViewById(R.id.rv_shop_list));
        waitFor(() -> "日韩美妆馆".equals(text(row(shops, 0), R.id.tv_crossborder_shop_item_name)));

        tabs.getTabAt(2).select();
        waitFor(() -> "该分类下还没有商家入驻哦".equals(text(row(shops, 0), R.id.tv_empty_view)));
        tabs.getTabAt(0).select();
        waitFor(() -> shops.findViewHolderForAdapterPosition(0) != null
                && "海外优选".equals(text(row(shops, 0), R.id.tv_crossborder_shop_item_name)));
        tap(row(shops, 0));
        assertEquals(2, started(list).getIntExtra("shopSno", 0));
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

        tap(row(products, 0).findViewById(R.id.iv_item_product_add));
        waitFor(() -> shown(shop, ProductSkuDialog.class) != null);
        tap(shown(shop, ProductSkuDialog.class).getView().findViewById(R.id.btn_sku_purchase));
        Intent next = shadowOf(shop).peekNextStartedActivityForResult().intent;
        assertEquals(2, next.getIntExtra("shopSno", 0));
        assertEquals("1段 800g", next.getStringExtra("productSku"));
        OrderConfirmActivity confirm = follow(shop, OrderConfirmActivity.class);
        TextView total = confirm.findViewById(R.id.tv_order_confirm_totalprice);
        waitFor(() -> total.getText().length() > 0);
        assertEquals("¥278.00", total.getText().toString());

        ShopHomeActivity missing = open(ShopHomeActivity.class, new Intent().putExtra("shopSno", 99));
        View content = missing.findViewById(R.id.coordinatorLayout);
        waitFor(() -> content.getVisibility() == View.GONE);
    }
}
