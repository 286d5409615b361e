/*
 * Carries one community entry, made up of a numeric sno, a name and an id. It is Parcelable so a
 * chosen entry can be passed between Android components. writeToParcel and the Parcel constructor
 * handle the three fields in the same order: the int first, then the two Strings.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小区list实体类
 */

public class ChooseCommunityBean implements Parcelable {

    private int communitySno;
    private String communityName;
    private String communityId;

    public int getCommunitySno() {
        return communitySno;
    }

    public void setCommunitySno(int communitySno) {
        this.communitySno = communitySno;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }


    public static final Creator<ChooseCommunityBean> CREATOR = new Creator<ChooseCommunityBean>() {
        @Override
        public ChooseCommunityBean createFromParcel(Parcel in) {
            return new ChooseCommunityBean(in);
        }

        @Override
        public ChooseCommunityBean[] newArray(int size) {
            return new ChooseCommunityBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, so the constructor must read it first too, or the name and id would
        // be read from the wrong positions.
        dest.writeInt(this.communitySno);
        dest.writeString(this.communityName);
        dest.writeString(this.communityId);
    }

    public ChooseCommunityBean() {
    }

    protected ChooseCommunityBean(Parcel in) {
        this.communitySno = in.readInt();
        this.communityName = in.readString();
        this.communityId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
