/*
 * Binds each product of an order to the shared product row layout, reading the quantity from
 * getCount. It can also show a refund status badge. The showRefund flag, fixed at construction,
 * decides whether that badge can appear at all, and the order list passes false.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.OrderProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * When false, the refund badge is hidden whatever the product's refund value is.
     */
    private boolean showRefund;

    public OrderProductAdapter(Context context, List<OrderProductBean> list, boolean showRefund) {
        super(R.layout.item_order_product_list, list);
        this.context = context;
        this.showRefund = showRefund;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (OrderProductBean) item);
    }

    protected void bindProduct(BaseViewHolder helper, OrderProductBean item) {
        helper.setText(R.id.tv_item_order_product_name, item.getProductName())
                .setText(R.id.tv_item_order_product_sku, item.getProductSku())
                .setText(R.id.tv_item_order_product_price, context.getResources().getString(R.string.money_symbol) + item.getProductPrice())
                .setText(R.id.tv_item_order_product_qty, "×" + item.getCount());

        ImageView productIcon = helper.itemView.findViewById(R.id.iv_item_order_product_logo);
        // A null or empty image list loads the local default square picture. Otherwise the first
        // image path is appended to the application's image base URL.
        if (item.getProductImages() != null && item.getProductImages().size() > 0) {
            GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + item.getProductImages().get(0), productIcon);
        } else {
            GlideUtils.loadResImage(context, R.mipmap.ic_default_square, productIcon);
        }

        // With showRefund on, an isRefund of "1" shows 退款中 and "2" shows 已退款. Any other value,
        // including null, hides the badge with GONE. Every path sets the badge explicitly, so a
        // recycled row never keeps another product's badge.
        if(showRefund){
            if("1".equals(item.getIsRefund())) {
                helper.setVisible(R.id.tv_item_order_product_isrefund,true)
                        .setText(R.id.tv_item_order_product_isrefund,"退款中");
            }else if("2".equals(item.getIsRefund())){
                helper.setVisible(R.id.tv_item_order_product_isrefund,true)
                        .setText(R.id.tv_item_order_product_isrefund,"已退款");
            }else{
                helper.setGone(R.id.tv_item_order_product_isrefund,false);
            }
        }else{
            helper.setGone(R.id.tv_item_order_product_isrefund,false);
        }
    }

}
