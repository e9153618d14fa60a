/*
 * Describes one header menu item of the patient list. The title, icon resource id and status code
 * are fixed when it is built, and the count can be updated later.
 */
package com.calderio.qbzy.bean;

/**
 * 患者列表头部菜单项。status: 0 今日新增, 1 今日复诊, 2 今日处方
 */
public class PatientMenuEntity {
    private String menuTitle;
    private int menuIconRes;
    private int status;
    private int num;

    public PatientMenuEntity(String menuTitle, int menuIconRes, int status) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
        this.status = status;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
