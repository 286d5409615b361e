/*
 * Read-only holder of one visitor's name, phone, gender, destination (community, building, unit,
 * room) and leave time, plus the visitor code. It has getters and no setters, so fields stay null
 * unless reflection fills them.
 */
package com.zalvania.user.bean;

/**
 * 访客实体类，visitorCode为二维码内容
 */

public class VisitorInfoBean {

    private String visitorName;
    private String tel;
    private String gender;
    private String communityName;
    private String buildingName;
    private String unitName;
    private String roomName;
    /**
     * Kept as text and not parsed here, so any time format checks belong to the reader.
     */
    private String visitorLeaveTime;
    private String visitorCode;

    public String getVisitorName() {
        return visitorName;
    }

    public String getTel() {
        return tel;
    }

    public String getGender() {
        return gender;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getVisitorLeaveTime() {
        return visitorLeaveTime;
    }

    public String getVisitorCode() {
        return visitorCode;
    }
}
