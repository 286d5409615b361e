/*
 * Holds a short product entry (name, price, image string, flag, issell value and numeric key). It
 * is Parcelable, so it can travel inside a ProductDetailBean's productList or on its own.
 * writeToParcel and the Parcel constructor use the same six-value order, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductListBean implements Parcelable {

    /**
     * A single image string, unlike the list form in ProductDetailBean.
     */
    private String productImages;
    private String flag;
    private int sno;
    private String price;
    /**
     * Kept as raw text. No boolean conversion takes place.
     */
    private String issell;
    private String productName;


    public ProductListBean() {
    }

    public String getProductImages() {
        return productImages;
    }

    public void setProductImages(String productImages) {
        this.productImages = productImages;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIssell() {
        return issell;
    }

    public void setIssell(String issell) {
        this.issell = issell;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productImages);
        dest.writeString(this.flag);
        dest.writeInt(this.sno);
        dest.writeString(this.price);
        dest.writeString(this.issell);
        dest.writeString(this.productName);
    }

    protected ProductListBean(Parcel in) {
        this.productImages = in.readString();
        this.flag = in.readString();
        this.sno = in.readInt();
        this.price = in.readString();
        this.issell = in.readString();
        this.productName = in.readString();
    }

    public static final Parcelable.Creator<ProductListBean> CREATOR = new Parcelable.Creator<ProductListBean>() {
        @Override
        public ProductListBean createFromParcel(Parcel source) {
            return new ProductListBean(source);
        }

        @Override
        public ProductListBean[] newArray(int size) {
            return new ProductListBean[size];
        }
    };
}
