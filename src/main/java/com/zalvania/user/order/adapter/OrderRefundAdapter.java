/*
 * Renders each refund record with its shop name, refund tracking status name, total and shop icon
 * thumbnail. Under these it shows a nested list of the refunded products, bound by
 * RefundProductAdapter. These rows have no click handling or action buttons.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.OrderRefundBean;
import com.zalvania.user.bean.OrderRefundProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class OrderRefundAdapter extends BaseQuickAdapter {

    private Context context;

    public OrderRefundAdapter(Context context, List<OrderRefundBean> list) {
        super(R.layout.item_order_refund_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRefund(helper, (OrderRefundBean) item);
    }

    protected void bindRefund(BaseViewHolder helper, OrderRefundBean item) {
        helper.setText(R.id.tv_item_order_refund_shopname, item.getShopName())
                .setText(R.id.tv_item_order_refund_shop_status, item.getRefundTrackStatusName())
                .setText(R.id.tv_item_order_refund_price, item.getTotal());

        ImageView shopIcon = helper.itemView.findViewById(R.id.iv_item_order_refund_shopicon);
        // The icon URL is the application's image base URL joined with the shop icon path. The
        // default square picture is used as the placeholder.
        GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_square,
                SmartUserApplication.getImgUrl() + item.getShopIcon(), shopIcon);

        // A new layout manager and product adapter are set on each bind, so a recycled row shows
        // only this record's refund products.
        RecyclerView productListView = helper.itemView.findViewById(R.id.rv_item_order_refund_product);
        productListView.setLayoutManager(new LinearLayoutManager(context));
        // The nested rows use the product row layout shared with the order and cart lists.
        List<OrderRefundProductBean> productList = item.getRefundOrderDetails();
        RefundProductAdapter productAdapter = new RefundProductAdapter(context, productList);
        productListView.setAdapter(productAdapter);
    }

}
