/*
 * Holds twelve String values describing one incoming call event, its source device and its
 * location, and carries them between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order and the Parcel constructor reads them back in that same order, while
 * CREATOR lets the framework rebuild instances. Getters and setters only store and return values.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZhjiBean implements Parcelable {


    /**
     * deviceSN : 来电设备SN，同一个栋领（楼）下的LED屏与GM的SN均相同
     * time : 来电时间
     * messageType : 消息类型：GM:大门口机  DM:室内机  LED:LED屏
     * roomNum : 门牌号：GM时=空；DM和LED时有值
     * callID : 来电来源，若GM发来有值，若DM发来=空
     * periodNumber : 小区代码
     * buildingNumber : 栋号
     * unitNumber : 单元号
     * floorNumber : 楼号
     * devIndex : 一户多设备时，区分室内机序号，从1开始；GM时=空；DM和LED时可能为空，若为空表示该户只有1台DM或者没有进过楼栋码链
     * unitType : 0代表不包含LED  1包含LED  3包含GM
     * deviceID : 来电设备ID
     */

    private String deviceSN;
    /**
     * Every field is a String, so numeric-looking values such as unitType, floorNumber or devIndex
     * are kept as text; an empty or missing value stays empty or null and is never turned into a
     * number here.
     */
    private String time;
    private String messageType;
    private String roomNum;
    private String callID;
    private String periodNumber;
    private String buildingNumber;
    private String unitNumber;
    private String floorNumber;
    private String devIndex;
    private String unitType;
    private String deviceID;

    /**
     * Getters and setters hold no logic, so a null set through a setter or read from a parcel is
     * returned as null.
     */
    public String getDeviceSN() {
        return deviceSN;
    }

    public String getTime() {
        return time;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getCallID() {
        return callID;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getDevIndex() {
        return devIndex;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setDevIndex(String devIndex) {
        this.devIndex = devIndex;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twelve Strings in declaration order; since every value uses writeString, an
        // order mismatch with the constructor raises no error and instead swaps values silently,
        // e.g. reading floorNumber before unitNumber would give each the other's text.
        dest.writeString(this.deviceSN);
        dest.writeString(this.time);
        dest.writeString(this.messageType);
        dest.writeString(this.roomNum);
        dest.writeString(this.callID);
        dest.writeString(this.periodNumber);
        dest.writeString(this.buildingNumber);
        dest.writeString(this.unitNumber);
        dest.writeString(this.floorNumber);
        dest.writeString(this.devIndex);
        dest.writeString(this.unitType);
        dest.writeString(this.deviceID);
    }

    public ZhjiBean() {
    }

    /**
     * Reads the twelve Strings back in the order writeToParcel wrote them, starting with deviceSN;
     * null values round-trip as null.
     */
    protected ZhjiBean(Parcel in) {
        this.deviceSN = in.readString();
        this.time = in.readString();
        this.messageType = in.readString();
        this.roomNum = in.readString();
        this.callID = in.readString();
        this.periodNumber = in.readString();
        this.buildingNumber = in.readString();
        this.unitNumber = in.readString();
        this.floorNumber = in.readString();
        this.devIndex = in.readString();
        this.unitType = in.readString();
        this.deviceID = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor and newArray allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ZhjiBean> CREATOR = new Creator<ZhjiBean>() {
        @Override
        public ZhjiBean createFromParcel(Parcel source) {
            return new ZhjiBean(source);
        }

        @Override
        public ZhjiBean[] newArray(int size) {
            return new ZhjiBean[size];
        }
    };
}
