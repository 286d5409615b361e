/*
 * Binds repair records to rows of item_maintain_record_list. Each row shows contact and address
 * text, a photo grid built from image paths, a coloured status and a type label. A tap on the
 * phone number is passed to an optional OnCallListener with that row's number. Because rows are
 * recycled, every branch sets each status, type and photo view so that no value is carried over
 * from an earlier record.
 */
package com.zalvania.user.property.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.MaintainRecordBean;
import com.zalvania.user.global.SmartUserApplication;

import java.util.ArrayList;
import java.util.List;

public class MaintainRecordAdapter extends BaseQuickAdapter<MaintainRecordBean, BaseViewHolder> {

    private Context context;
    /**
     * Optional; while it is null, taps on the phone number do nothing.
     */
    private OnCallListener callListener;

    /**
     * Can be set after rows are bound, because the click handler reads this field when the tap
     * happens.
     */
    public void setCallListener(OnCallListener callListener) {
        this.callListener = callListener;
    }

    public MaintainRecordAdapter(Context context, @Nullable List<MaintainRecordBean> data) {
        super(R.layout.item_maintain_record_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintainRecordBean item) {
        fillRecord(helper, item);
    }

    protected void fillRecord(BaseViewHolder helper, final MaintainRecordBean maintainRecordBean) {
        // Looked up directly because it needs its own click listener as well as its text.
        TextView tv_maintain_record_tel = helper.itemView.findViewById(R.id.tv_maintain_record_tel);
        BGANinePhotoLayout gridLayout = helper.itemView.findViewById(R.id.npl_item_photos);
        helper.setText(R.id.tv_maintain_record_linkman_content, maintainRecordBean.getRepairName())
                .setText(R.id.tv_maintain_record_tel, maintainRecordBean.getRepairTel())
                .setText(R.id.tv_maintain_record_address, maintainRecordBean.getCommunityName()+maintainRecordBean.getBuildingName()+maintainRecordBean.getUnitName()+maintainRecordBean.getRoomName())
                .setText(R.id.tv_maintain_record_createtime, maintainRecordBean.getCreateTime())
                .setText(R.id.tv_maintain_record_repairtime, maintainRecordBean.getRepairDatetime())
                .setText(R.id.tv_maintain_record_desc, maintainRecordBean.getRepairContent());

        //加载图片
        ArrayList<String> imgs = new ArrayList<>();
        // A null or empty image list leaves imgs empty, and that empty list is still passed to the
        // grid so it gets this row's data.
        if (maintainRecordBean.getRepairImage() != null && maintainRecordBean.getRepairImage().size() > 0) {
            for (int i = 0; i < maintainRecordBean.getRepairImage().size(); i++) {
                // Each stored path is appended to the base URL from SmartUserApplication.getImgUrl
                // to form the address the grid loads.
                imgs.add(SmartUserApplication.getImgUrl()+maintainRecordBean.getRepairImage().get(i));
            }
        }

        // Requires the context passed to the constructor to implement BGANinePhotoLayout.Delegate;
        // any other context makes this cast throw ClassCastException.
        gridLayout.setDelegate((BGANinePhotoLayout.Delegate) context);
        gridLayout.setData(imgs);

        // Null is mapped to "" because a switch on a null String throws NullPointerException.
        String status =maintainRecordBean.getRepairStatus() == null ? "" : maintainRecordBean.getRepairStatus();
        // Only statuses "1" and "2" set text and colour; any other value clears the text a
        // recycled row last showed.
        switch (status) {
            // Status "1" shows the server-supplied name in the master colour.
            case "1":
                helper.setText(R.id.tv_maintain_record_status, maintainRecordBean.getRepairStatusName())
                        .setTextColor(R.id.tv_maintain_record_status, context.getResources().getColor(R.color.master));
                break;

            // Status "2" shows its name in the green colour.
            case "2":
                helper.setText(R.id.tv_maintain_record_status, maintainRecordBean.getRepairStatusName())
                        .setTextColor(R.id.tv_maintain_record_status, context.getResources().getColor(R.color.green_color));
                break;
            default:
                helper.setText(R.id.tv_maintain_record_status, "");
                break;
        }

        /**
         * 报修类型(1公共设施，2个人住宅，3其他)
         */
        String repairType = maintainRecordBean.getRepairType() == null ? "" : maintainRecordBean.getRepairType();
        // Types outside 1 to 3, including the "" used for null, clear the type text a recycled row
        // last showed.
        switch (repairType) {
            case "1":
                helper.setText(R.id.tv_maintain_record_type, "公共设施");
                break;
            case "2":
                helper.setText(R.id.tv_maintain_record_type, "个人住宅");
                break;
            case "3":
                helper.setText(R.id.tv_maintain_record_type, "其他");
                break;
            default:
                helper.setText(R.id.tv_maintain_record_type, "");
                break;
        }

        // A new listener is set on each bind and captures this row's record, so a recycled row
        // dials the number of the record it now shows.
        tv_maintain_record_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callListener != null) {
                    callListener.onCall(maintainRecordBean.getRepairTel());
                }
            }
        });
    }

    /**
     * Receives the phone number of the tapped row, exactly as the record holds it.
     */
    public interface OnCallListener {
        void onCall(String tel);
    }
}
