/*
 * Shows BuildingDetailBean entries in a centered text row as the building, unit and room names
 * joined with no separator, and hides the divider under the last row.
 */
package com.zalvania.user.visitor.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;

import java.util.List;

public class BuildingDetailAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so every item must be a BuildingDetailBean or this cast throws.
        BuildingDetailBean dataBean = (BuildingDetailBean) item;
        bindBuildingItem(helper, dataBean);
    }

    public BuildingDetailAdapter(Context context, List<BuildingDetailBean> data) {
        super(R.layout.item_text_center_list, data);
        this.context = context;
    }

    protected void bindBuildingItem(BaseViewHolder helper, BuildingDetailBean dataBean) {
        View viewDivider = helper.itemView.findViewById(R.id.view_divider);
        int adapterPosition = helper.getAdapterPosition();
        // Position size minus one is the last row: with three items, position 2 hides the divider
        // while 0 and 1 show it; the else branch is needed because rows are reused.
        if (getData().size() - 1 == adapterPosition) {
            viewDivider.setVisibility(View.GONE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_text_name, dataBean.getBuildingName() + dataBean.getUnitName() + dataBean.getRoomName());
    }

}
