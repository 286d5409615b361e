/*
 * Holds one name, code and val entry that can be carried in a Parcel and listed in a picker; code
 * is the only field with a setter.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 字典实体类，选择器显示name
 */

public class DictBean implements Parcelable, IPickerViewData {

    private String name;
    private String code;
    private String val;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVal() {
        return val;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows this text for each row, so each row is labelled with name.
        return this.name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.val);
    }

    public DictBean() {
    }

    protected DictBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.val = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the entry from a Parcel.
     */
    public static final Creator<DictBean> CREATOR = new Creator<DictBean>() {
        @Override
        public DictBean createFromParcel(Parcel source) {
            return new DictBean(source);
        }

        @Override
        public DictBean[] newArray(int size) {
            return new DictBean[size];
        }
    };
}
