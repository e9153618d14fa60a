package com.calderio.qbzy.bean;

/**
 * 患者健康档案
 */
public class PatientArchiveBean {
    private String patientRealname;
    private int patientSex;        //1 男
    private String patientAge;
    private String patientWeight;
    private String patientTel;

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
}
