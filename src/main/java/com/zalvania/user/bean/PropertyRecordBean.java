/*
 * Holds one property payment record: community name, pay time, payment stage and total amount. All
 * four are strings, so amounts and times need parsing before arithmetic or sorting.
 */
package com.zalvania.user.bean;

/**
 * 物业缴费记录实体类
 */

public class PropertyRecordBean {

    private String communityName;
    private String payTime;
    private String paymentStage;
    private String totalAmount;

    public String getCommunityName() {
        return communityName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPaymentStage() {
        return paymentStage;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
