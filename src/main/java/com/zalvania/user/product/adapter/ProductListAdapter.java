/*
 * Binds product rows with name, flag, price and image, plus an optional add button. Whether the
 * button shows is fixed when the adapter is built; when shown, a tap passes the row's product
 * number to the AddClickListener and is ignored while none is set.
 */
package com.zalvania.user.product.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.ProductListBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder>{

    private Context context;
    private AddClickListener listener;
    /**
     * Set only through the constructor; ProductDetailActivity passes false.
     */
    private boolean showAddButton = false;

    public ProductListAdapter(Context context, @Nullable List<ProductListBean> data, boolean showAddButton) {
        super(R.layout.item_product_list, data);
        this.context = context;
        this.showAddButton = showAddButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean item) {
        bindProduct(helper, item);
    }

    protected void bindProduct(BaseViewHolder holder, final ProductListBean bean){
        holder.setText(R.id.tv_item_product_name, bean.getProductName())
                .setText(R.id.tv_item_product_flag, bean.getFlag())
                .setText(R.id.tv_item_product_price, context.getResources().getString(R.string.money_symbol) + bean.getPrice());

        ImageView ivLogo = holder.itemView.findViewById(R.id.iv_item_product_logo);
        ImageView ivAdd = holder.itemView.findViewById(R.id.iv_item_product_add);

        // getProductImages() is appended directly to the image base URL to form the logo address.
        GlideUtils.loadImageTransitioned(context, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl()+bean.getProductImages(), ivLogo);

        if(showAddButton){
            ivAdd.setVisibility(View.VISIBLE);
            // The listener is attached again on every bind, since rows are recycled and the
            // captured bean must be the current row's.
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        //商品编号
                        listener.onAddClick(bean.getSno());
                    }
                }
            });
        }else{
            // GONE removes the button's space from the row entirely.
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 添加按钮点击事件接口
     */
    public interface AddClickListener{
        void onAddClick(int productSno);
    }

    public void setAddClickListener(AddClickListener clickListener){
        this.listener = clickListener;
    }
}
