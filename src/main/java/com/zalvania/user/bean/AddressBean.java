/*
 * Carries one delivery address and can travel in a Parcel, for example as an Intent extra.
 * writeToParcel and the Parcel constructor must list the same seven fields in the same order and
 * types: sno as an int and the rest as strings.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址实体类。isDefault: 1默认；sex: 1先生 0女士
 */

public class AddressBean implements Parcelable {

    private int sno;
    private String name;
    private String mobile;
    private String addressAll;
    private String addressDetail;
    /**
     * Kept as a string; AddressListAdapter compares it with the text "1".
     */
    private String isDefault;
    private String sex;

    public int getSno() {
        return sno;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressAll() {
        return addressAll;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sno);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.addressAll);
        dest.writeString(this.addressDetail);
        dest.writeString(this.isDefault);
        dest.writeString(this.sex);
    }

    public AddressBean() {
    }

    /**
     * Reads sno first with readInt, then six strings. A new field must be added at the same place
     * in writeToParcel, or every later value shifts.
     */
    protected AddressBean(Parcel in) {
        this.sno = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.addressAll = in.readString();
        this.addressDetail = in.readString();
        this.isDefault = in.readString();
        this.sex = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the bean from a Parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
