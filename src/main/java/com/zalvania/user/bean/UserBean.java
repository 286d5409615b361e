/*
 * Read-only holder of a user's profile: contact details, avatar, gender, birthday, verification
 * state, face image, credential, identity type and check-in and check-out dates. Every field has a
 * getter and no setter, so values arrive only by reflection-based parsing and otherwise stay 0 or
 * null.
 */
package com.zalvania.user.bean;

/**
 * 用户信息实体类。gender: 1男 0女 -1未设置；isauthentication: 0未认证 1已认证 2审核中 3已驳回
 */

public class UserBean {

    private int sno;
    private int userSno;
    private String personName;
    private String mobile;
    private String email;
    private String avatar;
    /**
     * Held as text, so the codes listed in the class comment must be compared as strings, for
     * example "1".equals(getGender()), never as numbers.
     */
    private String gender;
    private String birthday;
    /**
     * Also text: the states 0 to 3 of the class comment are compared as "0" to "3".
     */
    private String isauthentication;
    private String myface;
    private String credentialType;
    private String credentialNumber;
    private String identityType;
    /**
     * Both dates are plain strings and are not parsed here, so their format is whatever the parsed
     * data holds.
     */
    private String checkinDate;
    private String checkOutDate;

    public int getSno() {
        return sno;
    }

    public int getUserSno() {
        return userSno;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIsauthentication() {
        return isauthentication;
    }

    public String getMyface() {
        return myface;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }
}
