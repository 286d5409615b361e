/*
 * Fills each row of item_building_call_list with a person's name and mobile number, and convert
 * passes every entry to bindCallItem.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;

import java.util.List;

public class CallListAdapter extends BaseQuickAdapter<BuildingDetailBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean item) {
        bindCallItem(helper, item);
    }

    public CallListAdapter(Context context, List<BuildingDetailBean> data) {
        super(R.layout.item_building_call_list, data);
        this.context = context;
    }

    /**
     * 呼叫item绑定数据
     */
    protected void bindCallItem(BaseViewHolder helper, BuildingDetailBean item) {
        // A null name or number becomes an empty string, so a recycled row never keeps the text of
        // the entry it showed before.
        helper.setText(R.id.tv_call_name, item.getUserName() != null ? item.getUserName() : "")
                .setText(R.id.tv_call_number, item.getUserMobile() != null ? item.getUserMobile() : "");
    }
}
