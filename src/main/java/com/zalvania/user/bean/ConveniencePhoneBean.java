/*
 * Holds one phone directory entry: a name and a phone number as text.
 */
package com.zalvania.user.bean;

/**
 * 便民电话实体类
 */

public class ConveniencePhoneBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
