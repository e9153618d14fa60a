/*
 * Carries one diagnosis entry: the disease, its list of DrugsUseBean lines, medicament type,
 * detail and times, an upward percent and links to a prescription. Entries order by sort through
 * compareTo and travel between Android components as Parcelables. fastjson turns them into JSON,
 * leaving out the fields marked serialize = false.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 诊疗依据bean
 */
public class DiagnoseBean implements Parcelable, Comparable<DiagnoseBean> {

    private String diseaseId;
    /**
     * diseaseName and medicamentType start as empty strings rather than null, and sort starts at 1
     * unless the int constructor sets it.
     */
    private String diseaseName = "";
    private List<DrugsUseBean> drugsList;
    private String medicamentType = "";
    private int sort = 1;
    /**
     * With serialize = false, fastjson leaves prescribeId, prescription and prescribeTakeWay out
     * of the JSON it writes, though they stay on the object.
     */
    @JSONField(serialize = false)
    private String prescribeId;
    @JSONField(serialize = false)
    private Prescription prescription;
    private String medicamentDetail;
    private int medicamentTimes;
    private int upwardPercent;
    private String prescriptionId;
    @JSONField(serialize = false)
    private PrescribeTakeWay prescribeTakeWay;


    public DiagnoseBean() {
    }

    /**
     * Lets a caller fix the position of a new entry; for example, new DiagnoseBean(2) sorts after
     * an entry left at the default sort of 1.
     */
    public DiagnoseBean(int sort) {
        this.sort = sort;
    }

    public int getUpwardPercent() {
        return upwardPercent;
    }

    public void setUpwardPercent(int upwardPercent) {
        this.upwardPercent = upwardPercent;
    }

    public PrescribeTakeWay getPrescribeTakeWay() {
        return prescribeTakeWay;
    }

    public void setPrescribeTakeWay(PrescribeTakeWay prescribeTakeWay) {
        this.prescribeTakeWay = prescribeTakeWay;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    public void setPrescription(Prescription prescription) {
        this.prescription = prescription;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<DrugsUseBean> getDrugsList() {
        return drugsList;
    }

    public void setDrugsList(List<DrugsUseBean> drugsList) {
        this.drugsList = drugsList;
    }

    public String getMedicamentType() {
        return medicamentType;
    }

    public void setMedicamentType(String medicamentType) {
        this.medicamentType = medicamentType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPrescribeId() {
        return prescribeId;
    }

    public void setPrescribeId(String prescribeId) {
        this.prescribeId = prescribeId;
    }

    public String getMedicamentDetail() {
        return medicamentDetail;
    }

    public void setMedicamentDetail(String medicamentDetail) {
        this.medicamentDetail = medicamentDetail;
    }

    public int getMedicamentTimes() {
        return medicamentTimes;
    }

    public void setMedicamentTimes(int medicamentTimes) {
        this.medicamentTimes = medicamentTimes;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    @Override
    public int compareTo(@NonNull DiagnoseBean o) {
        // Orders by ascending sort: comparing sort 1 with sort 3 gives 1 - 3 = -2, so
        // Collections.sort puts the sort-1 entry first; equal sorts give 0.
        return this.getSort() - o.getSort();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read values in exactly this order and with the same types,
        // so a new field goes at the same position in both places.
        dest.writeString(this.diseaseId);
        dest.writeString(this.diseaseName);
        // The drug list is written as a typed list and rebuilt with DrugsUseBean.CREATOR; a null
        // list is written as a marker and comes back as null.
        dest.writeTypedList(this.drugsList);
        dest.writeString(this.medicamentType);
        dest.writeInt(this.sort);
        dest.writeString(this.prescribeId);
        dest.writeParcelable(this.prescription, flags);
        dest.writeString(this.medicamentDetail);
        dest.writeInt(this.medicamentTimes);
        dest.writeString(this.prescriptionId);
        dest.writeInt(this.upwardPercent);

    }

    protected DiagnoseBean(Parcel in) {
        this.diseaseId = in.readString();
        this.diseaseName = in.readString();
        this.drugsList = in.createTypedArrayList(DrugsUseBean.CREATOR);
        this.medicamentType = in.readString();
        this.sort = in.readInt();
        this.prescribeId = in.readString();
        // Reading the nested Prescription needs its class loader so the parcel can find the
        // Prescription class when unmarshalling.
        this.prescription = in.readParcelable(Prescription.class.getClassLoader());
        this.medicamentDetail = in.readString();
        this.medicamentTimes = in.readInt();
        this.prescriptionId = in.readString();
        this.upwardPercent = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild a DiagnoseBean from a Parcel, for example
     * one passed as an Intent extra.
     */
    public static final Parcelable.Creator<DiagnoseBean> CREATOR = new Parcelable.Creator<DiagnoseBean>() {
        @Override
        public DiagnoseBean createFromParcel(Parcel source) {
            return new DiagnoseBean(source);
        }

        @Override
        public DiagnoseBean[] newArray(int size) {
            return new DiagnoseBean[size];
        }
    };
}
