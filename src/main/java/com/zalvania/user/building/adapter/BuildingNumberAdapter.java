/*
 * Lists buildings in rows with an arrow: for each row, convert calls bindBuilding, which puts the
 * building name into tv_building_number_name.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingInfoBean;

import java.util.List;

public class BuildingNumberAdapter extends BaseQuickAdapter<BuildingInfoBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, BuildingInfoBean item) {
        bindBuilding(helper, item);
    }

    public BuildingNumberAdapter(Context context, List<BuildingInfoBean> data) {
        // Uses item_building_arrow_list, the same row layout and text id as UnitNameAdapter, so
        // building rows and unit rows look alike.
        super(R.layout.item_building_arrow_list, data);
        this.context = context;
    }

    /**
     * 绑定楼栋item
     */
    protected void bindBuilding(BaseViewHolder helper, BuildingInfoBean item) {
        helper.setText(R.id.tv_building_number_name, item.getBuildingName());
    }

}
