/*
 * Binds convenience phone records to rows of item_convenience_phone_list, showing a name and a
 * labelled number. Clicks are handled by whoever sets the adapter's item listener.
 */
package com.zalvania.user.property.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.ConveniencePhoneBean;

import java.util.List;

public class ConveniencePhoneAdapter extends BaseQuickAdapter<ConveniencePhoneBean, BaseViewHolder> {

    private Context context;

    public ConveniencePhoneAdapter(Context context, @Nullable List<ConveniencePhoneBean> data) {
        super(R.layout.item_convenience_phone_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConveniencePhoneBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ConveniencePhoneBean item) {
        // The number is shown after a fixed label, while the raw number stays on the record for
        // dialling.
        helper.setText(R.id.tv_item_convenience_name, item.getName())
                .setText(R.id.tv_item_convenience_phone, "电话：" + item.getPhone());
    }
}
