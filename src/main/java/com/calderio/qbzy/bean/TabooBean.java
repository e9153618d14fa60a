/*
 * Pairs a text label with a selected flag so that a choice can be shown, toggled and passed
 * between Android components through a Parcel.
 */
package com.calderio.qbzy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TabooBean implements Parcelable {
    private String text;
    private boolean isSelected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Despite its name, this setter writes the isSelected field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TabooBean(String text, boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // A Parcel has no boolean write here, so the flag is written as a byte: 1 for true and 0
        // for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public TabooBean() {
    }

    protected TabooBean(Parcel in) {
        this.text = in.readString();
        // Any nonzero byte reads back as true. This read must stay after the text read to match
        // the order in writeToParcel.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TabooBean> CREATOR = new Parcelable.Creator<TabooBean>() {
        @Override
        public TabooBean createFromParcel(Parcel source) {
            return new TabooBean(source);
        }

        @Override
        public TabooBean[] newArray(int size) {
            return new TabooBean[size];
        }
    };
}
