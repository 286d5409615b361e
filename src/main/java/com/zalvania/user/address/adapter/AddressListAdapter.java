/*
 * Fills one row of item_address_list for each AddressBean and turns taps on a row's edit and
 * delete views into AddressActionListener calls. The listener is optional and may be set after the
 * adapter is built.
 */
package com.zalvania.user.address.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvania.user.R;
import com.zalvania.user.bean.AddressBean;

import java.util.List;

/**
 * Delivery addresses in item_address_list: contact, phone, address, the default flag, and edit and
 * delete buttons that report through AddressActionListener.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Read at click time, so setting it later still affects rows already bound; while it is null,
     * taps do nothing.
     */
    private AddressActionListener listener;

    public AddressListAdapter(Context context, @Nullable List<AddressBean> data) {
        super(R.layout.item_address_list, data);
        mContext = context;
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBean item) {
        // The address line joins the two parts with no separator, so "A" and "B" show as "AB", and
        // a null part shows as the text null. The default label's visibility is driven by whether
        // isDefault equals "1", and null compares as false.
        helper.setText(R.id.tv_item_address_name, item.getName())
                .setText(R.id.tv_item_address_mobile, item.getMobile())
                .setText(R.id.tv_item_address_detail, item.getAddressAll() + item.getAddressDetail())
                .setGone(R.id.tv_item_address_default, "1".equals(item.getIsDefault()));
        helper.setOnClickListener(R.id.tv_item_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModify(item);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_item_address_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up when the tap happens rather than captured at bind
                    // time, so it follows the row after rows above it are removed.
                    listener.onDelete(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface AddressActionListener {
        void onModify(AddressBean addressInfo);

        /**
         * List position of the address to delete.
         */
        void onDelete(int position);
    }
}
