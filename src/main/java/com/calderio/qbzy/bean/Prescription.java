/*
 * Describes one prescription, with its name, price, weight, type, intro and the drugs it uses, so
 * that it can appear in an indexed list and be passed between Android components. The
 * IndexableEntity methods give prescriptionName to the list library as its index text. The
 * Parcelable methods copy every field through a Parcel in a fixed order. upwardPercent and
 * medicamentTimes are left out of fastjson output but are still parcelled.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public class Prescription implements IndexableEntity, Parcelable {
    private String id;
    private String prescriptionName;
    /**
     * The explicit 0 is the same as the Java default for a double, and the Parcel constructor
     * overwrites it.
     */
    private double prescriptionPrice = 0;
    private double prescriptionWeight = 0;
    /**
     * Kept apart from drugsList: nothing here updates it when the list changes, so it can differ
     * from drugsList.size().
     */
    private int prescriptionDrugsCount;
    private String prescriptionType;
    private String prescriptionIntro;
    private List<DrugsUseBean> drugsList;
    /**
     * Filled only through setPrescriptionPinyin, because setFieldPinyinIndexBy ignores the pinyin
     * it receives.
     */
    private String prescriptionPinyin;

    @JSONField(serialize = false)
    private int upwardPercent;

    /**
     * Starts at 1 for a new instance; a copy rebuilt from a Parcel takes whatever value was
     * written.
     */
    @JSONField(serialize = false)
    private int medicamentTimes = 1;

    public int getUpwardPercent() {
        return upwardPercent;
    }

    public void setUpwardPercent(int upwardPercent) {
        this.upwardPercent = upwardPercent;
    }

    public int getMedicamentTimes() {
        return medicamentTimes;
    }

    public void setMedicamentTimes(int medicamentTimes) {
        this.medicamentTimes = medicamentTimes;
    }

    /**
     * The list library receives the prescription name itself as the text to index by.
     */
    @Override
    public String getFieldIndexBy() {
        return prescriptionName;
    }

    /**
     * Writes straight into prescriptionName, so any index text the library sets replaces the value
     * that getPrescriptionName returns.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.prescriptionName = indexField;
    }

    /**
     * Discards the pinyin and leaves prescriptionPinyin unchanged.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
    }

    public String getPrescriptionPinyin() {
        return prescriptionPinyin;
    }

    public void setPrescriptionPinyin(String prescriptionPinyin) {
        this.prescriptionPinyin = prescriptionPinyin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public double getPrescriptionPrice() {
        return prescriptionPrice;
    }

    public void setPrescriptionPrice(double prescriptionPrice) {
        this.prescriptionPrice = prescriptionPrice;
    }

    public double getPrescriptionWeight() {
        return prescriptionWeight;
    }

    public void setPrescriptionWeight(double prescriptionWeight) {
        this.prescriptionWeight = prescriptionWeight;
    }

    public int getPrescriptionDrugsCount() {
        return prescriptionDrugsCount;
    }

    public void setPrescriptionDrugsCount(int prescriptionDrugsCount) {
        this.prescriptionDrugsCount = prescriptionDrugsCount;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public String getPrescriptionIntro() {
        return prescriptionIntro;
    }

    public void setPrescriptionIntro(String prescriptionIntro) {
        this.prescriptionIntro = prescriptionIntro;
    }

    public List<DrugsUseBean> getDrugsList() {
        return drugsList;
    }

    public void setDrugsList(List<DrugsUseBean> drugsList) {
        this.drugsList = drugsList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, including prescriptionPinyin
        // between the name and the price; upwardPercent and medicamentTimes go last.
        dest.writeString(this.id);
        dest.writeString(this.prescriptionName);
        dest.writeString(this.prescriptionPinyin);
        dest.writeDouble(this.prescriptionPrice);
        dest.writeDouble(this.prescriptionWeight);
        dest.writeInt(this.prescriptionDrugsCount);
        dest.writeString(this.prescriptionType);
        dest.writeString(this.prescriptionIntro);
        // Each DrugsUseBean is written through its own writeToParcel, and a null list is written
        // with length -1.
        dest.writeTypedList(this.drugsList);
        dest.writeInt(this.upwardPercent);
        dest.writeInt(this.medicamentTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Prescription() {
    }

    /**
     * Reads in the same order as writeToParcel. createTypedArrayList rebuilds each entry with
     * DrugsUseBean.CREATOR and turns a written -1 back into null.
     */
    protected Prescription(Parcel in) {
        this.id = in.readString();
        this.prescriptionName = in.readString();
        this.prescriptionPinyin = in.readString();
        this.prescriptionPrice = in.readDouble();
        this.prescriptionWeight = in.readDouble();
        this.prescriptionDrugsCount = in.readInt();
        this.prescriptionType = in.readString();
        this.prescriptionIntro = in.readString();
        this.drugsList = in.createTypedArrayList(DrugsUseBean.CREATOR);
        this.upwardPercent = in.readInt();
        this.medicamentTimes = in.readInt();
    }

    /**
     * Android finds this static field by name to recreate a Prescription from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<Prescription> CREATOR = new Parcelable.Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel source) {
            return new Prescription(source);
        }

        @Override
        public Prescription[] newArray(int size) {
            return new Prescription[size];
        }
    };
}
