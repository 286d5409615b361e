/*
 * Shows each ChooseCommunityBean's community name in a centered text row, with a divider under
 * every row except the last.
 */
package com.zalvania.user.visitor.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.ChooseCommunityBean;

import java.util.List;

public class ChooseCommunityAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so every item must be a ChooseCommunityBean or this cast throws.
        ChooseCommunityBean dataBean = (ChooseCommunityBean) item;
        bindCommunityItem(helper, dataBean);
    }

    public ChooseCommunityAdapter(Context context, List<ChooseCommunityBean> data) {
        super(R.layout.item_text_center_list, data);
        this.context = context;
    }

    protected void bindCommunityItem(BaseViewHolder helper, ChooseCommunityBean dataBean) {
        View viewDivider = helper.itemView.findViewById(R.id.view_divider);
        int adapterPosition = helper.getAdapterPosition();
        // For four items only position 3 hides its divider; the else branch makes a reused row
        // show its divider again.
        if (getData().size() - 1 == adapterPosition) {
            viewDivider.setVisibility(View.GONE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_text_name, dataBean.getCommunityName());
    }

}
