/*
 * Binds each property entry into a row of item_building_list: the community name is the title,
 * building, unit and room are joined with hyphens as the address, and an icon plus extra fields
 * are picked by identity type. The library calls convert for every row it shows, and convert
 * passes straight to bindIdentity. The context from the constructor is used here only for the
 * image loads.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.glide.GlideUtils;

import java.util.List;

public class BuildingIdentityAdapter extends BaseQuickAdapter<BuildingDetailBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean item) {
        bindIdentity(helper, item);
    }

    /**
     * Every row is built from item_building_list, and data is the list the base class binds from.
     */
    public BuildingIdentityAdapter(Context context, List<BuildingDetailBean> data) {
        super(R.layout.item_building_list, data);
        this.context = context;
    }

    /**
     * 当前身份item绑定数据
     */
    protected void bindIdentity(BaseViewHolder helper, BuildingDetailBean item) {
        // The icon view is looked up directly because GlideUtils fills it, not the holder's
        // setters.
        ImageView imageView = helper.itemView.findViewById(R.id.iv_item_building_identity);
        // For building "3", unit "2" and room "1501", the address reads "3-2-1501".
        helper.setText(R.id.tv_item_building_title, item.getCommunityName())
                .setText(R.id.tv_item_building_address, item.getBuildingName() + "-" + item.getUnitName()
                        + "-" + item.getRoomName());
        // Only "1", "2" and "3" show their icon and fields; any other value gets the layout's icon
        // and none of the fields, whatever a recycled view last showed.
        switch (item.getIdentityType()) {
            case "1"://业主
                GlideUtils.loadResImage(context, R.mipmap.ic_building_owner, imageView);
                // In this library setGone(id, true) makes the view visible and false hides it with
                // GONE, so an owner row shows only the head count.
                helper.setGone(R.id.tv_item_building_people_number, true)
                        .setGone(R.id.tv_item_building_checkin_time, false)
                        .setGone(R.id.tv_item_building_checkout_time, false);
                // A count of 4 shows as "人员：4人".
                helper.setText(R.id.tv_item_building_people_number, "人员：" + item.getCount() + "人");
                break;
            case "2"://租户
                GlideUtils.loadResImage(context, R.mipmap.ic_building_tenant, imageView);
                // Tenant rows show both the check-in and check-out dates and hide the head count;
                // family rows below show the check-in date alone.
                helper.setGone(R.id.tv_item_building_people_number, false);
                helper.setGone(R.id.tv_item_building_checkin_time, true);
                helper.setGone(R.id.tv_item_building_checkout_time, true);
                helper.setText(R.id.tv_item_building_checkin_time, "入住时间：" + item.getCheckInDate()).
                        setText(R.id.tv_item_building_checkout_time, "退租时间：" + item.getCheckOutDate());
                break;
            case "3"://家属
                GlideUtils.loadResImage(context, R.mipmap.ic_building_relation, imageView);
                helper.setGone(R.id.tv_item_building_people_number, false);
                helper.setGone(R.id.tv_item_building_checkin_time, true);
                helper.setGone(R.id.tv_item_building_checkout_time, false);
                helper.setText(R.id.tv_item_building_checkin_time, "入住时间：" + item.getCheckInDate());
                break;
            default:
                GlideUtils.loadResImage(context, R.mipmap.ic_building_owner, imageView);
                helper.setGone(R.id.tv_item_building_people_number, false)
                        .setGone(R.id.tv_item_building_checkin_time, false)
                        .setGone(R.id.tv_item_building_checkout_time, false);
                break;
        }
    }

}
