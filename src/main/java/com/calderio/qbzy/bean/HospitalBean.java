/*
 * Holds only a hospital's markup ratio, as a whole number.
 */
package com.calderio.qbzy.bean;

/**
 * 医院
 */
public class HospitalBean {
    private int upwardPercent;    //加成比例

    public int getUpwardPercent() {
        return upwardPercent;
    }

    public void setUpwardPercent(int upwardPercent) {
        this.upwardPercent = upwardPercent;
    }
}
