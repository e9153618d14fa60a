/*
 * Holds a patient's health record: name, sex, age, weight, phone, address, chief complaint,
 * medical history and a list of record images.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 患者健康档案
 */
public class PatientArchiveBean {
    private String patientRealname;
    /**
     * Only 1 is named; this class gives no meaning to any other value.
     */
    private int patientSex;        //1 男
    /**
     * Age and weight are strings, so units or blanks pass through as received and no arithmetic is
     * done here.
     */
    private String patientAge;
    private String patientWeight;
    private String patientTel;
    private String patientAddress;
    private String patientMainSuit;        //主诉
    private String patientMedicalHistory;
    /**
     * Each string is one image; the list is null when nothing sets it.
     */
    private List<String> imgList;          //病历图片

    public String getPatientRealname() {
        return patientRealname;
    }

    public void setPatientRealname(String patientRealname) {
        this.patientRealname = patientRealname;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public void setPatientWeight(String patientWeight) {
        this.patientWeight = patientWeight;
    }

    public String getPatientTel() {
        return patientTel;
    }

    public void setPatientTel(String patientTel) {
        this.patientTel = patientTel;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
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

    /**
     * Returns the list field itself, so adding to it changes this record.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
