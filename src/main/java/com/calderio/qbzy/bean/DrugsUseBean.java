/*
 * Describes one drug line: the drugsId, its weight as text, its boil type and its type, plus a
 * number, an id, a relateId, the nested DrugsBean and a checked flag. fastjson writes only
 * drugsId, drugsWeight, boilType and type, because every other field is marked serialize = false.
 * The Parcelable form carries all nine fields.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 使用药品Bean
 */
public class DrugsUseBean implements Parcelable {
    @JSONField(serialize = false)
    private int no;
    @JSONField(serialize = false)
    private String id;
    @JSONField(serialize = false)
    private String relateId;      //药方的Id
    private String drugsId;
    @JSONField(serialize = false)
    private DrugsBean yDrugs;
    /**
     * The weight is a String here and starts empty, while DrugsBean keeps its weight as a double.
     */
    private String drugsWeight = ""; //药品克数
    @JSONField(serialize = false)
    private boolean isChecked = true;
    private String boilType = "";
    private int type = 0;          //0是汉药，1是西药

    public DrugsUseBean() {

    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getDrugsId() {
        return drugsId;
    }

    public void setDrugsId(String drugsId) {
        this.drugsId = drugsId;
    }

    public DrugsBean getyDrugs() {
        return yDrugs;
    }

    public void setyDrugs(DrugsBean yDrugs) {
        this.yDrugs = yDrugs;
    }

    public String getDrugsWeight() {
        return drugsWeight;
    }

    public void setDrugsWeight(String drugsWeight) {
        this.drugsWeight = drugsWeight;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBoilType() {
        return boilType;
    }

    public void setBoilType(String boilType) {
        this.boilType = boilType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.no);
        dest.writeString(this.id);
        dest.writeString(this.relateId);
        dest.writeString(this.drugsId);
        dest.writeParcelable(this.yDrugs, flags);
        dest.writeString(this.drugsWeight);
        dest.writeString(this.boilType);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    protected DrugsUseBean(Parcel in) {
        this.no = in.readInt();
        this.id = in.readString();
        this.relateId = in.readString();
        this.drugsId = in.readString();
        // The nested DrugsBean is read with its class loader and its own CREATOR. Fields must be
        // read in exactly the order writeToParcel wrote them, with boilType before the checked
        // flag.
        this.yDrugs = in.readParcelable(DrugsBean.class.getClassLoader());
        this.drugsWeight = in.readString();
        this.boilType = in.readString();
        this.isChecked = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<DrugsUseBean> CREATOR = new Parcelable.Creator<DrugsUseBean>() {
        @Override
        public DrugsUseBean createFromParcel(Parcel source) {
            return new DrugsUseBean(source);
        }

        @Override
        public DrugsUseBean[] newArray(int size) {
            return new DrugsUseBean[size];
        }
    };
}
