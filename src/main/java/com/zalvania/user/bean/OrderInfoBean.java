/*
 * Holds one sales order as plain fields behind paired getters and setters, with no logic,
 * validation or conversion between them. Shop, buyer, receiver, payment, shipping and tracking
 * data sit side by side, and the ordered items are kept as a list of OrderProductBean. Nothing
 * ties the fields together, so code that fills the bean must set every value it later reads. Unset
 * String fields and the list stay null, and int fields stay 0. Unlike the product beans, this
 * class is not Parcelable.
 */
package com.zalvania.user.bean;

import java.util.List;

public class OrderInfoBean {

    private String shopName;
    private String shopIcon;
    /**
     * Numeric shop key. It reads as 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int shopSno;
    /**
     * Status fields come in pairs: a code and a separate display name. The setters keep them
     * independent, so changing a code never updates its name, and the reverse.
     */
    private String saleTrackStatusName;
    private String saleTrackStatus;
    private String saleOrderStatusName;
    private String saleOrderStatus;
    /**
     * The total is kept as text exactly as supplied, and so is freight below. No parsing or
     * arithmetic happens here, so any sum or comparison needs conversion by the caller.
     */
    private String total;
    private int userSno;
    private String userName;
    private String userMobile;
    private String userAvatar;//头像
    private String shopMobile;
    private String payTypeName;
    private String payType;
    private String payStatusName;
    private String payStatus;
    /**
     * Times are stored as strings in whatever form they arrive, with no parsing or format check.
     */
    private String arriveTime;
    private String revAddressAll;
    private String revAddressDetail;
    private String revName;
    private String revMobile;
    private String remark;//留言
    /**
     * The order's own numeric key, separate from userSno and shopSno. Like them, it is 0 until
     * set.
     */
    private int sno;
    private String createTime;
    private String saleOrderId;//单号
    private String freight;//运费
    private String moduletype;//类别
    /**
     * Tracking name and number are independent strings. Either stays null when it was never set.
     */
    private String trackingName;
    private String trackingNum;

    public String getTrackingName() {
        return trackingName;
    }

    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingNum() {
        return trackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }

    /**
     * Line items of the order, one OrderProductBean per entry.
     */
    private List<OrderProductBean> saleOrderDetails;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * Declared below its accessors, which Java allows. Only the position differs, not the
     * behavior.
     */
    private String payTime;//订单支付时间

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getSaleOrderId() {
        return saleOrderId;
    }

    public void setSaleOrderId(String saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRevAddressAll() {
        return revAddressAll;
    }

    public void setRevAddressAll(String revAddressAll) {
        this.revAddressAll = revAddressAll;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getSaleTrackStatusName() {
        return saleTrackStatusName;
    }

    public void setSaleTrackStatusName(String saleTrackStatusName) {
        this.saleTrackStatusName = saleTrackStatusName;
    }

    public String getSaleOrderStatus() {
        return saleOrderStatus;
    }

    public void setSaleOrderStatus(String saleOrderStatus) {
        this.saleOrderStatus = saleOrderStatus;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getUserSno() {
        return userSno;
    }

    public void setUserSno(int userSno) {
        this.userSno = userSno;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRevAddressDetail() {
        return revAddressDetail;
    }

    public void setRevAddressDetail(String revAddressDetail) {
        this.revAddressDetail = revAddressDetail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public int getShopSno() {
        return shopSno;
    }

    public void setShopSno(int shopSno) {
        this.shopSno = shopSno;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getSaleOrderStatusName() {
        return saleOrderStatusName;
    }

    public void setSaleOrderStatusName(String saleOrderStatusName) {
        this.saleOrderStatusName = saleOrderStatusName;
    }

    public String getSaleTrackStatus() {
        return saleTrackStatus;
    }

    public void setSaleTrackStatus(String saleTrackStatus) {
        this.saleTrackStatus = saleTrackStatus;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public String getRevMobile() {
        return revMobile;
    }

    public void setRevMobile(String revMobile) {
        this.revMobile = revMobile;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * Returns the same list instance that was handed to the setter, or null if setSaleOrderDetails
     * was never called.
     */
    public List<OrderProductBean> getSaleOrderDetails() {
        return saleOrderDetails;
    }

    /**
     * Stores the caller's list without copying it. Later changes made through that reference show
     * through this bean too.
     */
    public void setSaleOrderDetails(List<OrderProductBean> saleOrderDetails) {
        this.saleOrderDetails = saleOrderDetails;
    }

    public String getModuletype() {
        return moduletype;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }

}
