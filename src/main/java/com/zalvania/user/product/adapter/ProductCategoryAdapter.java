/*
 * Binds the category list and highlights one row: bindCategory compares each row's adapter
 * position with selectedPosition and styles the row as selected or not. setSelectedPosition
 * changes the selection and redraws all rows.
 */
package com.zalvania.user.product.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CategoryBean;

import java.util.List;

public class ProductCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;       //选中的位置

    public ProductCategoryAdapter(Context context, @Nullable List<CategoryBean> data) {
        super(R.layout.item_category_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(final BaseViewHolder holder, CategoryBean category) {
        // The position is read from the holder at bind time and compared with selectedPosition
        // below.
        int position = holder.getAdapterPosition();

        LinearLayout layout = holder.itemView.findViewById(R.id.ll_item_category);
        TextView tvName = holder.itemView.findViewById(R.id.tv_item_category_name);
        ImageView ivIcon = holder.itemView.findViewById(R.id.iv_item_category);

        tvName.setText(category.getCategoryName());

        //判断当前选中的项
        if(position == selectedPosition){
            layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvName.setTextColor(context.getResources().getColor(R.color.ts_main));
            ivIcon.setVisibility(View.VISIBLE);
        }else{
            layout.setBackgroundColor(context.getResources().getColor(R.color.bg_page));
            tvName.setTextColor(context.getResources().getColor(R.color.ts_hint));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection changes.
            ivIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Refreshes every row so the previously selected one loses its highlight; a position with
        // no row leaves every row unhighlighted.
        notifyDataSetChanged();
    }
}
