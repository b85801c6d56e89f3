/*
 * FamilyPersonBean is a Parcelable holding four strings. The write and read sides pair by
 * position: they write and read the fields in one fixed order and pass them into the four-argument
 * constructor.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyPersonBean implements Parcelable{
    public String userId;
    public String idCard;
    public String name;
    public String relation; 

    /**
     * Fields stay null until they are set directly.
     */
    public FamilyPersonBean() {
        super();
    }

    public FamilyPersonBean(String userId, String idCard, String name, String relation) {
        this.userId = userId;
        this.idCard = idCard;
        this.name = name;
        this.relation = relation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order in step with createFromParcel. The parcel holds no field names, so
        // swapping the first two writes would, for example, put idCard into userId on the reading
        // side.
        parcel.writeString(userId);
        parcel.writeString(idCard);
        parcel.writeString(name);
        parcel.writeString(relation);
    }

    public static final Creator<FamilyPersonBean> CREATOR = new Creator<FamilyPersonBean>() {
        @Override
        public FamilyPersonBean createFromParcel(Parcel in) {
            String userId = in.readString();
            String idCard = in.readString();
            String name = in.readString();
            String relation = in.readString();
            return new FamilyPersonBean(userId,idCard,name,relation);
        }

        @Override
        public FamilyPersonBean[] newArray(int size) {
            return new FamilyPersonBean[size];
        }
    };
}
