/*
 * Shows each dictionary entry as one line in the row layout without an arrow: convert hands every
 * item to bindName, which writes only the entry's name into tv_building_name.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.DictBean;

import java.util.List;

public class BuildingNameAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, DictBean item) {
        bindName(helper, item);
    }

    public BuildingNameAdapter(Context context, List<DictBean> data) {
        super(R.layout.item_building_no_arrow_list, data);
        this.context = context;
    }

    /**
     * 绑定name
     */
    protected void bindName(BaseViewHolder helper, DictBean item) {
        // The name goes straight into the TextView, so a null name shows as empty text.
        helper.setText(R.id.tv_building_name, item.getName());
    }
}
