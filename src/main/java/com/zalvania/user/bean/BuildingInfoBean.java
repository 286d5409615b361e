/*
 * Holds one building record as plain fields with getters and setters, and lets it cross Android
 * component boundaries through Parcelable. writeToParcel flattens all twenty-two fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR is the
 * entry point Android calls to rebuild an instance. The parcel carries no per-field tag or length,
 * so both sequences must match exactly: adding, removing or reordering a field on one side without
 * the other shifts every later read. The no-argument constructor leaves every field at its Java
 * default.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildingInfoBean implements Parcelable {

    private String buildingId;
    private String buildingName;
    private String buildingNumber;
    private String buildingRemark;
    private String buildingUnitSize;
    private String communityId;
    /**
     * An int, unlike communityId, which is a String. It is written with writeInt, so it is never
     * null and reads 0 when unset.
     */
    private int communitySno;
    private String createBy;
    private String createTime;
    private String endTime;
    /**
     * The floor counts and the per-floor family count are Strings, so any arithmetic on them needs
     * parsing by the caller. They travel through the parcel with writeString.
     */
    private String floorDownCount;
    private String floorFamilyCount;
    private String floorUpCount;
    /**
     * Kept as a String rather than a boolean; this class never interprets its value.
     */
    private String istrue;
    private int sno;
    private String startTime;
    private String unionId;
    private String updateBy;
    private String updateTime;
    /**
     * Reads 0 on an instance built with the no-argument constructor until setUserCount is called.
     */
    private int userCount;
    private String userRole;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or another object that needs a special
        // flag.
        return 0;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getBuildingRemark() {
        return buildingRemark;
    }

    public void setBuildingRemark(String buildingRemark) {
        this.buildingRemark = buildingRemark;
    }

    public String getBuildingUnitSize() {
        return buildingUnitSize;
    }

    public void setBuildingUnitSize(String buildingUnitSize) {
        this.buildingUnitSize = buildingUnitSize;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getCommunitySno() {
        return communitySno;
    }

    public void setCommunitySno(int communitySno) {
        this.communitySno = communitySno;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFloorDownCount() {
        return floorDownCount;
    }

    public void setFloorDownCount(String floorDownCount) {
        this.floorDownCount = floorDownCount;
    }

    public String getFloorFamilyCount() {
        return floorFamilyCount;
    }

    public void setFloorFamilyCount(String floorFamilyCount) {
        this.floorFamilyCount = floorFamilyCount;
    }

    public String getFloorUpCount() {
        return floorUpCount;
    }

    public void setFloorUpCount(String floorUpCount) {
        this.floorUpCount = floorUpCount;
    }

    public String getIstrue() {
        return istrue;
    }

    public void setIstrue(String istrue) {
        this.istrue = istrue;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public int getUsersno() {
        return usersno;
    }

    public void setUsersno(int usersno) {
        this.usersno = usersno;
    }

    /**
     * Declared after its accessors but otherwise an ordinary field. It is the last value written
     * to and read from the parcel.
     */
    private int usersno;

    /**
     * Android calls createFromParcel to rebuild an instance from data written by writeToParcel,
     * and newArray to allocate a typed array of the given size. For example, newArray(3) gives
     * three null slots.
     */
    public static final Creator<BuildingInfoBean> CREATOR = new Creator<BuildingInfoBean>() {
        @Override
        public BuildingInfoBean createFromParcel(Parcel in) {
            return new BuildingInfoBean(in);
        }

        @Override
        public BuildingInfoBean[] newArray(int size) {
            return new BuildingInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match the reads in the Parcel constructor one for
        // one. The flags argument is ignored, and null Strings are written as null and come back
        // as null.
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingNumber);
        dest.writeString(this.buildingRemark);
        dest.writeString(this.buildingUnitSize);
        dest.writeString(this.communityId);
        dest.writeInt(this.communitySno);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.endTime);
        dest.writeString(this.floorDownCount);
        dest.writeString(this.floorFamilyCount);
        dest.writeString(this.floorUpCount);
        dest.writeString(this.istrue);
        dest.writeInt(this.sno);
        dest.writeString(this.startTime);
        dest.writeString(this.unionId);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeInt(this.userCount);
        dest.writeString(this.userRole);
        // usersno goes last, so a field appended after it must also be read after it in the
        // constructor.
        dest.writeInt(this.usersno);
    }

    /**
     * Leaves every String null and every int 0; the fields are then filled through the setters.
     */
    public BuildingInfoBean() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A mismatch silently assigns
     * values to the wrong fields or reads past the written data, for example an int read where a
     * String was written.
     */
    protected BuildingInfoBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.buildingNumber = in.readString();
        this.buildingRemark = in.readString();
        this.buildingUnitSize = in.readString();
        this.communityId = in.readString();
        this.communitySno = in.readInt();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.endTime = in.readString();
        this.floorDownCount = in.readString();
        this.floorFamilyCount = in.readString();
        this.floorUpCount = in.readString();
        this.istrue = in.readString();
        this.sno = in.readInt();
        this.startTime = in.readString();
        this.unionId = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.userCount = in.readInt();
        this.userRole = in.readString();
        this.usersno = in.readInt();
    }
}
