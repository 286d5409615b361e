/*
 * Shows a mixed list of communities and rooms in one row layout, writing either the community name
 * or the room name into the same text view. getItemViewType sorts each position by the runtime
 * class of its item, and bindItem reads that type back for the holder's position to pick the cast
 * and getter. Both read the list given to the constructor, the same list passed to the base class.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.CommunityInfoBean;
import com.zalvania.user.bean.MultipleItemBean;
import com.zalvania.user.bean.RoomInfoBean;

import java.util.List;

public class MultipleItemAdapter extends BaseQuickAdapter<MultipleItemBean, BaseViewHolder> {
    private final int communityType = 1;//社区类型
    private final int roomType = 2;//户号类型
    private Context context;
    private List<MultipleItemBean> items;

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        bindItem(helper, item);
    }

    public MultipleItemAdapter(Context context, List<MultipleItemBean> data) {
        super(R.layout.item_building_no_arrow_list, data);
        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        // Anything that is not a CommunityInfoBean counts as a room.
        if (items.get(position) instanceof CommunityInfoBean) {
            itemType = communityType;
        } else {
            itemType = roomType;
        }
        return itemType;
    }

    /**
     * 绑定社区或者户号item
     */
    protected void bindItem(BaseViewHolder helper, MultipleItemBean item) {
        // The item is fetched again by adapter position instead of taken from the item argument,
        // so items and the base class data must stay the same list in the same order.
        int pos = helper.getAdapterPosition();
        switch (getItemViewType(pos)) {
            case communityType:
                CommunityInfoBean communityInfoBean = (CommunityInfoBean) items.get(pos);
                helper.setText(R.id.tv_building_name, communityInfoBean.getCommunityName());
                break;
            case roomType:
                RoomInfoBean roomInfoBean = (RoomInfoBean) items.get(pos);
                helper.setText(R.id.tv_building_name, roomInfoBean.getRoomName());
                break;
        }
    }
}
