/*
 * Holds one unit record as thirteen plain fields with getters and setters and moves it between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order, the
 * Parcel constructor reads them back in that same order, and CREATOR gives the framework a way to
 * rebuild instances. Nothing is validated or derived; every value comes back exactly as it was set
 * or parcelled.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitInfoBean implements Parcelable {

    private String buildingId;
    /**
     * buildingSno and sno are the only ints, defaulting to 0; the other eleven fields are Strings
     * defaulting to null.
     */
    private int buildingSno;
    private String createBy;
    private String createTime;
    private String istrue;
    private String operatortype;
    private int sno;
    private String unionId;
    private String unitId;
    private String unitName;
    private String unitNumber;
    private String updateBy;
    private String updateTime;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public int getBuildingSno() {
        return buildingSno;
    }

    public void setBuildingSno(int buildingSno) {
        this.buildingSno = buildingSno;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIstrue() {
        return istrue;
    }

    public void setIstrue(String istrue) {
        this.istrue = istrue;
    }

    public String getOperatortype() {
        return operatortype;
    }

    public void setOperatortype(String operatortype) {
        this.operatortype = operatortype;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled value is a file descriptor.
        return 0;
    }

    /**
     * Writes every field in declaration order, each with the method matching its type; the Parcel
     * constructor depends on this exact sequence, so a field added here must be added at the same
     * spot there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        // The second value is an int; reading it as a String on the other side would shift all
        // eleven later reads.
        dest.writeInt(this.buildingSno);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.istrue);
        dest.writeString(this.operatortype);
        dest.writeInt(this.sno);
        dest.writeString(this.unionId);
        dest.writeString(this.unitId);
        dest.writeString(this.unitName);
        dest.writeString(this.unitNumber);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
    }

    public UnitInfoBean() {
    }

    /**
     * Reads back in the order written, for example the seventh read is readInt for sno because sno
     * was the seventh value written; null Strings come back as null.
     */
    protected UnitInfoBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingSno = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.istrue = in.readString();
        this.operatortype = in.readString();
        this.sno = in.readInt();
        this.unionId = in.readString();
        this.unitId = in.readString();
        this.unitName = in.readString();
        this.unitNumber = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<UnitInfoBean> CREATOR = new Parcelable.Creator<UnitInfoBean>() {
        @Override
        public UnitInfoBean createFromParcel(Parcel source) {
            return new UnitInfoBean(source);
        }

        @Override
        public UnitInfoBean[] newArray(int size) {
            return new UnitInfoBean[size];
        }
    };
}
