/*
 * Binds property fee payment records to rows of item_property_record_list, showing community,
 * payment time, fee period and amount paid.
 */
package com.zalvania.user.property.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.PropertyRecordBean;

import java.util.List;

public class PropertyRecordAdapter extends BaseQuickAdapter<PropertyRecordBean, BaseViewHolder> {

    private Context context;

    public PropertyRecordAdapter(Context context, @Nullable List<PropertyRecordBean> data) {
        super(R.layout.item_property_record_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyRecordBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PropertyRecordBean item) {
        // The period gets a per-year fee suffix, and the amount is shown as a deduction with a
        // yuan suffix; for example, stage 1 and total 1200 show as 1年物业费/ and -1200元.
        helper.setText(R.id.tv_property_record_community, item.getCommunityName())
                .setText(R.id.tv_property_record_time, item.getPayTime())
                .setText(R.id.tv_property_record_fee, item.getPaymentStage()+"年物业费/")
                .setText(R.id.tv_property_record_money, "-"+item.getTotalAmount() + "元");
    }
}
