/*
 * Renders each order in the order list with a shop header (name, status name, icon, product count,
 * total), a nested product list without refund badges, and status-dependent action buttons. Taps
 * are reported through an OnOrderActionListener set by setListener. Each handler checks for null
 * when the tap happens, so the listener can be set after binding, and taps do nothing while it is
 * unset. Touches on the nested product list are passed to the shop header, so a tap on the
 * products also opens the order detail.
 */
package com.zalvania.user.order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.OrderInfoBean;
import com.zalvania.user.bean.OrderProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Read at click time rather than at bind time, so calling setListener also reaches rows
     * already on screen.
     */
    private OnOrderActionListener listener;

    public OrderInfoAdapter(Context context, List<OrderInfoBean> list) {
        super(R.layout.item_order_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (OrderInfoBean) item);
    }

    protected void bindOrder(BaseViewHolder helper, final OrderInfoBean item) {
        helper.setText(R.id.tv_item_order_shopname, item.getShopName())
                .setText(R.id.tv_item_order_shop_status, item.getSaleOrderStatusName())
                .setText(R.id.tv_item_order_product_count, "共" + item.getSaleOrderDetails().size() + "件商品")
                .setText(R.id.tv_item_order_price, item.getTotal());

        ImageView shopIcon = helper.itemView.findViewById(R.id.iv_item_order_shopicon);
        GlideUtils.loadThumbnailImage(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + item.getShopIcon(), shopIcon);

        RecyclerView productListView = helper.itemView.findViewById(R.id.rv_item_order_product);
        productListView.setLayoutManager(new LinearLayoutManager(context));
        List<OrderProductBean> productList = item.getSaleOrderDetails();
        // Passing false hides the refund badge on every product row in the order list.
        OrderProductAdapter productAdapter = new OrderProductAdapter(context, productList, false);
        productListView.setAdapter(productAdapter);

        // Declared final so the click handler and the touch forwarder below can capture the same
        // header view.
        final LinearLayout shopInfoLayout = helper.itemView.findViewById(R.id.ll_item_order_shopinfo);
        shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The item captured here is the order bound most recently, because each bind
                    // replaces this click listener with a new one.
                    listener.openOrderDetail(item.getSno());
                }
            }
        });

        // touches on the product list are handled by the shop row
        productListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding the event makes a tap on the nested list act like a tap on the shop
                // row, opening the order's detail.
                return shopInfoLayout.onTouchEvent(event);
            }
        });

        // The three buttons live inside operatorLayout. Each status branch below sets the
        // visibility of every button it uses, so a recycled row does not keep the buttons of the
        // order it showed before.
        LinearLayout operatorLayout = helper.itemView.findViewById(R.id.ll_item_order_opertor);
        TextView tvActionPay = helper.itemView.findViewById(R.id.tv_item_order_status_pay);
        TextView tvActionCancel = helper.itemView.findViewById(R.id.tv_item_order_status_cancle);
        TextView tvActionConfirm = helper.itemView.findViewById(R.id.tv_item_order_status_confirm);

        // Status "1" shows pay and cancel and hides confirm. Pay hands the listener the whole
        // order, while cancel passes only its sno.
        if ("1".equals(item.getSaleOrderStatus())) {//待付款
            operatorLayout.setVisibility(View.VISIBLE);
            tvActionPay.setVisibility(View.VISIBLE);
            tvActionCancel.setVisibility(View.VISIBLE);
            tvActionConfirm.setVisibility(View.GONE);
            tvActionPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.payOrder(item);
                    }
                }
            });
            tvActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.cancelOrder(item.getSno());
                    }
                }
            });
        } else if ("12".equals(item.getSaleOrderStatus())) {//已发货
            operatorLayout.setVisibility(View.VISIBLE);
            tvActionPay.setVisibility(View.GONE);
            tvActionCancel.setVisibility(View.GONE);
            tvActionConfirm.setVisibility(View.VISIBLE);
            tvActionConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.confirmOrder(item.getSno());
                    }
                }
            });
        } else {
            // For every other status the whole operator area is gone. Its buttons keep their old
            // state, but the branches above reset them before the area is shown again.
            operatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called at any time and replaces any earlier listener. Passing null silences all
     * actions.
     */
    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the order rows. payOrder receives the full order, while the other three
     * receive only its sno.
     */
    public interface OnOrderActionListener{
        void payOrder(OrderInfoBean item);
        void cancelOrder(int sno);
        void confirmOrder(int sno);
        void openOrderDetail(int sno);
    }

}
