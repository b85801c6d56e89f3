/*
 * FamilyPersonBean2 has the same four-string shape as FamilyPersonBean but stores its first value
 * under id. It is parceled by writing id, idCard, name and relation in that order, and it is read
 * back in the same order through the four-argument constructor.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyPersonBean2 implements Parcelable {
    public String id ;
    public String idCard ;
    public String name ;
    public String relation ;

    public FamilyPersonBean2() {
        super();
    }

    /**
     * The first parameter is named userId but is stored in id. As a result, the local userId in
     * createFromParcel also ends up in id.
     */
    public FamilyPersonBean2(String userId, String idCard, String name, String relation) {
        this.id = userId;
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
        // Position, not name, links each write here to its read in createFromParcel.
        parcel.writeString(id);
        parcel.writeString(idCard);
        parcel.writeString(name);
        parcel.writeString(relation);
    }

    public static final Parcelable.Creator<FamilyPersonBean2> CREATOR = new Parcelable.Creator<FamilyPersonBean2>() {
        @Override
        public FamilyPersonBean2 createFromParcel(Parcel in) {
            String userId = in.readString();
            String idCard = in.readString();
            String name = in.readString();
            String relation = in.readString();
            return new FamilyPersonBean2(userId,idCard,name,relation);
        }

        @Override
        public FamilyPersonBean2[] newArray(int size) {
            return new FamilyPersonBean2[size];
        }
    };
}
