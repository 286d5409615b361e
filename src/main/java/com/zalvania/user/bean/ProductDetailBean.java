/*
 * Carries one product's details together with its shop data, its SKU entries (ProductSkuBean), its
 * image strings and a list of ProductListBean entries. It is Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and types, and that order differs from the declaration order. The nested
 * beans are Parcelable themselves and travel inside the same parcel. CREATOR is what Android calls
 * to rebuild an instance.
 */
package com.zalvania.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailBean implements Parcelable {

    private String shopStatusName;//商品状态名称
    private String shopStatus;//商品状态
    private String price;
    private int productSno;
    private String flag;
    private String mobile;
    private String shopIcon;//店铺头像
    private String shopName;
    private int shopSno;
    private String shopAddress;
    private String productName;
    private String desc;//商品介绍
    /**
     * SKU entries, each carrying its own price and qty.
     */
    private List<ProductSkuBean> stores;
    /**
     * Images are held as a list of strings here, whereas ProductListBean keeps productImages as a
     * single String.
     */
    private List<String> productImages;
    private List<ProductListBean> productList;

    /**
     * No-argument constructor, so the bean can also be created and filled through setters rather
     * than only from a parcel.
     */
    public ProductDetailBean() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopSno() {
        return shopSno;
    }

    public void setShopSno(int shopSno) {
        this.shopSno = shopSno;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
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

    public String getShopStatusName() {
        return shopStatusName;
    }

    public void setShopStatusName(String shopStatusName) {
        this.shopStatusName = shopStatusName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ProductSkuBean> getStores() {
        return stores;
    }

    public void setStores(List<ProductSkuBean> stores) {
        this.stores = stores;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public void setProductImages(List<String> productImages) {
        this.productImages = productImages;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
        dest.writeString(this.mobile);
        dest.writeString(this.shopIcon);
        dest.writeString(this.shopName);
        dest.writeInt(this.shopSno);
        dest.writeString(this.shopAddress);
        dest.writeString(this.productName);
        dest.writeString(this.shopStatus);
        dest.writeString(this.price);
        dest.writeInt(this.productSno);
        dest.writeString(this.shopStatusName);
        dest.writeString(this.desc);
        // The string list uses the dedicated string-list form, which the constructor reads back
        // with createStringArrayList.
        dest.writeStringList(this.productImages);
        // writeList records each element together with its type. That is why readList needs the
        // element class loader to rebuild ProductSkuBean and ProductListBean items.
        dest.writeList(this.stores);
        dest.writeList(this.productList);
    }

    /**
     * Rebuilds an instance from a parcel by reading the values in the order writeToParcel wrote
     * them.
     */
    protected ProductDetailBean(Parcel in) {
        this.flag = in.readString();
        this.mobile = in.readString();
        this.shopIcon = in.readString();
        this.shopName = in.readString();
        this.shopSno = in.readInt();
        this.shopAddress = in.readString();
        this.productName = in.readString();
        this.shopStatus = in.readString();
        this.price = in.readString();
        this.productSno = in.readInt();
        this.shopStatusName = in.readString();
        this.desc = in.readString();
        this.productImages = in.createStringArrayList();
        // readList appends into an existing list, so a fresh ArrayList is created first. After
        // unparceling, stores and productList are new instances, never the lists that were
        // written.
        this.stores = new ArrayList<ProductSkuBean>();
        in.readList(this.stores, ProductSkuBean.class.getClassLoader());
        this.productList = new ArrayList<ProductListBean>();
        in.readList(this.productList, ProductListBean.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to unparcel instances. newArray returns an array of nulls
     * sized for the caller to fill.
     */
    public static final Creator<ProductDetailBean> CREATOR = new Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };
}
