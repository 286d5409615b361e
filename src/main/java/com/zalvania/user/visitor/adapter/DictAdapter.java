/*
 * Shows each DictBean's name in the licence list row, with one text field per row.
 */
package com.zalvania.user.visitor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.DictBean;

import java.util.List;

public class DictAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so the list must hold only DictBean objects or this cast throws.
        DictBean dataBean = (DictBean) item;
        bindDictItem(helper, dataBean);
    }

    public DictAdapter(Context context, List<DictBean> data) {
        super(R.layout.item_licence_list, data);
        this.context = context;
    }

    protected void bindDictItem(BaseViewHolder helper, DictBean dataBean) {
        helper.setText(R.id.tv_text_name, dataBean.getName());
    }
}
