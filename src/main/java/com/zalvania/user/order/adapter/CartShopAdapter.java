/*
 * Renders each shop group on the order confirmation list: shop name, freight, a product count and
 * a total. Under these it places a nested vertical list of that shop's cart products, bound by
 * CartProductAdapter. A delivery-type label is then picked from the shop's module type.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CartShopBean;

import java.util.List;

public class CartShopAdapter extends BaseQuickAdapter {

    private Context context;

    public CartShopAdapter(Context context, List<CartShopBean> list) {
        super(R.layout.item_order_shop_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindShop(helper, (CartShopBean) item);
    }

    protected void bindShop(BaseViewHolder helper, CartShopBean item) {
        helper.setText(R.id.tv_order_confirm_shopname, item.getShopName())
                .setText(R.id.tv_order_confirm_fright, item.getFreight())
                .setText(R.id.tv_order_confirm_product_num, "共" + item.getCarinfos().size() + "件商品")
                .setText(R.id.tv_order_confirm_money, "合计：¥" + item.getTotalAmount());

        // A new layout manager and a new product adapter are set on every bind, so a recycled row
        // never shows the previous shop's products.
        RecyclerView productListView = helper.itemView.findViewById(R.id.rv_order_confirm_product);
        productListView.setLayoutManager(new LinearLayoutManager(context));
        CartProductAdapter productAdapter = new CartProductAdapter(context, item.getCarinfos());
        productListView.setAdapter(productAdapter);

        // The module type is compared as a string: "3" gives the express delivery label, and any
        // other value, including null, gives the merchant self-delivery label.
        if (String.valueOf(3).equals(item.getModuletype())) {
            helper.setText(R.id.tv_order_confirm_fright_type, "快递配送");
        } else {
            helper.setText(R.id.tv_order_confirm_fright_type, "商家自配送");
        }
    }

}
