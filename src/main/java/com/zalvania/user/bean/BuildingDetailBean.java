/*
 * Carries one link between a user and a room and can be passed in a Parcel. Each place level
 * (community, building, unit and room) appears three ways: as a string id, an int sno and a name.
 * writeToParcel and the Parcel constructor move all 23 fields in one fixed order, with ints and
 * strings interleaved, so the two must change together. Fields have getters only.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房屋绑定（人员-房屋）实体类
 * identityType: 1业主 2租客 3家属；state: 0审核中 1已通过 2已拒绝；contactsState为"1"时是房屋的呼叫联系人
 */

public class BuildingDetailBean implements Parcelable {

    private int sno;
    private int userSno;
    private String userName;
    private String userMobile;
    /**
     * The id string and the sno int for each level are separate values; neither is derived from
     * the other here.
     */
    private String communityId;
    private int communitySno;
    private String communityName;
    private String buildingId;
    private int buildingSno;
    private String buildingName;
    private String unitId;
    private int unitSno;
    private String unitName;
    private String roomId;
    private int roomSno;
    private String roomName;
    /**
     * identityType, state and contactsState are kept as strings, so any test against them must
     * compare text.
     */
    private String identityType;
    private String state;
    private String contactsState;
    /**
     * Dates and times are plain strings, and nothing in this class parses them.
     */
    private String checkInDate;
    private String checkOutDate;
    private String createTime;
    /**
     * Stays 0 until set from outside the class.
     */
    private int count;

    public int getSno() {
        return sno;
    }

    public int getUserSno() {
        return userSno;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getCommunityId() {
        return communityId;
    }

    public int getCommunitySno() {
        return communitySno;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public int getBuildingSno() {
        return buildingSno;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getUnitSno() {
        return unitSno;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomSno() {
        return roomSno;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getState() {
        return state;
    }

    public String getContactsState() {
        return contactsState;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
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
        // This order is the Parcel layout. For example, communityId is written as a string and
        // then communitySno as an int. Swapping two lines of different types makes the reader read
        // an int where a string was written, which misaligns every field after it.
        dest.writeInt(this.sno);
        dest.writeInt(this.userSno);
        dest.writeString(this.userName);
        dest.writeString(this.userMobile);
        dest.writeString(this.communityId);
        dest.writeInt(this.communitySno);
        dest.writeString(this.communityName);
        dest.writeString(this.buildingId);
        dest.writeInt(this.buildingSno);
        dest.writeString(this.buildingName);
        dest.writeString(this.unitId);
        dest.writeInt(this.unitSno);
        dest.writeString(this.unitName);
        dest.writeString(this.roomId);
        dest.writeInt(this.roomSno);
        dest.writeString(this.roomName);
        dest.writeString(this.identityType);
        dest.writeString(this.state);
        dest.writeString(this.contactsState);
        dest.writeString(this.checkInDate);
        dest.writeString(this.checkOutDate);
        dest.writeString(this.createTime);
        dest.writeInt(this.count);
    }

    public BuildingDetailBean() {
    }

    /**
     * Mirrors writeToParcel line for line; a read of the wrong type or in a different position
     * corrupts this field and all later ones.
     */
    protected BuildingDetailBean(Parcel in) {
        this.sno = in.readInt();
        this.userSno = in.readInt();
        this.userName = in.readString();
        this.userMobile = in.readString();
        this.communityId = in.readString();
        this.communitySno = in.readInt();
        this.communityName = in.readString();
        this.buildingId = in.readString();
        this.buildingSno = in.readInt();
        this.buildingName = in.readString();
        this.unitId = in.readString();
        this.unitSno = in.readInt();
        this.unitName = in.readString();
        this.roomId = in.readString();
        this.roomSno = in.readInt();
        this.roomName = in.readString();
        this.identityType = in.readString();
        this.state = in.readString();
        this.contactsState = in.readString();
        this.checkInDate = in.readString();
        this.checkOutDate = in.readString();
        this.createTime = in.readString();
        this.count = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name; createFromParcel hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<BuildingDetailBean> CREATOR = new Creator<BuildingDetailBean>() {
        @Override
        public BuildingDetailBean createFromParcel(Parcel source) {
            return new BuildingDetailBean(source);
        }

        @Override
        public BuildingDetailBean[] newArray(int size) {
            // Returns an empty array of the requested size for the framework to fill.
            return new BuildingDetailBean[size];
        }
    };
}
