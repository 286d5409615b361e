/*
 * Fills one cart product row of the item_order_product_list layout with its name, SKU, price and
 * quantity, plus a product picture. The base adapter calls convert for each row it shows, which
 * casts the item and passes it on to bindProduct. The Context given to the constructor is kept for
 * string resources and image loading.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CartProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class CartProductAdapter extends BaseQuickAdapter {

    private Context context;

    public CartProductAdapter(Context context, List<CartProductBean> list) {
        super(R.layout.item_order_product_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (CartProductBean) item);
    }

    protected void bindProduct(BaseViewHolder helper, CartProductBean item) {
        helper.setText(R.id.tv_item_order_product_name, item.getProductName())
                .setText(R.id.tv_item_order_product_sku, item.getProductSku())
                .setText(R.id.tv_item_order_product_price, context.getResources().getString(R.string.money_symbol) + item.getProductPrice())
                .setText(R.id.tv_item_order_product_qty, "×" + item.getQty());

        ImageView productIcon = helper.itemView.findViewById(R.id.iv_item_order_product_logo);
        // Only the first image is shown, at the application's image base URL joined with that
        // path. A null or empty image list falls back to the local default square picture, which
        // is also the placeholder passed for the remote load.
        if (item.getProductImages() != null && item.getProductImages().size() > 0) {
            GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + item.getProductImages().get(0), productIcon);
        } else {
            GlideUtils.loadResImage(context, R.mipmap.ic_default_square, productIcon);
        }

    }

}
