/*
 * Account holds one record of string fields plus a nested list of AccountItem entries, and it
 * moves between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * sequence, and CREATOR.createFromParcel reads them back in that same sequence before passing them
 * to the full-argument constructor. Those three places must change together. The no-argument
 * constructor leaves every field null for callers that fill the public fields directly.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Account implements Parcelable {

    public String checkResult;
    public String checkResultTxt;
    public String createTime;
    public String createTimeBegan;
    public String createTimeEnd;
    public String id;
    public String idCard;
    public String idcardCheck;
    public String imageUrl;
    public String isRegisrered;
    /**
     * Nested entries are parceled with writeList and restored as an ArrayList through the
     * AccountItem class loader, so an empty list comes back empty and a null list comes back null.
     */
    public List<AccountItem> list;
    public String name;
    public String relation;
    public String relationCheck;
    public String relationTxt;
    public String remark;
    public String userIdCard;
    public String userName;

    public Account() {

    }

    /**
     * The argument order matches the read order in CREATOR. Every parameter except list is a
     * String, so swapping two adjacent String arguments still compiles but silently moves values
     * between fields.
     */
    public Account(String checkResult, String checkResultTxt, String createTime, String createTimeBegan, String createTimeEnd, String id, String idCard, String idcardCheck, String imageUrl, String isRegisrered, List<AccountItem> list, String name, String relation, String relationCheck, String relationTxt, String remark, String userIdCard, String userName) {
        this.checkResult = checkResult;
        this.checkResultTxt = checkResultTxt;
        this.createTime = createTime;
        this.createTimeBegan = createTimeBegan;
        this.createTimeEnd = createTimeEnd;
        this.id = id;
        this.idCard = idCard;
        this.idcardCheck = idcardCheck;
        this.imageUrl = imageUrl;
        this.isRegisrered = isRegisrered;
        this.list = list;
        this.name = name;
        this.relation = relation;
        this.relationCheck = relationCheck;
        this.relationTxt = relationTxt;
        this.remark = remark;
        this.userIdCard = userIdCard;
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, including the list. The list's text comes from
        // List.toString and so from each AccountItem.toString, and null fields print as null.
        return "Account{" +
                "checkResult='" + checkResult + '\'' +
                ", checkResultTxt='" + checkResultTxt + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createTimeBegan='" + createTimeBegan + '\'' +
                ", createTimeEnd='" + createTimeEnd + '\'' +
                ", id='" + id + '\'' +
                ", idCard='" + idCard + '\'' +
                ", idcardCheck='" + idcardCheck + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isRegisrered='" + isRegisrered + '\'' +
                ", list='" + list + '\'' +
                ", name='" + name + '\'' +
                ", relation='" + relation + '\'' +
                ", relationCheck='" + relationCheck + '\'' +
                ", relationTxt='" + relationTxt + '\'' +
                ", remark='" + remark + '\'' +
                ", userIdCard='" + userIdCard + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel stores no field names, so the reader recovers each value only by its position.
        // Inserting, removing or reordering a write here without the same change in
        // createFromParcel shifts every later field.
        parcel.writeString(checkResult);
        parcel.writeString(checkResultTxt);
        parcel.writeString(createTime);
        parcel.writeString(createTimeBegan);
        parcel.writeString(createTimeEnd);
        parcel.writeString(id);
        parcel.writeString(idCard);
        parcel.writeString(idcardCheck);
        parcel.writeString(imageUrl);
        parcel.writeString(isRegisrered);
        // writeList tags each element with its type, so each AccountItem is written by class name
        // followed by its own writeToParcel.
        parcel.writeList(list);
        parcel.writeString(name);
        parcel.writeString(relation);
        parcel.writeString(relationCheck);
        parcel.writeString(relationTxt);
        parcel.writeString(remark);
        parcel.writeString(userIdCard);
        parcel.writeString(userName);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            String checkResult = in.readString();
            String checkResultTxt = in.readString();
            String createTime = in.readString();
            String createTimeBegan = in.readString();
            String createTimeEnd = in.readString();
            String id = in.readString();
            String idCard = in.readString();
            String idcardCheck = in.readString();
            String imageUrl = in.readString();
            String isRegisrered = in.readString();
            // The class loader lets the Parcel find AccountItem's CREATOR for each element. The
            // result is a raw ArrayList assigned unchecked to List<AccountItem>.
            List<AccountItem> list = in.readArrayList(AccountItem.class.getClassLoader());
            String name = in.readString();
            String relation = in.readString();
            String relationCheck = in.readString();
            String relationTxt = in.readString();
            String remark = in.readString();
            String userIdCard = in.readString();
            String userName = in.readString();
            return new Account(checkResult,checkResultTxt,createTime,createTimeBegan,createTimeEnd,id,idCard,idcardCheck,imageUrl,isRegisrered,list,name,relation,relationCheck,relationTxt,remark,userIdCard,userName);
        }

        @Override
        public Account[] newArray(int size) {
            // Parcel calls this when it reads arrays of Account, and every slot starts null.
            return new Account[size];
        }
    };
}
