/*
 * Pairs a dosage form name, fixed when the object is built, with a checked flag that starts false
 * and can be changed.
 */
package com.calderio.qbzy.bean;

/**
 * 剂型选项
 */
public class DosageForm {
    private String name;
    private boolean isChecked;

    public DosageForm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
