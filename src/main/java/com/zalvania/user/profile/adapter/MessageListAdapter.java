/*
 * Shows each MessageBean as a row with its title, description and creation time, using the simple
 * message item layout.
 */
package com.zalvania.user.profile.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.MessageBean;

import java.util.List;

/**
 * 消息列表 适配器
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private Context context;

    public MessageListAdapter(Context context, List<MessageBean> msgList) {
        // The list passed in becomes the adapter's data, and the item layout is used for every
        // row.
        super(R.layout.item_simple_msg_list, msgList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Binding goes through bindMessage, so a subclass can override it to change how a row is
        // filled.
        bindMessage(helper, item);
    }

    /**
     * 绑定消息数据到item上
     */
    protected void bindMessage(BaseViewHolder helper, MessageBean bean) {
        // Each text is set on its own view id, and the calls are chained on the same holder.
        helper.setText(R.id.tv_item_simple_msg_title, bean.getTitle())
                .setText(R.id.tv_item_simple_msg_content, bean.getDescribes())
                .setText(R.id.tv_item_simple_msg_time, bean.getCreateTime());
    }

}
