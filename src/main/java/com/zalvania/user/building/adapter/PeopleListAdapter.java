/*
 * Binds each resident of a house into item_building_people_list with name, phone, a highlighted
 * check-in date and a tenant or family tag, and reports taps on the row's edit text to a listener.
 * In edit mode every row shows a checkbox whose ticks are kept in selectedMap, keyed by the
 * resident's sno, so choices follow the data and not the recycled views. Callers switch modes with
 * setEditMode, read the ticks with getSelectedMap and wipe them with clearSelection.
 */
package com.zalvania.user.building.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.BuildingDetailBean;

import java.util.HashMap;
import java.util.List;

public class PeopleListAdapter extends BaseQuickAdapter<BuildingDetailBean, BaseViewHolder> {
    private Context context;
    /**
     * Read on each bind; setEditMode redraws nothing, so rows already on screen change only after
     * the list is refreshed.
     */
    private boolean editMode = false;
    //选中的状态集合
    HashMap<Integer, Boolean> selectedMap = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, BuildingDetailBean item) {
        bindPeople(helper, item);
    }

    public PeopleListAdapter(Context context, List<BuildingDetailBean> data) {
        super(R.layout.item_building_people_list, data);
        this.context = context;
    }

    /**
     * 房屋人员详情item绑定数据
     */
    protected void bindPeople(BaseViewHolder helper, BuildingDetailBean item) {
        TextView tvEdit = helper.itemView.findViewById(R.id.tv_item_building_people_edit);
        CheckBox checkBox = helper.itemView.findViewById(R.id.cb_building_detail);
        View line = helper.itemView.findViewById(R.id.view_building_detail);
        int pos = helper.getAdapterPosition();
        // Hides the divider under the last row only: with three residents, position 2 equals size
        // minus 1 and gets no line.
        if (getData().size() - 1 == pos) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_item_building_people_name, item.getUserName())
                .setText(R.id.tv_item_building_people_phone, item.getUserMobile())
                .setText(R.id.tv_item_building_people_time, Html.fromHtml("入住时间：<font color= '#FF8C33'>" + item.getCheckInDate() + "</font>"));
        // Other values get the tag as the layout has it, not the one of a recycled view.
        switch (item.getIdentityType()) {
            case "2"://租客
                helper.setText(R.id.tv_item_building_people_type, "租客")
                        .setBackgroundRes(R.id.tv_item_building_people_type, R.drawable.bg_tag_blue_corners_5);
                break;
            case "3"://家属
                helper.setText(R.id.tv_item_building_people_type, "家属")
                        .setBackgroundRes(R.id.tv_item_building_people_type, R.drawable.bg_tag_master_corners_5);
                break;
            default:
                helper.setText(R.id.tv_item_building_people_type, "")
                        .setBackgroundRes(R.id.tv_item_building_people_type, R.drawable.bg_tag_master_corners_5);
                break;
        }
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The listener is replaced before the box is set below, so setChecked fires this
            // item's listener, which only rewrites the same map entry, and not one left from the
            // item this view showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Every stored value is true, because unticking removes the key instead,
                        // so the key set alone is the selection.
                        selectedMap.put(item.getSno(), checkBox.isChecked());
                    } else {
                        selectedMap.remove(item.getSno());
                    }
                }
            });
            // The box shows this item's entry in the map, not the state of a recycled view.
            checkBox.setChecked(selectedMap.containsKey(item.getSno()));
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
        // The handler captures this row's item, so a tap reports the resident bound last; it does
        // nothing until setClickListener has been called.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPeopleClick(item);
                }
            }
        });
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public HashMap<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Empties the selection and redraws all rows so every checkbox shows unticked.
     */
    public void clearSelection() {
        selectedMap.clear();
        notifyDataSetChanged();
    }

    private OnPeopleClickListener clickListener;

    public interface OnPeopleClickListener {
        void onPeopleClick(BuildingDetailBean buildingDetailBean);
    }

    public void setClickListener(OnPeopleClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
