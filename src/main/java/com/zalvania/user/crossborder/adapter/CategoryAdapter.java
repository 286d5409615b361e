/*
 * Shows each category as a grid cell with its name and an icon loaded from the image host, using a
 * square placeholder until the image arrives.
 */
package com.zalvania.user.crossborder.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CategoryBean;
import com.zalvania.user.glide.GlideUtils;
import com.zalvania.user.global.SmartUserApplication;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    public CategoryAdapter(Context context, List<CategoryBean> data) {
        super(R.layout.item_module_category_list, data);
        // The context given by the caller is stored for image loading in bindCategory.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryBean category) {
        helper.setText(R.id.tv_module_category_name, category.getCategoryName());
        // The icon path is relative, so it is joined to the application's image host before
        // loading.
        ImageView categoryIcon = helper.itemView.findViewById(R.id.iv_module_category_icon);
        // 加载图标
        GlideUtils.loadImageWithPlaceholder(mContext, R.mipmap.ic_default_square, SmartUserApplication.getImgUrl() + category.getCategoryIcon(), categoryIcon);
    }
}
