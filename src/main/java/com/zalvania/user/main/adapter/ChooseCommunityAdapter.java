/*
 * Binds a list of communities to rows, each showing only the community name in tv_building_name.
 */
package com.zalvania.user.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.ChooseCommunityBean;

import java.util.List;

/**
 * Description :选择小区列表
 */
public class ChooseCommunityAdapter extends BaseQuickAdapter<ChooseCommunityBean, BaseViewHolder> {

    private Context context;

    public ChooseCommunityAdapter(Context context, List<ChooseCommunityBean> list) {
        super(R.layout.item_building_no_arrow_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCommunityBean item) {
        bindCommunity(helper, item);
    }

    /**
     * Called from convert for each row; because it is protected, a subclass can override it to
     * bind more fields.
     */
    protected void bindCommunity(BaseViewHolder helper, ChooseCommunityBean item) {
        helper.setText(R.id.tv_building_name, item.getCommunityName());
    }
}
