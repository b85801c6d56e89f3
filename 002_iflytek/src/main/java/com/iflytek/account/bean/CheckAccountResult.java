/*
 * CheckAccountResult carries three strings as a Parcelable. writeToParcel writes them in order,
 * and CREATOR reads them back in that same order into the three-argument constructor.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckAccountResult implements Parcelable{
    public String data;
    public String flag;
    public String result;

    public CheckAccountResult() {
        super();
    }

    public CheckAccountResult(String data, String flag, String result) {
        this.data = data;
        this.flag = flag;
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in createFromParcel. readString gives back null for a
        // field written as null.
        parcel.writeString(data);
        parcel.writeString(flag);
        parcel.writeString(result);
    }

    public static final Parcelable.Creator<CheckAccountResult> CREATOR = new Parcelable.Creator<CheckAccountResult>() {
        @Override
        public CheckAccountResult createFromParcel(Parcel in) {
            String data = in.readString();
            String flag = in.readString();
            String result = in.readString();
            return new CheckAccountResult(data,flag,result);
        }

        @Override
        public CheckAccountResult[] newArray(int size) {
            // Parcel uses this to build typed CheckAccountResult arrays, and every slot starts
            // null.
            return new CheckAccountResult[size];
        }
    };
}
