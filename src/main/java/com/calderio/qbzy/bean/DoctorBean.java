/*
 * Holds a doctor record: id, sex, phone, creation time, balance, approveStatus, doctorDel and
 * isHead as ints, and the doctor's HospitalBean. It is a plain holder with one getter and setter
 * per field and no logic.
 */
package com.calderio.qbzy.bean;

/**
 * 医生类
 */
public class DoctorBean {
    private String doctorId;
    private int doctorSex;
    private String doctorTel;
    /**
     * createTime is a long and balance a String; neither is converted or checked here.
     */
    private long createTime;
    private String balance;
    private int approveStatus;
    private int doctorDel;
    private int isHead;
    private HospitalBean tHospital;

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDoctorDel() {
        return doctorDel;
    }

    public void setDoctorDel(int doctorDel) {
        this.doctorDel = doctorDel;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getDoctorSex() {
        return doctorSex;
    }

    public void setDoctorSex(int doctorSex) {
        this.doctorSex = doctorSex;
    }

    public String getDoctorTel() {
        return doctorTel;
    }

    public void setDoctorTel(String doctorTel) {
        this.doctorTel = doctorTel;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    /**
     * The accessors keep the lower-case t of the field, as gettHospital and settHospital, so
     * callers must use those exact names.
     */
    public HospitalBean gettHospital() {
        return tHospital;
    }

    public void settHospital(HospitalBean tHospital) {
        this.tHospital = tHospital;
    }
}
