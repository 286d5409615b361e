/*
 * Holds one repair application record: building, unit and room names, repair content and type,
 * status code and status name, contact name and phone, times, and a list of image strings. It is a
 * plain bean with getters and setters only. It is not Parcelable, so it cannot travel in a Parcel
 * or Intent extra as is.
 */
package com.zalvania.user.bean;

import java.util.List;

/**
 * 申请历史bean
 */

public class MaintainRecordBean {

    private int builderManagerSno;
    private String buildingName;
    private String communityName;
    /**
     * createTime and repairDatetime are both Strings; the bean does no date parsing or ordering,
     * so any sorting by time must parse them first.
     */
    private String createTime;
    private String repairContent;
    private String repairDatetime;
    private String repairName;
    /**
     * repairStatus and repairStatusName are separate Strings. The class does not derive one from
     * the other, so both must be set to stay consistent.
     */
    private String repairStatus;
    private String repairStatusName;
    private String repairTel;
    private String repairType;
    /**
     * Spelled repairsno with a lower-case sno, unlike userSno and builderManagerSno, so name-based
     * mapping must use that exact spelling.
     */
    private int repairsno;
    private String roomName;
    private String unitName;
    private int userSno;
    /**
     * Null until set. The getter and setter pass the list reference straight through, so changes
     * made through one holder's reference are seen by every other holder.
     */
    private List<String> repairImage;

    public String getRepairTel() {
        return repairTel;
    }

    public void setRepairTel(String repairTel) {
        this.repairTel = repairTel;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public int getBuilderManagerSno() {
        return builderManagerSno;
    }

    public void setBuilderManagerSno(int builderManagerSno) {
        this.builderManagerSno = builderManagerSno;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public int getRepairsno() {
        return repairsno;
    }

    public void setRepairsno(int repairsno) {
        this.repairsno = repairsno;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getUserSno() {
        return userSno;
    }

    public void setUserSno(int userSno) {
        this.userSno = userSno;
    }

    public String getRepairContent() {
        return repairContent;
    }

    public void setRepairContent(String repairContent) {
        this.repairContent = repairContent;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public String getRepairStatusName() {
        return repairStatusName;
    }

    public void setRepairStatusName(String repairStatusName) {
        this.repairStatusName = repairStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getRepairDatetime() {
        return repairDatetime;
    }

    public void setRepairDatetime(String repairDatetime) {
        this.repairDatetime = repairDatetime;
    }

    public List<String> getRepairImage() {
        return repairImage;
    }

    /**
     * Stores the given list reference without copying it or checking for null.
     */
    public void setRepairImage(List<String> repairImage) {
        this.repairImage = repairImage;
    }
}
