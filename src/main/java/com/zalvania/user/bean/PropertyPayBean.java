/*
 * Carries one property payment record as plain fields with getters and setters, and lets it cross
 * Android component boundaries as a Parcelable and appear as an entry in a wheel picker.
 * writeToParcel flattens the fields in a fixed sequence, the Parcel constructor reads them back in
 * that same sequence, and CREATOR is the hook the framework calls to rebuild an instance. The
 * picker labels each record with its paymentStage text. No field is validated or computed here, so
 * amounts, areas and times stay exactly as the strings they were set to.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Data holder for one property payment record, passed between components as a Parcelable and
 * listed in a picker through IPickerViewData.
 */
public class PropertyPayBean implements Parcelable, IPickerViewData {

    private String unitName;
    private String payNeedTime;
    /**
     * The *Sno fields are ints, so an instance built with the no-argument constructor reports 0
     * for any of them never set, whereas the String fields report null.
     */
    private int roomSno;
    private int buildingSno;
    private int communitySno;
    private String roomArea;
    private String updateTime;
    private String userName;
    private String roomName;
    private String paymentStage;
    private String buildingName;
    /**
     * totalAmount is kept as text, so arithmetic or formatting on it has to parse it first; a
     * non-numeric or null value is stored and parcelled without complaint.
     */
    private String totalAmount;
    private String createBy;
    private String userSno;
    private int prPaymentSno;
    private int sno;
    private String createTime;
    private String updateBy;
    private String userMobile;
    private String communityName;
    private int unitSno;
    private int roomPersonQty;
    private String payStatus;
    private String payCycle;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPayNeedTime() {
        return payNeedTime;
    }

    public void setPayNeedTime(String payNeedTime) {
        this.payNeedTime = payNeedTime;
    }

    public int getRoomSno() {
        return roomSno;
    }

    public void setRoomSno(int roomSno) {
        this.roomSno = roomSno;
    }

    public int getBuildingSno() {
        return buildingSno;
    }

    public void setBuildingSno(int buildingSno) {
        this.buildingSno = buildingSno;
    }

    public int getCommunitySno() {
        return communitySno;
    }

    public void setCommunitySno(int communitySno) {
        this.communitySno = communitySno;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPaymentStage() {
        return paymentStage;
    }

    public void setPaymentStage(String paymentStage) {
        this.paymentStage = paymentStage;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUserSno() {
        return userSno;
    }

    public void setUserSno(String userSno) {
        this.userSno = userSno;
    }

    public int getPrPaymentSno() {
        return prPaymentSno;
    }

    public void setPrPaymentSno(int prPaymentSno) {
        this.prPaymentSno = prPaymentSno;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getUnitSno() {
        return unitSno;
    }

    public void setUnitSno(int unitSno) {
        this.unitSno = unitSno;
    }

    public int getRoomPersonQty() {
        return roomPersonQty;
    }

    public void setRoomPersonQty(int roomPersonQty) {
        this.roomPersonQty = roomPersonQty;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayCycle() {
        return payCycle;
    }

    public void setPayCycle(String payCycle) {
        this.payCycle = payCycle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values are file descriptors.
        return 0;
    }

    /**
     * Writes all 24 fields in a fixed sequence that the Parcel constructor replays exactly;
     * adding, removing or moving a field must be done at the same position in both places, or
     * every later read picks up the wrong value or the wrong type. Null Strings are accepted here
     * and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitName);
        dest.writeString(this.payNeedTime);
        // roomSno, buildingSno and communitySno go in as ints between Strings; reading any of them
        // with readString on the other side would shift every following read.
        dest.writeInt(this.roomSno);
        dest.writeInt(this.buildingSno);
        dest.writeInt(this.communitySno);
        dest.writeString(this.roomArea);
        dest.writeString(this.updateTime);
        dest.writeString(this.userName);
        dest.writeString(this.roomName);
        dest.writeString(this.paymentStage);
        dest.writeString(this.buildingName);
        dest.writeString(this.totalAmount);
        dest.writeString(this.createBy);
        dest.writeString(this.userSno);
        // userSno just above is a String while prPaymentSno and sno are ints, so the write method
        // used on each line matters as much as the sequence.
        dest.writeInt(this.prPaymentSno);
        dest.writeInt(this.sno);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.userMobile);
        dest.writeString(this.communityName);
        dest.writeInt(this.unitSno);
        dest.writeInt(this.roomPersonQty);
        dest.writeString(this.payStatus);
        dest.writeString(this.payCycle);
    }

    /**
     * Leaves every String null and every int 0 until the setters are called.
     */
    public PropertyPayBean() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; for
     * example, the third, fourth and fifth reads are readInt for roomSno, buildingSno and
     * communitySno because those were the third, fourth and fifth values written.
     */
    protected PropertyPayBean(Parcel in) {
        this.unitName = in.readString();
        this.payNeedTime = in.readString();
        this.roomSno = in.readInt();
        this.buildingSno = in.readInt();
        this.communitySno = in.readInt();
        this.roomArea = in.readString();
        this.updateTime = in.readString();
        this.userName = in.readString();
        this.roomName = in.readString();
        this.paymentStage = in.readString();
        this.buildingName = in.readString();
        this.totalAmount = in.readString();
        this.createBy = in.readString();
        this.userSno = in.readString();
        this.prPaymentSno = in.readInt();
        this.sno = in.readInt();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.userMobile = in.readString();
        this.communityName = in.readString();
        this.unitSno = in.readInt();
        this.roomPersonQty = in.readInt();
        this.payStatus = in.readString();
        this.payCycle = in.readString();
    }

    /**
     * The framework looks up this static field to unparcel the class; createFromParcel delegates
     * to the Parcel constructor and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<PropertyPayBean> CREATOR = new Creator<PropertyPayBean>() {
        @Override
        public PropertyPayBean createFromParcel(Parcel source) {
            return new PropertyPayBean(source);
        }

        @Override
        public PropertyPayBean[] newArray(int size) {
            return new PropertyPayBean[size];
        }
    };

    /**
     * Supplies the label the picker shows for this record, which is the paymentStage value; if it
     * was never set the picker receives null.
     */
    @Override
    public String getPickerViewText() {

        return this.paymentStage;
    }
}
