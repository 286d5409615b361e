/*
 * Renders one occupant application per row of item_tenement_list: applicant name, joined address,
 * application time, an identity tag and a status icon. convert delegates to bindItem. bindItem
 * sets the texts through the view holder's chained setters, picks the tag style and checkout-line
 * visibility from the identity type, then loads a status image with GlideUtils according to the
 * state.
 */
package com.zalvania.user.tenement.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;
import com.zalvania.user.glide.GlideUtils;

import java.util.List;

/**
 * 住户审核列表适配器
 */

public class TenementAdapter extends BaseQuickAdapter<BuildingDetailBean,BaseViewHolder> {

    /**
     * Kept only for GlideUtils.loadResImage.
     */
    private Context context;

    public TenementAdapter(Context context, List<BuildingDetailBean> data) {
        super(R.layout.item_tenement_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean item) {
        bindItem(helper, item);
    }


    /**
     * Rows are recycled, so an identity type or state matched by no case leaves the tag, checkout
     * line and icon as a previous row set them.
     */
    protected void bindItem(BaseViewHolder helper, BuildingDetailBean item) {
        ImageView ivStatus = helper.itemView.findViewById(R.id.iv_item_tenement_status);
        helper.setText(R.id.tv_item_tenement_title, item.getUserName())
                .setText(R.id.tv_item_tenement_address, "房屋位置：" + item.getCommunityName()+item.getBuildingName()+item.getUnitName()+item.getRoomName())
                .setText(R.id.tv_item_tenement_checkin_time, "申请时间：" + item.getCreateTime());
        // setGone's boolean is the visible flag: type "2" passes true and shows the checkout line
        // with its date, type "3" passes false and hides it.
        switch (item.getIdentityType()) {
            case "2":
                helper.setText(R.id.tv_item_tenement_identity, "租客")
                        .setBackgroundRes(R.id.tv_item_tenement_identity, R.drawable.bg_tag_blue_corners_5)
                        .setGone(R.id.tv_item_tenement_checkout_time,true)
                        .setText(R.id.tv_item_tenement_checkout_time, "退租时间：" + item.getCheckOutDate());
                break;
            case "3":
                helper.setText(R.id.tv_item_tenement_identity, "家属")
                        .setBackgroundRes(R.id.tv_item_tenement_identity, R.drawable.bg_tag_master_corners_5)
                        .setGone(R.id.tv_item_tenement_checkout_time,false);
                break;
            default:
                break;
        }
        // States "0", "1" and "2" select the doing, finishing and refuse icons, the same three
        // states the detail screen uses to show or hide its buttons.
        switch (item.getState()){
            case "0":
                GlideUtils.loadResImage(context,R.mipmap.ic_audit_doing,ivStatus);
                break;
            case "1":
                GlideUtils.loadResImage(context,R.mipmap.ic_audit_finishing,ivStatus);
                break;
            case "2":
                GlideUtils.loadResImage(context,R.mipmap.ic_audit_refuse,ivStatus);
                break;
        }
    }
}
