/*
 * Holds the fields of an intercom call request as plain strings: the app fills them through
 * setters and the sending side reads them through getters. No setter checks or converts its value,
 * so any field left unset reads back as null.
 */
package com.hikvision.cloud.sdk.core;

/**
 * 对讲请求：设备和呼叫信息
 *
 * <p>由应用通过各set方法设置，{@link IntercomService#sendIntercomCallSignal}读取后作为信令参数发送</p>
 */
public class TalkCallInfo {

    /**
     * Serial of the target device; like every field here it stays null until its setter runs.
     */
    private String deviceSerial;
    private String roomNum;
    /**
     * 呼叫Id，应用不设置，发送时为空
     */
    private String callId;
    private String periodNumber;
    private String buildingNumber;
    private String unitNumber;
    private String floorNumber;
    private String devIndex;
    private String unitType;

    /**
     * 设备序列号
     */
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * 房间号
     */
    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * 期号
     */
    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    /**
     * 楼号
     */
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    /**
     * 单元号
     */
    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    /**
     * 楼层号
     */
    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    /**
     * 设备序号
     */
    public void setDevIndex(String devIndex) {
        this.devIndex = devIndex;
    }

    /**
     * 设备类型：{@link com.hikvision.cloud.sdk.cst.IntercomConstants.UnitType}
     */
    public void setUnitType(String unitType) {
        // The value is not checked against the UnitType constants; any string, including null, is
        // kept as given.
        this.unitType = unitType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getRoomNum() {
        return roomNum;
    }

    /**
     * No setter or other code in this class assigns callId, so this always returns null.
     */
    public String getCallId() {
        return callId;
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
}
