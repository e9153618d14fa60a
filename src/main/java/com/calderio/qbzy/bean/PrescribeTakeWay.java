/*
 * Holds the preparation and dosage settings of one prescription, such as medicine type, decoction
 * choice, counts, packing and its list of drugs, together with two price values. The fastjson
 * annotations keep the two prices out of JSON output. The Parcelable methods copy the other fields
 * through an Android Parcel so the object can move between components. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel stores values
 * by position and not by name.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A new instance starts with medicineType as an empty string and with decoct and medicineCount at
 * 1; every other field is null or 0 until it is set.
 */
public class PrescribeTakeWay implements Parcelable {
    /**
     * serialize = false keeps this price out of JSON output. It is also not written to the Parcel,
     * so an instance rebuilt from a Parcel holds 0.0 here and in drugsPrice.
     */
    @JSONField(serialize = false)
    private double makePrice;
    /**
     * 药物价格
     */
    @JSONField(serialize = false)
    private double drugsPrice;
    /**
     * 药材类型
     */
    private String medicineType = "";
    /**
     * 用法
     */
    private String usageType;
    /**
     * 种类
     */
    private String pillType;
    /**
     * 汤剂煎服
     */
    private String usageMode;
    /**
     * 是否代煎 1
     */
    private int decoct = 1;
    /**
     * 煎服次数 1
     */
    private int medicineCount = 1;
    /**
     * 煎服规格
     */
    private String specification;
    /**
     * 代煎天数
     */
    private String dayTake;
    /**
     * 服法
     */
    private String adviceTake;
    /**
     * 配发类型
     */
    private String packType;
    /**
     * 副数
     */
    private String takeDays;
    /**
     * 注意事项
     */
    private String docAdvice;
    /**
     * 中药目录
     */
    private String brief;
    /**
     * 用法或用量
     */
    private String usageTime;
    /**
     * 包含药物
     */
    private List<DrugsBean> drugsBeanList;
    /**
     * 包装方式
     */
    private String packMethod;

    /**
     * 包数
     */
    private String packNumber;

    public double getMakePrice() {
        return makePrice;
    }

    public void setMakePrice(double makePrice) {
        this.makePrice = makePrice;
    }

    public double getDrugsPrice() {
        return drugsPrice;
    }

    public void setDrugsPrice(double drugsPrice) {
        this.drugsPrice = drugsPrice;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getPillType() {
        return pillType;
    }

    public void setPillType(String pillType) {
        this.pillType = pillType;
    }

    public String getUsageMode() {
        return usageMode;
    }

    public void setUsageMode(String usageMode) {
        this.usageMode = usageMode;
    }

    public int getDecoct() {
        return decoct;
    }

    public void setDecoct(int decoct) {
        this.decoct = decoct;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public void setMedicineCount(int medicineCount) {
        this.medicineCount = medicineCount;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDayTake() {
        return dayTake;
    }

    public void setDayTake(String dayTake) {
        this.dayTake = dayTake;
    }

    public String getAdviceTake() {
        return adviceTake;
    }

    public void setAdviceTake(String adviceTake) {
        this.adviceTake = adviceTake;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getTakeDays() {
        return takeDays;
    }

    public void setTakeDays(String takeDays) {
        this.takeDays = takeDays;
    }

    public String getDocAdvice() {
        return docAdvice;
    }

    public void setDocAdvice(String docAdvice) {
        this.docAdvice = docAdvice;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public List<DrugsBean> getDrugsBeanList() {
        return drugsBeanList;
    }

    /**
     * Stores the reference it is given, not a copy, so later changes to the caller's list show
     * here; a null list is parcelled as an absent list and read back as null.
     */
    public void setDrugsBeanList(List<DrugsBean> drugsBeanList) {
        this.drugsBeanList = drugsBeanList;
    }

    public String getPackMethod() {
        return packMethod;
    }

    public void setPackMethod(String packMethod) {
        this.packMethod = packMethod;
    }

    public String getPackNumber() {
        return packNumber;
    }

    public void setPackNumber(String packNumber) {
        this.packNumber = packNumber;
    }

    /**
     * Sets only medicineType, so passing null replaces the "" default with null; decoct and
     * medicineCount keep their default of 1.
     */
    public PrescribeTakeWay(String type) {
        this.medicineType = type;
    }

    /**
     * Leaves every field at its declared default.
     */
    public PrescribeTakeWay() {
    }

    @Override
    public String toString() {
        // Includes the two prices that neither JSON output nor the Parcel carries, so a logged
        // instance can show values that its serialized copy lacks.
        return "PrescribeTakeWay{" +
                "medicineType='" + medicineType + '\'' +
                ", usageType='" + usageType + '\'' +
                ", pillType='" + pillType + '\'' +
                ", usageMode='" + usageMode + '\'' +
                ", decoct=" + decoct +
                ", medicineCount=" + medicineCount +
                ", specification='" + specification + '\'' +
                ", dayTake='" + dayTake + '\'' +
                ", adviceTake='" + adviceTake + '\'' +
                ", packType='" + packType + '\'' +
                ", takeDays='" + takeDays + '\'' +
                ", docAdvice='" + docAdvice + '\'' +
                ", brief='" + brief + '\'' +
                ", usageTime='" + usageTime + '\'' +
                ", drugsBeanList=" + drugsBeanList +
                ", packMethod='" + packMethod + '\'' +
                ", packNumber='" + packNumber + '\'' +
                ", makePrice=" + makePrice +
                ", drugsPrice=" + drugsPrice +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order that the Parcel constructor reads back one by one.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later read onto the wrong value. A null string is written as a null marker and read back
        // as null.
        dest.writeString(this.medicineType);
        dest.writeString(this.usageType);
        dest.writeString(this.pillType);
        dest.writeString(this.usageMode);
        dest.writeInt(this.decoct);
        dest.writeInt(this.medicineCount);
        dest.writeString(this.specification);
        dest.writeString(this.dayTake);
        dest.writeString(this.adviceTake);
        dest.writeString(this.packType);
        dest.writeString(this.takeDays);
        dest.writeString(this.docAdvice);
        dest.writeString(this.brief);
        dest.writeString(this.usageTime);
        // writeTypedList writes the list length and then each DrugsBean through its own
        // writeToParcel; a null list is written as length -1.
        dest.writeTypedList(this.drugsBeanList);
        dest.writeString(this.packMethod);
        dest.writeString(this.packNumber);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The field initializers run
     * before this body, but every assignment here overwrites them, so a parcelled null
     * medicineType stays null rather than returning to "".
     */
    protected PrescribeTakeWay(Parcel in) {
        this.medicineType = in.readString();
        this.usageType = in.readString();
        this.pillType = in.readString();
        this.usageMode = in.readString();
        this.decoct = in.readInt();
        this.medicineCount = in.readInt();
        this.specification = in.readString();
        this.dayTake = in.readString();
        this.adviceTake = in.readString();
        this.packType = in.readString();
        this.takeDays = in.readString();
        this.docAdvice = in.readString();
        this.brief = in.readString();
        this.usageTime = in.readString();
        // createTypedArrayList rebuilds each element with DrugsBean.CREATOR and returns null when
        // the written length was -1, so a null list stays null after the round trip.
        this.drugsBeanList = in.createTypedArrayList(DrugsBean.CREATOR);
        this.packMethod = in.readString();
        this.packNumber = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<PrescribeTakeWay> CREATOR = new Parcelable.Creator<PrescribeTakeWay>() {
        @Override
        public PrescribeTakeWay createFromParcel(Parcel source) {
            return new PrescribeTakeWay(source);
        }

        @Override
        public PrescribeTakeWay[] newArray(int size) {
            // The new array is filled with nulls, and the caller fills in the elements.
            return new PrescribeTakeWay[size];
        }
    };
}
