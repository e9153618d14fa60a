/*
 * Holds one symptom entry under a disease: its own id, the diseaseId it belongs to, nested Disease
 * and Prescription objects, and text for the symptom's name, features and treatment and the
 * prescription's name and use. It is a plain holder with a getter and setter per field and no
 * logic. Every field starts as null.
 */
package com.calderio.qbzy.bean;

public class ChineseMedicine {
    private String id;
    private String diseaseId;
    private Disease yDisease;
    private Prescription yPrescription;
    private String symptomName;
    private String symptomFeature;
    private String symptomTreatment;
    /**
     * prescriptionName and prescriptionUse are plain strings held apart from the yPrescription
     * object, and nothing here keeps them in step.
     */
    private String prescriptionName;
    private String prescriptionUse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public Disease getYDisease() {
        return yDisease;
    }

    public void setYDisease(Disease yDisease) {
        this.yDisease = yDisease;
    }

    public Prescription getYPrescription() {
        return yPrescription;
    }

    public void setYPrescription(Prescription yPrescription) {
        this.yPrescription = yPrescription;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public String getSymptomFeature() {
        return symptomFeature;
    }

    public void setSymptomFeature(String symptomFeature) {
        this.symptomFeature = symptomFeature;
    }

    public String getSymptomTreatment() {
        return symptomTreatment;
    }

    public void setSymptomTreatment(String symptomTreatment) {
        this.symptomTreatment = symptomTreatment;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getPrescriptionUse() {
        return prescriptionUse;
    }

    public void setPrescriptionUse(String prescriptionUse) {
        this.prescriptionUse = prescriptionUse;
    }
}
