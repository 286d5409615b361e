/*
 * Binds each access record into a list row: the person's name, an identity label, the entry time
 * reformatted and wrapped in orange HTML, and the address. Each bind also sets the divider under
 * the row and the label's background explicitly, so a recycled row view never keeps the state of
 * the record it showed before.
 */
package com.zalvania.user.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.AccessBean;
import com.zalvania.user.utils.DateUtils;

import java.util.List;

/**
 * Description :出入记录列表
 */
public class AccessRecordAdapter extends BaseQuickAdapter<AccessBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept so drawables for the identity label background can be resolved while
     * binding.
     */
    public AccessRecordAdapter(Context context, List<AccessBean> list) {
        super(R.layout.item_building_access_records_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessBean item) {
        bindAccessRecord(helper, item);
    }

    protected void bindAccessRecord(BaseViewHolder helper, AccessBean item) {
        TextView tvType = helper.itemView.findViewById(R.id.tv_item_access_records_type);

        // The stored datetime string is parsed with the DateUtils sdf pattern and printed with
        // sdf4, so the input must match sdf and the shown text follows sdf4.
        String strDatetime = DateUtils.dateToStr(DateUtils.sdf4, DateUtils.strToDate(DateUtils.sdf, item.getDatetime()));
        helper.setText(R.id.tv_item_access_records_name, item.getPersonName())
                .setText(R.id.tv_item_access_records_type, item.getIdentityValue())
                .setText(R.id.tv_item_access_records_time,
                        Html.fromHtml("出入时间：" + "<font color= '#FF8C33'>" + strDatetime + "</font>"))
                .setText(R.id.tv_item_access_records_address, "地址："
                        + item.getAddress());

        View view_divider = helper.itemView.findViewById(R.id.view_divider);
        // 最后一个item隐藏分割线
        int newPosition = helper.getAdapterPosition();
        int size = getData().size();
        // Both branches set visibility because row views are recycled; with three records only
        // position 2 equals size - 1 and hides the divider.
        if (size - 1 == newPosition) {
            view_divider.setVisibility(View.GONE);
        } else {
            view_divider.setVisibility(View.VISIBLE);
        }

        String identityType = item.getIdentityType();
        // Types "1" and "3" set their own background. "2" and any other value set the layout's
        // own one, so a recycled view does not keep another type's.
        switch (identityType) {
            case "1":
                tvType.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_red_corners_5));
                break;
            case "2":
            default:
                tvType.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_master_corners_5));
                break;
            case "3":
                tvType.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_blue_corners_5));
                break;
        }
    }
}
