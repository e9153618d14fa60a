/*
 * Holds a doctor's call consultation settings: the price as a String and callConsultEffect as an
 * int, each with a plain getter and setter and no checks.
 */
package com.calderio.qbzy.bean;

/**
 * 医生服务bean
 */
public class DoctorServiceBean {
    private String callConsultPrice;
    private int callConsultEffect;

    public String getCallConsultPrice() {
        return callConsultPrice;
    }

    public void setCallConsultPrice(String callConsultPrice) {
        this.callConsultPrice = callConsultPrice;
    }

    public int getCallConsultEffect() {
        return callConsultEffect;
    }

    public void setCallConsultEffect(int callConsultEffect) {
        this.callConsultEffect = callConsultEffect;
    }
}
