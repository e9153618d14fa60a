/*
 * Holds one record that moves two ways: as JSON through fastjson, and between Android components
 * as a Parcel. For JSON, the six fields marked serialize=false and the getOrderStatusStr getter
 * are left out of output, while the rest, including doctorId, the diagnose list and the address,
 * are written. For the Parcel, writeToParcel and the protected constructor stream every field,
 * including those left out of JSON, in one shared order that differs from declaration order.
 * Prices are Strings that are stored, never computed.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PrescribeBean implements Parcelable {

    /**
     * Several Strings start as "" or "0" instead of null, so an instance built with the no-arg
     * constructor serializes and parcels these values before any setter runs.
     */
    private String doctoradvice = "";
    private String drugsAvoid = "";
    /**
     * The price fields are text; nothing here adds drugsPrice, freightPrice and makePrice, so
     * totalPrice keeps whatever was last set, "0" by default.
     */
    private String drugsPrice = "0";
    private String freightPrice = "0";
    private String makePrice = "0";
    private String patientAge;
    private String patientDrugsFeedbackLimit;
    private String patientFeedbackLimit;
    private String patientMainSuit = "";
    private String patientMedicalHistory = "";
    private String patientMedicalRecord = "";
    private String patientName;
    private String patientPhone;
    /**
     * Defaults to 1 rather than 0; it is the only primitive field, written with writeInt.
     */
    private int patientSex = 1;
    private String patientWeight;
    /**
     * Defaults to a non-empty text, unlike the other defaulted Strings.
     */
    private String prescribeRemarks = "无";
    private String sendType;
    private String totalPrice = "0";

    private String doctorId;

    /**
     * serialize=false makes fastjson leave a field out of the JSON it writes, while parsing still
     * fills it; the Parcel path ignores the annotation and carries all six.
     */
    @JSONField(serialize = false)
    private String id;
    @JSONField(serialize = false)
    private String headImg;
    @JSONField(serialize = false)
    private String createDate;
    @JSONField(serialize = false)
    private String orderStatus;
    @JSONField(serialize = false)
    private String prescribeNo;
    @JSONField(serialize = false)
    private String logisticalNo;

    public String getLogisticalNo() {
        return logisticalNo;
    }

    public void setLogisticalNo(String logisticalNo) {
        this.logisticalNo = logisticalNo;
    }

    public String getPrescribeNo() {
        return prescribeNo;
    }

    public void setPrescribeNo(String prescribeNo) {
        this.prescribeNo = prescribeNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Without this annotation fastjson would treat the getter as an orderStatusStr property,
     * adding it to output and running the switch during serialization.
     */
    @JSONField(serialize = false)
    public String getOrderStatusStr() {
        // A switch on a String throws NullPointerException when orderStatus is null, so it must be
        // set first; a code outside "0" to "5", such as "6" or "", returns "", and "2" returns the
        // third label.
        switch (orderStatus) {
            case "0":
                return "待付款";
            case "1":
                return "已付款";
            case "2":
                return "制作中";
            case "3":
                return "已取消";
            case "4":
                return "已完成";
            case "5":
                return "已发货";
            default:
                return "";
        }
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * No initializer and no annotation: null until set, and written to JSON and to the Parcel like
     * the other fields.
     */
    private List<DiagnoseBean> yDiagnoseList;

    private AddressBean tShopAddress;

    /**
     * Leaves every field at its declared default; the protected Parcel constructor is the only
     * other way to create an instance.
     */
    public PrescribeBean(){}

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctoradvice() {
        return doctoradvice;
    }

    public void setDoctoradvice(String doctoradvice) {
        this.doctoradvice = doctoradvice;
    }

    public String getDrugsAvoid() {
        return drugsAvoid;
    }

    public void setDrugsAvoid(String drugsAvoid) {
        this.drugsAvoid = drugsAvoid;
    }

    public String getDrugsPrice() {
        return drugsPrice;
    }

    public void setDrugsPrice(String drugsPrice) {
        this.drugsPrice = drugsPrice;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getMakePrice() {
        return makePrice;
    }

    public void setMakePrice(String makePrice) {
        this.makePrice = makePrice;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientDrugsFeedbackLimit() {
        return patientDrugsFeedbackLimit;
    }

    public void setPatientDrugsFeedbackLimit(String patientDrugsFeedbackLimit) {
        this.patientDrugsFeedbackLimit = patientDrugsFeedbackLimit;
    }

    public String getPatientFeedbackLimit() {
        return patientFeedbackLimit;
    }

    public void setPatientFeedbackLimit(String patientFeedbackLimit) {
        this.patientFeedbackLimit = patientFeedbackLimit;
    }

    public String getPatientMainSuit() {
        return patientMainSuit;
    }

    public void setPatientMainSuit(String patientMainSuit) {
        this.patientMainSuit = patientMainSuit;
    }

    public String getPatientMedicalHistory() {
        return patientMedicalHistory;
    }

    public void setPatientMedicalHistory(String patientMedicalHistory) {
        this.patientMedicalHistory = patientMedicalHistory;
    }

    public String getPatientMedicalRecord() {
        return patientMedicalRecord;
    }

    public void setPatientMedicalRecord(String patientMedicalRecord) {
        this.patientMedicalRecord = patientMedicalRecord;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    public String getPrescribeRemarks() {
        return prescribeRemarks;
    }

    public void setPrescribeRemarks(String prescribeRemarks) {
        this.prescribeRemarks = prescribeRemarks;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<DiagnoseBean> getyDiagnoseList() {
        return yDiagnoseList;
    }

    public void setyDiagnoseList(List<DiagnoseBean> yDiagnoseList) {
        this.yDiagnoseList = yDiagnoseList;
    }

    public AddressBean gettShopAddress() {
        return tShopAddress;
    }

    public void settShopAddress(AddressBean tShopAddress) {
        this.tShopAddress = tShopAddress;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The Parcelable contract looks up this public static CREATOR; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<PrescribeBean> CREATOR = new Parcelable.Creator<PrescribeBean>() {
        @Override
        public PrescribeBean createFromParcel(Parcel source) {
            return new PrescribeBean(source);
        }

        @Override
        public PrescribeBean[] newArray(int size) {
            return new PrescribeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with the protected constructor: id first, doctorId second, headImg
     * third and so on down to tShopAddress, so any field added, removed or moved here must change
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.doctorId);
        dest.writeString(this.headImg);
        dest.writeString(this.doctoradvice);
        dest.writeString(this.drugsAvoid);
        dest.writeString(this.drugsPrice);
        dest.writeString(this.freightPrice);
        dest.writeString(this.makePrice);
        dest.writeString(this.patientAge);
        dest.writeString(this.patientDrugsFeedbackLimit);
        dest.writeString(this.patientFeedbackLimit);
        dest.writeString(this.patientMainSuit);
        dest.writeString(this.patientMedicalHistory);
        dest.writeString(this.patientMedicalRecord);
        dest.writeString(this.patientName);
        dest.writeString(this.patientPhone);
        // patientSex is the one int in the stream; it must stay between patientPhone and
        // patientWeight on both sides, or every later read would be misaligned.
        dest.writeInt(this.patientSex);
        dest.writeString(this.patientWeight);
        dest.writeString(this.prescribeRemarks);
        dest.writeString(this.sendType);
        dest.writeString(this.totalPrice);
        // Each DiagnoseBean is written through its own writeToParcel; a null list is written as a
        // marker and read back as null.
        dest.writeTypedList(this.yDiagnoseList);
        dest.writeString(this.createDate);
        dest.writeString(this.orderStatus);
        dest.writeString(this.prescribeNo);
        dest.writeString(this.logisticalNo);
        // writeParcelable records the AddressBean class name before its contents, so the reader
        // can find the matching CREATOR; a null address reads back as null.
        dest.writeParcelable(this.tShopAddress, flags);
    }

    /**
     * Field initializers run before this body, then every read overwrites them, so a null that was
     * written comes back as null, not as the "" or "0" default.
     */
    protected PrescribeBean(Parcel in) {
        this.id = in.readString();
        this.doctorId = in.readString();
        this.headImg = in.readString();
        this.doctoradvice = in.readString();
        this.drugsAvoid = in.readString();
        this.drugsPrice = in.readString();
        this.freightPrice = in.readString();
        this.makePrice = in.readString();
        this.patientAge = in.readString();
        this.patientDrugsFeedbackLimit = in.readString();
        this.patientFeedbackLimit = in.readString();
        this.patientMainSuit = in.readString();
        this.patientMedicalHistory = in.readString();
        this.patientMedicalRecord = in.readString();
        this.patientName = in.readString();
        this.patientPhone = in.readString();
        this.patientSex = in.readInt();
        this.patientWeight = in.readString();
        this.prescribeRemarks = in.readString();
        this.sendType = in.readString();
        this.totalPrice = in.readString();
        // Rebuilds the list with DiagnoseBean.CREATOR; it must sit after totalPrice and before
        // createDate to match the write order.
        this.yDiagnoseList = in.createTypedArrayList(DiagnoseBean.CREATOR);
        this.createDate = in.readString();
        this.orderStatus = in.readString();
        this.prescribeNo = in.readString();
        this.logisticalNo = in.readString();
        // The AddressBean class loader lets the parcel resolve the class name written by
        // writeParcelable.
        this.tShopAddress = in.readParcelable(AddressBean.class.getClassLoader());
    }
}
