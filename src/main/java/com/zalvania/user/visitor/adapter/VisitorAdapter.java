/*
 * Fills each visitor row with the name, the address built from the community, building, unit and
 * room names, the phone number and a gender icon. Its QR code icon opens VisitorQrcodeActivity
 * with the address, leave time and visitor code as extras.
 */
package com.zalvania.user.visitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.VisitorInfoBean;
import com.zalvania.user.visitor.activity.VisitorQrcodeActivity;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VisitorInfoBean dataBean = (VisitorInfoBean) item;
        bindVisitorItem(helper, dataBean);
    }

    public VisitorAdapter(Context context, List<VisitorInfoBean> data) {
        super(R.layout.item_visitor_list, data);
        this.context = context;
    }

    protected void bindVisitorItem(BaseViewHolder helper, VisitorInfoBean visitorBean) {
        // Each setText returns the holder, so the three calls chain; the address adds the four
        // names with no separator after its label.
        helper.setText(R.id.tv_item_visitor_name, visitorBean.getVisitorName())
                .setText(R.id.tv_item_visitor_address, "房屋位置：" + visitorBean.getCommunityName() + visitorBean.getBuildingName() + visitorBean.getUnitName() + visitorBean.getRoomName())
                .setText(R.id.tv_item_visitor_phone, "联系方式：" + visitorBean.getTel());
        // Gender uses the codes VisitorAddActivity sends: "1" shows the male image and "0" the
        // female one, both passing true to setGone, while "-1" passes false.
        switch (visitorBean.getGender()) {
            case "1":
                helper.setGone(R.id.iv_item_visitor_sex, true)
                        .setImageResource(R.id.iv_item_visitor_sex, R.mipmap.ic_sex_male);
                break;
            case "0":
                helper.setGone(R.id.iv_item_visitor_sex, true)
                        .setImageResource(R.id.iv_item_visitor_sex, R.mipmap.ic_sex_female);
                break;
            case "-1":
                helper.setGone(R.id.iv_item_visitor_sex, false);
                break;
        }
        // The listener is set again on every bind, so a reused row always opens the QR screen for
        // the visitor it shows now.
        helper.setOnClickListener(R.id.iv_item_visitor_qrcode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is built again here with the same order as the row text, so the QR
                // screen shows the same location.
                String communityName = visitorBean.getCommunityName() + visitorBean.getBuildingName() + visitorBean.getUnitName() + visitorBean.getRoomName();
                Intent intent = new Intent(context, VisitorQrcodeActivity.class);
                intent.putExtra("community_name", communityName);
                intent.putExtra("leave_time", visitorBean.getVisitorLeaveTime());
                intent.putExtra("qrcode", visitorBean.getVisitorCode());
                // The activity is started from the Context passed into the constructor.
                context.startActivity(intent);
            }
        });
    }

}
