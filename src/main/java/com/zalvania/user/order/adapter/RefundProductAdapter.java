/*
 * Binds each refunded product to the shared product row layout: name, SKU, price with the
 * money_symbol prefix, and the count after "×". The row's refund badge view is not touched here.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.OrderRefundProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class RefundProductAdapter extends BaseQuickAdapter {

    private Context context;

    public RefundProductAdapter(Context context, List<OrderRefundProductBean> list) {
        super(R.layout.item_order_product_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRefundProduct(helper, (OrderRefundProductBean) item);
    }

    protected void bindRefundProduct(BaseViewHolder helper, OrderRefundProductBean item) {
        helper.setText(R.id.tv_item_order_product_name, item.getProductName())
                .setText(R.id.tv_item_order_product_sku, item.getProductSku())
                .setText(R.id.tv_item_order_product_price, context.getResources().getString(R.string.money_symbol) + item.getProductPrice())
                .setText(R.id.tv_item_order_product_qty, "×" + item.getCount());

        ImageView productIcon = helper.itemView.findViewById(R.id.iv_item_order_product_logo);
        // Only the first image is used, loaded from the application's image base URL joined with
        // its path. A null or empty list loads the local default square picture instead.
        if (item.getProductImages() != null && item.getProductImages().size() > 0) {
            GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + item.getProductImages().get(0), productIcon);
        } else {
            GlideUtils.loadResImage(context, R.mipmap.ic_default_square, productIcon);
        }

    }

}
