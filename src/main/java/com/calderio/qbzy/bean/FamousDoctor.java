/*
 * Holds one famous doctor's prescription entry: the doctor's name, introduction and explanation,
 * the prescription name and the Prescription object itself, all plain fields with getters and
 * setters.
 */
package com.calderio.qbzy.bean;

/**
 * 名医验方
 */
public class FamousDoctor {
    private String doctorName;
    /**
     * A name string stored apart from yPrescription; nothing here keeps the two in step.
     */
    private String prescriptionName;
    private String doctorIntro;
    private String doctorExplain;
    /**
     * Accessors are named getYPrescription and setYPrescription, as in ChineseMedicine.
     */
    private Prescription yPrescription;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }

    public String getDoctorExplain() {
        return doctorExplain;
    }

    public void setDoctorExplain(String doctorExplain) {
        this.doctorExplain = doctorExplain;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this entry.
     */
    public Prescription getYPrescription() {
        return yPrescription;
    }

    public void setYPrescription(Prescription yPrescription) {
        this.yPrescription = yPrescription;
    }
}
