/*
 * Holds nine values of one record through plain getters and setters, with no validation or derived
 * state; eight are Strings and createDate is a long.
 */
package com.calderio.qbzy.bean;

public class OralPaste {

    /**
     * Kept as a String, and the class does not override equals, so comparing two records by id
     * must compare these strings directly.
     */
    private String id;
    private String oralName;
    private String oralEffect;
    private String oralTreat;
    private String firstType;
    private String secondType;
    /**
     * hotFlag and delFlag are Strings, not booleans, so tests on them must compare text, and an
     * unset flag reads as null rather than false.
     */
    private String hotFlag;
    private String delFlag;
    /**
     * The only primitive field: it reads 0 until set, while the String fields read null.
     */
    private long createDate;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
