/*
 * Holds five Strings and exposes them through two interfaces: IndexableEntity, where firstLeter is
 * the value read and written as the index field, and Parcelable, where all five strings are
 * streamed in one fixed order. Equality follows patientId alone.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.yokeyword.indexablerv.IndexableEntity;

public class PatientBean implements IndexableEntity, Parcelable {

    private String firstLeter;
    private String patientId;
    private String patientRealname;
    private String patientTel;
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * getFieldIndexBy and setFieldIndexBy read and write firstLeter, the same field as
     * getFirstLeter and setFirstLeter, so a change through either pair shows in the other.
     */
    @Override
    public String getFieldIndexBy() {
        return firstLeter;
    }

    @Override
    public void setFieldIndexBy(String s) {
        firstLeter = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }

    public String getFirstLeter() {
        return firstLeter;
    }

    public void setFirstLeter(String firstLeter) {
        this.firstLeter = firstLeter;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientRealname() {
        return patientRealname;
    }

    public void setPatientRealname(String patientRealname) {
        this.patientRealname = patientRealname;
    }

    public String getPatientTel() {
        return patientTel;
    }

    public void setPatientTel(String patientTel) {
        this.patientTel = patientTel;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {
        @Override
        public PatientBean createFromParcel(Parcel source) {
            return new PatientBean(source);
        }

        @Override
        public PatientBean[] newArray(int size) {
            return new PatientBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings in the order the protected constructor reads them; adding or reordering
     * a field here without the same change below shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstLeter);
        dest.writeString(patientId);
        dest.writeString(patientRealname);
        dest.writeString(patientTel);
        dest.writeString(headImg);
    }

    public PatientBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; for example the third read fills
     * patientRealname because it was the third string written.
     */
    protected PatientBean(Parcel in) {
        this.firstLeter = in.readString();
        this.patientId = in.readString();
        this.patientRealname = in.readString();
        this.patientTel = in.readString();
        this.headImg = in.readString();
    }


    /**
     * Two patients are equal when their patientId matches; an unset id matches only an unset id.
     * hashCode is not overridden, so hash-based collections will not treat equal patients as the
     * same key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof PatientBean) {
            return TextUtils.equals(((PatientBean) obj).patientId, this.patientId);
        } else {
            return false;
        }
    }
}
