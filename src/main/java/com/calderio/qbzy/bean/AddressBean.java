/*
 * Carries one address (province, city, area and detail parts) plus an id, name and phone. As a
 * Parcelable it can be passed between Android components. writeToParcel and the Parcel constructor
 * move the seven fields in the same order, and Android uses CREATOR to rebuild the object.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自取门店地址
 */
public class AddressBean implements Parcelable {
    private String id;
    private String name;
    private String tel;
    private String province;  //省
    private String city;      //市
    private String area;      //区
    private String address;   //详细地址

    public AddressBean() {
    }

    /**
     * Leaves id, name and tel null; they still go through a parcel, because writeString and
     * readString carry null.
     */
    public AddressBean(String province, String city, String area, String address) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; a new field has to be added
        // at the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
    }

    protected AddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tel = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
