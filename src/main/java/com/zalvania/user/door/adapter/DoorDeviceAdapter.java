/*
 * Shows each door device as a row with its community name and gate name. A marker icon's
 * visibility follows the device's selection flag. convert casts each item to DeviceInfoBean, so
 * the list may hold only those.
 */
package com.zalvania.user.door.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.DeviceInfoBean;

import java.util.List;

public class DoorDeviceAdapter extends BaseQuickAdapter {
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindView(baseViewHolder, (DeviceInfoBean) item);
    }

    public DoorDeviceAdapter(Context context, List<DeviceInfoBean> list) {
        super(R.layout.item_door_community_list, list);
        this.context = context;
    }

    protected void bindView(BaseViewHolder holder, DeviceInfoBean item) {
        holder.setText(R.id.tv_item_open_door_name, item.getCommunityName())
                .setText(R.id.tv_item_open_door_address, item.getGateName());
        // Both branches come down to passing isSelect() straight to setGone for the marker icon.
        if (item.isSelect()) {
            holder.setGone(R.id.iv_item_open_door, true);
        } else {
            holder.setGone(R.id.iv_item_open_door, false);
        }
    }

}
