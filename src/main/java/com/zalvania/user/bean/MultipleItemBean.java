/*
 * Base bean that gives list rows an item type for the BaseRecyclerViewAdapterHelper multi-item
 * adapter through MultiItemEntity. It makes that type Parcelable as a single int, and subclasses
 * such as CommunityInfoBean add their own fields.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItemBean implements Parcelable, MultiItemEntity {

    /**
     * Defaults to 0. getItemType returns it so the adapter can pick a layout for the row.
     */
    private int ItemType;

    public MultipleItemBean() {
    }


    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }
    @Override
    public int getItemType() {
        return ItemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ItemType);
    }

    protected MultipleItemBean(Parcel in) {
        this.ItemType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultipleItemBean> CREATOR = new Creator<MultipleItemBean>() {
        @Override
        public MultipleItemBean createFromParcel(Parcel in) {
            return new MultipleItemBean(in);
        }

        @Override
        public MultipleItemBean[] newArray(int size) {
            return new MultipleItemBean[size];
        }
    };


}
