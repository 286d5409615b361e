/*
 * Holds one access record as strings: a person's name, an identity value and type, a datetime and
 * an address. Fields have getters only, and nothing in the class sets them.
 */
package com.zalvania.user.bean;

/**
 * 出入记录实体类，datetime格式为yyyy-MM-dd HH:mm:ss
 */

public class AccessBean {

    private String personName;
    private String identityValue;
    private String identityType;
    private String datetime;
    private String address;

    public String getPersonName() {
        return personName;
    }

    public String getIdentityValue() {
        return identityValue;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getAddress() {
        return address;
    }
}
