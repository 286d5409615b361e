package com.zalvania.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yunfu.libutil.PrefsStore;
import com.zalvania.user.AppTest;
import com.zalvania.user.R;
import com.zalvania.user.dialog.CallPhoneDialog;
import com.zalvania.user.dialog.ProductSkuDialog;
import com.zalvania.user.main.activity.MainActivity;
import com.zalvania.user.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The supermarket tab: J18 browse, J19 join hotline, J20 the "+" on a product row. */
public class SupermarketTest extends AppTest {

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
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void browsesTheCommunitySupermarket() throws Exception {
        MainActivity main = openSupermarket("1");
        RecyclerView list = products(main);
        assertEquals("阳光花园便利超市", text(main.getWindow().getDecorView(), R.id.tv_supermarket_header_name));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("东北大米", text(row(list, 0), R.id.tv_item_product_name));

        RecyclerView categories = main.findViewById(R.id.rv_supermarket_category);
        assertEquals(2, categories.getAdapter().getItemCount());
        tap(row(categories, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("矿泉水", text(row(list, 0), R.id.tv_item_product_name));

        tap(row(list, 0));
        Intent detail = started(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("product_id", 0));
    }

    @Test
    public void communityWithoutShopShowsTheJoinHotline() throws Exception {
        MainActivity main = openSupermarket("2");
        View hotline = main.findViewById(R.id.btn_supermarket);
        waitFor(() -> hotline.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_supermarket_phone).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.coordinatorLayout).getVisibility());
        assertEquals("入驻热线：400-800-1234", ((TextView) hotline).getText().toString());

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
        tap(row(products(main), 1).findViewById(R.id.iv_item_product_add));
        waitFor(() -> shown(main, ProductSkuDialog.class) != null);
        View sheet = shown(main, ProductSkuDialog.class).getView();
        assertEquals("压榨花生油", text(sheet, R.id.tv_sku_product_name));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_sku_btns).getVisibility());

        tap(sheet.findViewById(R.id.btn_sku_add_cart));
        waitFor(() -> shown(main, ProductSkuDialog.class) == null);
        String cart = post("api/uapp/salecarinfo/querycar", "communitySno=1").toString();
        assertTrue(cart, cart.contains("\"productName\":\"压榨花生油\",\"productSku\":\"1.8L\""));
    }
}
