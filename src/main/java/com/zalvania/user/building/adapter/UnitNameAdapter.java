/*
 * Lists the units of a building in rows with an arrow: convert gives each item to bindUnit, which
 * shows the unit name in tv_building_number_name.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.UnitInfoBean;

import java.util.List;

public class UnitNameAdapter extends BaseQuickAdapter<UnitInfoBean,BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, UnitInfoBean item) {
        bindUnit(helper, item);
    }

    public UnitNameAdapter(Context context, List<UnitInfoBean> data) {
        // Shares the arrow row layout and text id with BuildingNumberAdapter, so unit rows look
        // the same as building rows.
        super(R.layout.item_building_arrow_list, data);
        this.context=context;
    }

    /**
     * 绑定单元item
     */
    protected void bindUnit(BaseViewHolder helper,UnitInfoBean item){
        helper.setText(R.id.tv_building_number_name,item.getUnitName());
    }
}
