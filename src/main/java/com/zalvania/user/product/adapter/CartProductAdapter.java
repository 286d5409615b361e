/*
 * Binds shopping-cart rows: each CartProductBean fills the name, SKU, price, image, quantity
 * stepper and selection checkbox of one row. Quantity changes and checkbox taps are not applied
 * here; they are passed with the row's bean to the CartChangeListener set by
 * setOnCartChangeListener, and are dropped while no listener is set.
 */
package com.zalvania.user.product.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CartProductBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;
import com.zalvania.user.widget.CicleAddAndSubView;

import java.util.List;

public class CartProductAdapter extends BaseQuickAdapter<CartProductBean,BaseViewHolder>{

    private Context context;
    /**
     * Optional; quantity and selection events are ignored while it is null.
     */
    private CartChangeListener listener;

    public CartProductAdapter(Context context, @Nullable List<CartProductBean> data) {
        super(R.layout.item_cart_product_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartProductBean item) {
        bindCartProduct(helper, item);
    }

    /**
     * Runs on every bind, including recycled rows, so every value and listener on the row is set
     * again for the current bean.
     */
    protected void bindCartProduct(final BaseViewHolder holder, final CartProductBean cartProduct){
        holder.setText(R.id.tv_item_cart_product_name, cartProduct.getProductName())
                .setText(R.id.tv_item_cart_product_sku, cartProduct.getProductSku())
                .setText(R.id.tv_item_cart_product_price, context.getResources().getString(R.string.money_symbol) + cartProduct.getProductPrice());

        ImageView ivLogo = holder.itemView.findViewById(R.id.iv_item_cart_product);
        // Uses the first image when the list is non-empty; otherwise the default square resource
        // is loaded, which also replaces a recycled row's previous image.
        if(cartProduct.getProductImages() != null && cartProduct.getProductImages().size() > 0){
            GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl()+cartProduct.getProductImages().get(0), ivLogo);
        }else{
            GlideUtils.loadResImage(context, R.mipmap.ic_default_square, ivLogo);
        }

        //加减按钮
        CicleAddAndSubView plusMinusView = holder.itemView.findViewById(R.id.item_sku_plus_minus_view);
        plusMinusView.setMaxQuantity(cartProduct.getMaxqty());
        plusMinusView.setNum(cartProduct.getQty());

        //是否选中
        final CheckBox checkBox = holder.itemView.findViewById(R.id.cb_item_cart_product);
        // Only the string "1" counts as checked; any other value, including null, leaves the box
        // unchecked.
        checkBox.setChecked("1".equals(cartProduct.getIsChecked()));

        //商品数量增减
        plusMinusView.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View animateView, int number, String operateType) {
                if(listener != null){
                    listener.onQuantityChanged(holder.itemView, number, operateType, cartProduct);
                }
            }
        });

        //商品选中状态
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selected = checkBox.isChecked()? 1: 0;
                if(listener != null){
                    listener.onCheckedChanged(cartProduct, selected);
                }
            }
        });
    }


    /**
     * 购物车更改监听
     */
    public interface CartChangeListener{
        /**
         * Both callbacks receive the bound bean so the receiver can tell which cart item changed.
         */
        void onQuantityChanged(View animateView, int quantity, String operateType, CartProductBean cartProduct);
        void onCheckedChanged(CartProductBean cartBean, int selected);
    }

    public void setOnCartChangeListener(CartChangeListener changeListener){
        this.listener = changeListener;
    }
}
