/*
 * Holds the details of one refund order as plain fields with matching getters and setters, and
 * does nothing beyond storing and returning values. It repeats the shop, buyer and receiver fields
 * of an order and adds refund-specific status, payment and tracking fields. Refunded items are
 * held as a list of OrderRefundProductBean. The class is not Parcelable and does no validation, so
 * unset strings and the list stay null and int fields stay 0.
 */
package com.zalvania.user.bean;

import java.util.List;

//退款订单详情
public class OrderRefundBean {

    /**
     * Shop, buyer and receiver fields share names with those in OrderInfoBean but live in a
     * separate class. Nothing here copies values between the two.
     */
    private String userAvatar;
    private String shopName;
    private String shopIcon;
    private String revAddressAll;
    private int shopSno;
    private String refundPayStatus;//退款单的付款状态
    private String refundPayStatusName;//退款单的付款状态名称
    private String userName;
    private String refundPayType;
    private String revName;
    private String refundPayTypeName;//退款单的付款方式名称
    /**
     * Refund order identifier as text, kept apart from the numeric sno key.
     */
    private String refundOrderId;
    /**
     * The refund total is kept as the supplied text. No numeric parsing or rounding happens in
     * this class.
     */
    private String total;
    /**
     * userSno, sno and shopSno are int keys that read as 0 when never set.
     */
    private int userSno;
    private int sno;
    private String refundOrderStatus;//退款单的 订单状态
    private String userMobile;
    private String refundTrackStatusName;//退款单的配送状态名称
    private String refundOrderStatusName;//退款单的订单状态名称
    /**
     * The refund payment time is kept as a string with no format check.
     */
    private String refundPayTime;
    private String revMobile;
    private String refundTrackStatus;//退款单的配送状态
    /**
     * Refunded items. The setter stores the given list and the getter returns that same instance,
     * so edits through either reference are shared.
     */
    private List<OrderRefundProductBean> refundOrderDetails;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getRevAddressAll() {
        return revAddressAll;
    }

    public void setRevAddressAll(String revAddressAll) {
        this.revAddressAll = revAddressAll;
    }

    public int getShopSno() {
        return shopSno;
    }

    public void setShopSno(int shopSno) {
        this.shopSno = shopSno;
    }

    public String getRefundPayStatus() {
        return refundPayStatus;
    }

    public void setRefundPayStatus(String refundPayStatus) {
        this.refundPayStatus = refundPayStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRefundPayType() {
        return refundPayType;
    }

    public void setRefundPayType(String refundPayType) {
        this.refundPayType = refundPayType;
    }

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getRefundPayTypeName() {
        return refundPayTypeName;
    }

    public void setRefundPayTypeName(String refundPayTypeName) {
        this.refundPayTypeName = refundPayTypeName;
    }

    public String getRefundPayStatusName() {
        return refundPayStatusName;
    }

    public void setRefundPayStatusName(String refundPayStatusName) {
        this.refundPayStatusName = refundPayStatusName;
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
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

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getRefundOrderStatus() {
        return refundOrderStatus;
    }

    /**
     * A refund status code and its display name are set through separate setters, so setting the
     * code never refreshes the name.
     */
    public void setRefundOrderStatus(String refundOrderStatus) {
        this.refundOrderStatus = refundOrderStatus;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getRefundTrackStatusName() {
        return refundTrackStatusName;
    }

    public void setRefundTrackStatusName(String refundTrackStatusName) {
        this.refundTrackStatusName = refundTrackStatusName;
    }

    public String getRefundOrderStatusName() {
        return refundOrderStatusName;
    }

    public void setRefundOrderStatusName(String refundOrderStatusName) {
        this.refundOrderStatusName = refundOrderStatusName;
    }

    public String getRefundPayTime() {
        return refundPayTime;
    }

    public void setRefundPayTime(String refundPayTime) {
        this.refundPayTime = refundPayTime;
    }

    public String getRevMobile() {
        return revMobile;
    }

    public void setRevMobile(String revMobile) {
        this.revMobile = revMobile;
    }

    public String getRefundTrackStatus() {
        return refundTrackStatus;
    }

    public void setRefundTrackStatus(String refundTrackStatus) {
        this.refundTrackStatus = refundTrackStatus;
    }

    public List<OrderRefundProductBean> getRefundOrderDetails() {
        return refundOrderDetails;
    }

    public void setRefundOrderDetails(List<OrderRefundProductBean> refundOrderDetails) {
        this.refundOrderDetails = refundOrderDetails;
    }
}
