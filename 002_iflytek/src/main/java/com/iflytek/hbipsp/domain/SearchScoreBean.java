/*
 * Parcelable score record with four public strings. writeToParcel writes XM, ZKZH, KC and CJ in
 * that order, and CREATOR reads them back in the same order and passes them to the four-argument
 * constructor.
 */
package com.iflytek.hbipsp.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询成绩
 */
public class SearchScoreBean implements Parcelable {
    public String XM;//姓名
    public String ZKZH; //准考证
    public String KC;//科目
    public String CJ;//成绩
    public static final Creator<SearchScoreBean> CREATOR = new Creator<SearchScoreBean>() {
        @Override
        public SearchScoreBean createFromParcel(Parcel in) {
            // These reads must match the write order in writeToParcel; since all four values are
            // strings, a swap would still compile and quietly put values in the wrong fields.
            String XM = in.readString();
            String ZKZH = in.readString();
            String KC = in.readString();
            String CJ = in.readString();
            return new SearchScoreBean(XM, ZKZH, KC, CJ);
        }

        @Override
        public SearchScoreBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SearchScoreBean[size];
        }
    };

    public SearchScoreBean() {
    }

    public SearchScoreBean(String XM, String ZKZH, String KC, String CJ) {
        this.XM = XM;
        this.ZKZH = ZKZH;
        this.KC = KC;
        this.CJ = CJ;
    }

    @Override
    public String toString() {
        // Nulls print as text, so a bean with only XM set to a gives SearchScoreBean{XM='a',
        // ZKZH='null', KC='null', CJ='null'}.
        return "SearchScoreBean{" +
                "XM='" + XM + '\'' +
                ", ZKZH='" + ZKZH + '\'' +
                ", KC='" + KC + '\'' +
                ", CJ='" + CJ + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(XM);
        out.writeString(ZKZH);
        out.writeString(KC);
        out.writeString(CJ);
    }
}
