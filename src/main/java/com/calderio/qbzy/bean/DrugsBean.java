/*
 * Describes one drug: id, name, pinyin, price, maxNum and weight. It has getters, setters and
 * Parcelable support so it can be passed between Android components and nested inside
 * DrugsUseBean's parcel.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 药品类
 */
public class DrugsBean implements Parcelable {
    private String id;
    private String drugsName;
    /**
     * maxNum is held as a String, not a number, so a caller must parse it before comparing it with
     * a count.
     */
    private String maxNum;
    private String drugsPinyin;
    private double drugsPrice;
    /**
     * drugsWeight starts at 0.0; the two-argument constructor sets only name and price, leaving
     * id, pinyin and maxNum null.
     */
    private double drugsWeight = 0.0;

    public DrugsBean() {
    }

    public DrugsBean(String drugsName, double drugsPrice) {
        this.drugsName = drugsName;
        this.drugsPrice = drugsPrice;
    }

    public double getDrugsWeight() {
        return drugsWeight;
    }

    public void setDrugsWeight(double drugsWeight) {
        this.drugsWeight = drugsWeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugsName() {
        return drugsName;
    }

    public void setDrugsName(String drugsName) {
        this.drugsName = drugsName;
    }

    public String getDrugsPinyin() {
        return drugsPinyin;
    }

    public void setDrugsPinyin(String drugsPinyin) {
        this.drugsPinyin = drugsPinyin;
    }

    public double getDrugsPrice() {
        return drugsPrice;
    }

    public void setDrugsPrice(double drugsPrice) {
        this.drugsPrice = drugsPrice;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, name, pinyin, price, maxNum; the Parcel constructor reads the
        // same order and types, so both must change together.
        dest.writeString(this.id);
        dest.writeString(this.drugsName);
        dest.writeString(this.drugsPinyin);
        dest.writeDouble(this.drugsPrice);
        dest.writeString(this.maxNum);
    }

    protected DrugsBean(Parcel in) {
        this.id = in.readString();
        this.drugsName = in.readString();
        this.drugsPinyin = in.readString();
        this.drugsPrice = in.readDouble();
        this.maxNum = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild a DrugsBean from a Parcel; newArray gives
     * typed arrays of the requested size.
     */
    public static final Creator<DrugsBean> CREATOR = new Creator<DrugsBean>() {
        @Override
        public DrugsBean createFromParcel(Parcel source) {
            return new DrugsBean(source);
        }

        @Override
        public DrugsBean[] newArray(int size) {
            return new DrugsBean[size];
        }
    };
}
