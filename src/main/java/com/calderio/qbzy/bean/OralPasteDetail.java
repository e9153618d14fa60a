/*
 * Repeats the fields of OralPaste and adds a Prescription reference and an expand flag; it neither
 * extends nor converts from OralPaste, so the two types are filled separately.
 */
package com.calderio.qbzy.bean;

public class OralPasteDetail {

    // 药膏详情属性
    private String id;
    private String oralName;
    private String oralEffect;
    private String oralTreat;
    private String firstType;
    private String secondType;
    private String hotFlag;
    private String delFlag;
    private long createDate;

    // 药膏的处方
    private Prescription yPrescription;

    /**
     * Starts false on every new instance and changes only through setExpand; it is independent of
     * the other fields.
     */
    private boolean isExpand = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Prescription getyPrescription() {
        return yPrescription;
    }

    public void setyPrescription(Prescription yPrescription) {
        this.yPrescription = yPrescription;
    }


    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Overwrites the flag outright; toggling means calling setExpand(!isExpand()).
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getOralName() {
        return oralName;
    }

    public void setOralName(String oralName) {
        this.oralName = oralName;
    }

    public String getOralEffect() {
        return oralEffect;
    }

    public void setOralEffect(String oralEffect) {
        this.oralEffect = oralEffect;
    }

    public String getOralTreat() {
        return oralTreat;
    }

    public void setOralTreat(String oralTreat) {
        this.oralTreat = oralTreat;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
