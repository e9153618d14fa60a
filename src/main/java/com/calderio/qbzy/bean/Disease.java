/*
 * Holds a disease's id and name and can be passed between Android components as a Parcelable,
 * writing and reading the two strings in one fixed order.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 疾病
 */
public class Disease implements Parcelable {
    private String id;
    private String diseaseName;

    public Disease() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before diseaseName to match the reads in the Parcel constructor; if one
        // side changed its order, the two values would come back swapped.
        dest.writeString(this.id);
        dest.writeString(this.diseaseName);
    }

    protected Disease(Parcel in) {
        this.id = in.readString();
        this.diseaseName = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds a Disease from a parcel.
     */
    public static final Parcelable.Creator<Disease> CREATOR = new Parcelable.Creator<Disease>() {
        @Override
        public Disease createFromParcel(Parcel source) {
            return new Disease(source);
        }

        @Override
        public Disease[] newArray(int size) {
            return new Disease[size];
        }
    };
}
