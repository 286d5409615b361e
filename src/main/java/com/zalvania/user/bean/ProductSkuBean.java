/*
 * Holds one SKU record of a product: cost, price and original amounts, quantity, product and shop
 * keys, and create and update strings. It is Parcelable, so lists of it can travel inside
 * ProductDetailBean.stores. The twelve values are written and read in one fixed order that mixes
 * strings and ints, and CREATOR turns a parcel back into an instance. There is no logic beyond
 * storing values.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSkuBean implements Parcelable {

    /**
     * Money fields cost, original and price stay as the supplied text. Nothing here parses or
     * compares them.
     */
    private String cost;
    private String createBy;
    private String createTime;
    private String original;
    private String price;
    /**
     * productSno and shopSno hold the product and shop keys as ints, and both read as 0 when never
     * set.
     */
    private int productSno;
    /**
     * qty is a plain int with no range check, so negative values are stored as given.
     */
    private int qty;
    private int shopSno;
    private String sku;
    private int sno;
    private String updateBy;
    private String updateTime;


    /**
     * No-argument constructor, so instances can be made and filled through setters as well as from
     * a parcel.
     */
    public ProductSkuBean() {
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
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

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProductSno() {
        return productSno;
    }

    public void setProductSno(int productSno) {
        this.productSno = productSno;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getShopSno() {
        return shopSno;
    }

    public void setShopSno(int shopSno) {
        this.shopSno = shopSno;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cost);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.original);
        dest.writeString(this.price);
        dest.writeInt(this.productSno);
        dest.writeInt(this.qty);
        dest.writeInt(this.shopSno);
        dest.writeString(this.sku);
        dest.writeInt(this.sno);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads the values back in write order. String fields written as null come back null, and ints
     * come back exactly as written.
     */
    protected ProductSkuBean(Parcel in) {
        this.cost = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.original = in.readString();
        this.price = in.readString();
        this.productSno = in.readInt();
        this.qty = in.readInt();
        this.shopSno = in.readInt();
        this.sku = in.readString();
        this.sno = in.readInt();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android uses this CREATOR to unparcel instances, including those nested in
     * ProductDetailBean.stores. newArray gives an array of nulls.
     */
    public static final Parcelable.Creator<ProductSkuBean> CREATOR = new Parcelable.Creator<ProductSkuBean>() {
        @Override
        public ProductSkuBean createFromParcel(Parcel source) {
            return new ProductSkuBean(source);
        }

        @Override
        public ProductSkuBean[] newArray(int size) {
            return new ProductSkuBean[size];
        }
    };
}
