/*
 * Shows each shop as a row with its name, description and logo, loading the logo from the image
 * host with a transition and a square placeholder.
 */
package com.zalvania.user.crossborder.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.ShopBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public ShopListAdapter(Context context, List<ShopBean> data) {
        super(R.layout.item_crossborder_shop_list, data);
        // The stored context is used by bindShop to load the logo.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        bindShop(helper, item);
    }

    protected void bindShop(BaseViewHolder helper, ShopBean shop) {
        // Name and description are set in one chain on the row's holder.
        helper.setText(R.id.tv_crossborder_shop_item_name, shop.getShopName())
                .setText(R.id.tv_crossborder_shop_item_intro, shop.getShopDesc());
        // The logo path is relative and is joined to the application's image host before it is
        // loaded.
        ImageView shopLogo = helper.itemView.findViewById(R.id.iv_crossborder_shop_item_logo);
        // 加载商户图标
        GlideUtils.loadImageTransitioned(mContext, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + shop.getShopIcon(), shopLogo);
    }
}
