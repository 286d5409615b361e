/*
 * Binds building detail records to rows of item_building_no_arrow_list, each row showing one
 * combined address line.
 */
package com.zalvania.user.property.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;

import java.util.List;

public class BuildingDetailAdapter extends BaseQuickAdapter<BuildingDetailBean, BaseViewHolder> {

    private Context context;

    public BuildingDetailAdapter(Context context, @Nullable List<BuildingDetailBean> data) {
        super(R.layout.item_building_no_arrow_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, BuildingDetailBean item) {
        // Community, building, unit and room names are joined in that order with no separator; for
        // example, parts A, 3, 2 and 101 show as A32101.
        helper.setText(R.id.tv_building_name, item.getCommunityName()+item.getBuildingName()+item.getUnitName()+item.getRoomName());
    }
}
