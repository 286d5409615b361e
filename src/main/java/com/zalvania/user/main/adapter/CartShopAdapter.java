/*
 * Shows one row per shop, each holding a nested list of that shop's cart products and a shop
 * checkbox. A click on a product opens its detail page directly. Quantity, product check,
 * long-click and shop-check events are passed up through a single CartShopListener that the owner
 * sets, and they are dropped while no listener is set. The shop checkbox is derived from the
 * products and is checked only when all of them are checked.
 */
package com.zalvania.user.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CartProductBean;
import com.zalvania.user.bean.CartShopBean;
import com.zalvania.user.product.activity.ProductDetailActivity;
import com.zalvania.user.product.adapter.CartProductAdapter;

import java.util.List;

/**
 * Description :购物车商铺列表
 */
public class CartShopAdapter extends BaseQuickAdapter<CartShopBean, BaseViewHolder> {

    private Context context;

    public CartShopAdapter(Context context, List<CartShopBean> data) {
        super(R.layout.item_cart_shop_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CartShopBean item) {
        bindCartShop(holder, item);
    }

    /**
     * A fresh layout manager and CartProductAdapter are built on every bind, so a recycled row
     * never keeps another shop's products or callbacks.
     */
    protected void bindCartShop(BaseViewHolder holder, CartShopBean item) {
        holder.setText(R.id.tv_item_cart_shopname, item.getShopName());
        CheckBox checkBox = holder.itemView.findViewById(R.id.cb_item_cart_shop);
        RecyclerView listView = holder.itemView.findViewById(R.id.rv_item_cart_product);
        listView.setLayoutManager(new LinearLayoutManager(context));
        CartProductAdapter adapter = new CartProductAdapter(context, item.getCarinfos());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The inner adapter is built from item.getCarinfos(), so the clicked position
                // indexes that same list.
                intent.putExtra("product_id", item.getCarinfos().get(position).getProductSno());
                context.startActivity(intent);
            }
        });
        adapter.setOnCartChangeListener(new CartProductAdapter.CartChangeListener() {

            @Override
            public void onQuantityChanged(View view, int position, String newCounts, CartProductBean mData) {
                // The listener field is read when the event fires, not when the row is bound, so a
                // listener set after binding still receives the event.
                if (listener != null) {
                    listener.onQuantityChanged(view, position, newCounts, mData);
                }
            }

            @Override
            public void onCheckedChanged(CartProductBean mData, int isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(mData, isChecked);
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                int carSno = item.getCarinfos().get(position).getSno();
                if (listener != null) {
                    listener.onProductLongClick(carSno);
                }

                // Returning true consumes the long click, so no click (the detail page) follows it.
                return true;
            }
        });

        // Stays true only if every product's isChecked is "1". For ["1","0","1"] the loop stops at
        // index 1 with false, and a shop with no products leaves it false.
        boolean isAllSelected = false;
        for (int i = 0; i < item.getCarinfos().size(); i++) {
            if ("1".equals(item.getCarinfos().get(i).getIsChecked())) {
                isAllSelected = true;
            } else {
                isAllSelected = false;
                break;
            }
        }
        checkBox.setChecked(isAllSelected);
        // By the time onClick runs the box has already toggled, so isChecked() gives the new
        // state; the setChecked call above does not fire this click listener.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0未选中，1已选中
                int isChecked = checkBox.isChecked() ? 1 : 0;
                if (listener != null) {
                    listener.onShopCheckedChanged(item, isChecked);
                }
            }
        });
    }

    private CartShopListener listener;

    public void setCartShopListener(CartShopListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the owning screen; every isChecked value passed here is 1 for checked and 0
     * for unchecked.
     */
    public interface CartShopListener {
        void onQuantityChanged(View view, int position, String newCounts, CartProductBean mData);

        void onCheckedChanged(CartProductBean mData, int isChecked);

        void onShopCheckedChanged(CartShopBean mData, int isChecked);

        void onProductLongClick(int sno);
    }
}
