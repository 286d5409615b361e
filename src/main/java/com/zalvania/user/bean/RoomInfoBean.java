/*
 * Holds one room record with plain getters and setters on top of MultipleItemBean, and parcels
 * itself by letting the parent write and read its own part first and then appending the room's
 * sixteen fields. The parent's data thus sits at the front of each parcel and this class's fields
 * follow in a fixed order, which writeToParcel and the Parcel constructor must keep identical.
 * CREATOR is declared here so that unparceling yields a RoomInfoBean.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfoBean extends MultipleItemBean {

    private String buildName;
    /**
     * count, sno and unitSno are the only int fields of this class; the rest are Strings, so a
     * fresh instance reports 0 for these three and null for the others.
     */
    private int count;
    private String createBy;
    private String createTime;
    /**
     * floorNumber and roomNumber are Strings, so their values are neither checked nor converted
     * here.
     */
    private String floorNumber;
    private String istrue;
    private String operatortype;
    private String roomId;
    private String roomName;
    private String roomNumber;
    private int sno;
    private String unionId;
    private String unitId;
    private int unitSno;
    private String updateBy;
    private String updateTime;

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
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

    public int getUnitSno() {
        return unitSno;
    }

    public void setUnitSno(int unitSno) {
        this.unitSno = unitSno;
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

    /**
     * Returns 0, as no value this class writes is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls the parent first so its data leads the parcel, then writes the sixteen room fields;
     * the Parcel constructor must call super(in) first and read these fields in the same sequence,
     * or each read lands on a neighbour's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.buildName);
        dest.writeInt(this.count);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.floorNumber);
        dest.writeString(this.istrue);
        dest.writeString(this.operatortype);
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.roomNumber);
        // sno is written as an int between two Strings; changing its type on one side only would
        // misalign every later read, starting with unionId.
        dest.writeInt(this.sno);
        dest.writeString(this.unionId);
        dest.writeString(this.unitId);
        dest.writeInt(this.unitSno);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
    }

    public RoomInfoBean() {
    }

    /**
     * Mirrors writeToParcel: super(in) consumes the parent's part, then each field is read with
     * the same type and at the same position it was written, e.g. the second read is readInt for
     * count because count was the second value written after the parent's data.
     */
    protected RoomInfoBean(Parcel in) {
        super(in);
        this.buildName = in.readString();
        this.count = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.floorNumber = in.readString();
        this.istrue = in.readString();
        this.operatortype = in.readString();
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.roomNumber = in.readString();
        this.sno = in.readInt();
        this.unionId = in.readString();
        this.unitId = in.readString();
        this.unitSno = in.readInt();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * createFromParcel routes through the Parcel constructor above, so the parent's part is
     * restored too; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RoomInfoBean> CREATOR = new Parcelable.Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            return new RoomInfoBean(source);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
