/*
 * Shows each RecordBean as a row with its description and creation time, using the simple record
 * item layout.
 */
package com.zalvania.user.profile.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.RecordBean;

import java.util.List;

/**
 * 记录列表 适配器
 */
public class RecordListAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    private Context context;

    public RecordListAdapter(Context context, List<RecordBean> recordList) {
        // The list passed in becomes the adapter's data, and the item layout is used for every
        // row.
        super(R.layout.item_simple_record_list, recordList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // Binding goes through bindRecord, so a subclass can override how a row is filled.
        bindRecord(helper, item);
    }

    /**
     * 绑定记录数据到item上
     */
    protected void bindRecord(BaseViewHolder helper, RecordBean bean) {
        // The description fills the title view. The row has no separate content text.
        helper.setText(R.id.tv_item_simple_record_title, bean.getDescribes())
                .setText(R.id.tv_item_simple_record_time, bean.getCreateTime());
    }
}
