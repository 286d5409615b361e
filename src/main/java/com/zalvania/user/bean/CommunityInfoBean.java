/*
 * Holds the details of one community. It extends MultipleItemBean, so the same object can serve as
 * a typed row in a multi-item list and also be passed between components as a Parcelable.
 * writeToParcel writes its own nineteen fields in declaration order, and the protected Parcel
 * constructor reads them back in the same order. CREATOR returns CommunityInfoBean instances.
 * Coordinates, codes and sizes are all Strings, so any numeric use needs parsing by the caller.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小区详情实体类
 */

public class CommunityInfoBean extends MultipleItemBean implements Parcelable {

    private String addressDetail;
    private String chargePersonId;
    private String cityCode;
    private String communityId;
    private String communityName;
    private String communityRemark;
    private String communitySquareMeter;
    private String countyCode;
    private String createBy;
    private String createTime;
    /**
     * Latitude and longitude are Strings, not doubles, so any code using them as coordinates must
     * parse them and handle null.
     */
    private String latitude;
    /**
     * Despite the Sno suffix this is a String, while sno below is an int, so the two are read and
     * compared differently.
     */
    private String loginUserSno;
    private String longitude;
    private String provinceCode;
    /**
     * The only int field. It is written with writeInt in the middle of the String sequence, so its
     * position between provinceCode and tel must be kept on both sides.
     */
    private int sno;
    private String tel;
    private String unionId;
    private String updateBy;
    private String updateTime;
    /**
     * Implicitly calls the parent's no-argument constructor, so the item type starts at 0 until
     * setItemType is called. Every field of this class starts null or 0.
     */
    public CommunityInfoBean() {
    }
    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getChargePersonId() {
        return chargePersonId;
    }

    public void setChargePersonId(String chargePersonId) {
        this.chargePersonId = chargePersonId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityRemark() {
        return communityRemark;
    }

    public void setCommunityRemark(String communityRemark) {
        this.communityRemark = communityRemark;
    }

    public String getCommunitySquareMeter() {
        return communitySquareMeter;
    }

    public void setCommunitySquareMeter(String communitySquareMeter) {
        this.communitySquareMeter = communitySquareMeter;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLoginUserSno() {
        return loginUserSno;
    }

    public void setLoginUserSno(String loginUserSno) {
        this.loginUserSno = loginUserSno;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Strings go out in declaration order, which is the format the Parcel constructor
        // depends on. Null Strings come back as null.
        dest.writeString(this.addressDetail);
        dest.writeString(this.chargePersonId);
        dest.writeString(this.cityCode);
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
        dest.writeString(this.communityRemark);
        dest.writeString(this.communitySquareMeter);
        dest.writeString(this.countyCode);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.latitude);
        dest.writeString(this.loginUserSno);
        dest.writeString(this.longitude);
        dest.writeString(this.provinceCode);
        dest.writeInt(this.sno);
        dest.writeString(this.tel);
        dest.writeString(this.unionId);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads back in the order written above, so a field added to one method must be added at the
     * same position in the other.
     */
    protected CommunityInfoBean(Parcel in) {
        this.addressDetail = in.readString();
        this.chargePersonId = in.readString();
        this.cityCode = in.readString();
        this.communityId = in.readString();
        this.communityName = in.readString();
        this.communityRemark = in.readString();
        this.communitySquareMeter = in.readString();
        this.countyCode = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.latitude = in.readString();
        this.loginUserSno = in.readString();
        this.longitude = in.readString();
        this.provinceCode = in.readString();
        this.sno = in.readInt();
        this.tel = in.readString();
        this.unionId = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Declared here so that unparcelling uses this class's constructor and yields a
     * CommunityInfoBean. Without it, the parent's CREATOR would build a plain MultipleItemBean.
     */
    public static final Creator<CommunityInfoBean> CREATOR = new Creator<CommunityInfoBean>() {
        @Override
        public CommunityInfoBean createFromParcel(Parcel in) {
            return new CommunityInfoBean(in);
        }

        @Override
        public CommunityInfoBean[] newArray(int size) {
            return new CommunityInfoBean[size];
        }
    };
}
