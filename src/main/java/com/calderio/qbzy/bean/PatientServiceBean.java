/*
 * Holds two int counters with plain getters and setters; both read 0 until set and nothing checks
 * for negative values.
 */
package com.calderio.qbzy.bean;

public class PatientServiceBean {

    private int pictureConsultCount;
    /**
     * An int like the count above; no unit is given here, so callers must agree on one.
     */
    private int callConsultTime;

    public int getPictureConsultCount() {
        return pictureConsultCount;
    }

    public void setPictureConsultCount(int pictureConsultCount) {
        this.pictureConsultCount = pictureConsultCount;
    }

    public int getCallConsultTime() {
        return callConsultTime;
    }

    public void setCallConsultTime(int callConsultTime) {
        this.callConsultTime = callConsultTime;
    }
}
