/*
 * Carries three counts of the day's patients (new, prescribed and returning), each a plain int
 * that stays 0 until its setter runs.
 */
package com.calderio.qbzy.bean;

public class TodayPatientInfo {
    private int todayNew;
    private int todayPrescribe;
    private int todayReturn;

    public int getTodayNew() {
        return todayNew;
    }

    public void setTodayNew(int todayNew) {
        this.todayNew = todayNew;
    }

    public int getTodayPrescribe() {
        return todayPrescribe;
    }

    public void setTodayPrescribe(int todayPrescribe) {
        this.todayPrescribe = todayPrescribe;
    }

    public int getTodayReturn() {
        return todayReturn;
    }

    public void setTodayReturn(int todayReturn) {
        this.todayReturn = todayReturn;
    }


}
