/*
 * Wraps the patient list from the interface in one field of PatientBean items.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 患者列表
 */
public class PatientList {
    private List<PatientBean> patientList;

    public List<PatientBean> getPatientList() {
        return patientList;
    }

    public void setPatientList(List<PatientBean> patientList) {
        this.patientList = patientList;
    }
}
