/*
 * A text/value pair that can travel in a Parcel, for example in Intent extras. writeToParcel
 * writes text then value, and CREATOR reads them back in that order into a new instance.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 与账户主人的关系：text 为显示名称，value 为关系代码
 */
public class Relationship implements Parcelable {
    /**
     * Public fields, and either may be null; writeString and readString carry null through.
     */
    public String text;
    public String value;

    public Relationship() {
    }

    public Relationship(String text, String value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order text, value must match the reads in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
        parcel.writeString(value);
    }

    public static final Parcelable.Creator<Relationship> CREATOR = new Parcelable.Creator<Relationship>() {
        @Override
        public Relationship createFromParcel(Parcel in) {
            // The read order mirrors the write order; swapping these two reads would exchange text
            // and value.
            String text = in.readString();
            String value = in.readString();
            return new Relationship(text, value);
        }

        @Override
        public Relationship[] newArray(int size) {
            return new Relationship[size];
        }
    };
}
