/*
 * AccountItem is a flat record of twenty-three String fields that travels as a Parcelable, either
 * inside Account's list or on its own. writeToParcel and CREATOR.createFromParcel pair up by
 * position: the same twenty-three writeString and readString calls run in the same order and feed
 * the full-argument constructor. Because every field is a String, a mismatch in order raises no
 * compile error and no parcel error; the values simply land in the wrong fields.
 */
package com.iflytek.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountItem implements Parcelable {

    public String accountNum;
    public String afterSix;
    public String checkResult;
    public String cumTime;
    public String finesTotal;
    public String groupName;
    public String id;
    public String modifyTime;
    public String name;
    public String palItemName;
    public String palItemUrl;
    public String password;
    public String payItemId;
    public String payOrgId;
    public String payOrgName;
    public String relationId;
    public String securityTotal;
    public String sfzh;
    public String vin;
    public String carTypeTxt;
    public String carType;
    public String violationNum;
    public String username;

    /**
     * Every field stays null, for code that sets the public fields one by one.
     */
    public AccountItem() {

    }

    /**
     * The twenty-three String parameters follow the order of the fields and of the reads in
     * createFromParcel. Because all the types are identical, the compiler cannot catch transposed
     * arguments.
     */
    public AccountItem(String accountNum, String afterSix, String checkResult, String cumTime, String finesTotal, String groupName,
                       String id, String modifyTime, String name, String palItemName, String palItemUrl, String password, String payItemId,
                       String payOrgId, String payOrgName, String relationId, String securityTotal, String sfzh, String vin, String carTypeTxt,
                       String carType, String violationNum, String username) {
        this.accountNum = accountNum;
        this.afterSix = afterSix;
        this.checkResult = checkResult;
        this.cumTime = cumTime;
        this.finesTotal = finesTotal;
        this.groupName = groupName;
        this.id = id;
        this.modifyTime = modifyTime;
        this.name = name;
        this.palItemName = palItemName;
        this.palItemUrl = palItemUrl;
        this.password = password;
        this.payItemId = payItemId;
        this.payOrgId = payOrgId;
        this.payOrgName = payOrgName;
        this.relationId = relationId;
        this.securityTotal = securityTotal;
        this.sfzh = sfzh;
        this.vin = vin;
        this.carTypeTxt = carTypeTxt;
        this.carType = carType;
        this.violationNum = violationNum;
        this.username = username;
    }

    @Override
    public String toString() {
        // This text is what Account.toString shows for each list element. Every field appears in
        // declaration order, and null fields print as null.
        return "AccountItem{" +
                "accountNum='" + accountNum + '\'' +
                ", afterSix='" + afterSix + '\'' +
                ", checkResult='" + checkResult + '\'' +
                ", cumTime='" + cumTime + '\'' +
                ", finesTotal='" + finesTotal + '\'' +
                ", groupName='" + groupName + '\'' +
                ", id='" + id + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", name='" + name + '\'' +
                ", palItemName='" + palItemName + '\'' +
                ", palItemUrl='" + palItemUrl + '\'' +
                ", password='" + password + '\'' +
                ", payItemId='" + payItemId + '\'' +
                ", payOrgId='" + payOrgId + '\'' +
                ", payOrgName='" + payOrgName + '\'' +
                ", relationId='" + relationId + '\'' +
                ", securityTotal='" + securityTotal + '\'' +
                ", sfzh='" + sfzh + '\'' +
                ", vin='" + vin + '\'' +
                ", carTypeTxt='" + carTypeTxt + '\'' +
                ", carType='" + carType + '\'' +
                ", violationNum='" + violationNum + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the format itself, because createFromParcel reads by position. For
        // example, a new write added here between vin and carTypeTxt would make carTypeTxt receive
        // the new value. carType, violationNum and username would each then receive the value
        // meant for the field before them.
        parcel.writeString(accountNum);
        parcel.writeString(afterSix);
        parcel.writeString(checkResult);
        parcel.writeString(cumTime);
        parcel.writeString(finesTotal);
        parcel.writeString(groupName);
        parcel.writeString(id);
        parcel.writeString(modifyTime);
        parcel.writeString(name);
        parcel.writeString(palItemName);
        parcel.writeString(palItemUrl);
        parcel.writeString(password);
        parcel.writeString(payItemId);
        parcel.writeString(payOrgId);
        parcel.writeString(payOrgName);
        parcel.writeString(relationId);
        parcel.writeString(securityTotal);
        parcel.writeString(sfzh);
        parcel.writeString(vin);
        parcel.writeString(carTypeTxt);
        parcel.writeString(carType);
        parcel.writeString(violationNum);
        parcel.writeString(username);
    }

    public static final Creator<AccountItem> CREATOR = new Creator<AccountItem>() {
        @Override
        public AccountItem createFromParcel(Parcel in) {
            // readString returns null wherever null was written, so absent fields survive the
            // round trip as null rather than as empty strings.
            String accountNum = in.readString();
            String afterSix = in.readString();
            String checkResult = in.readString();
            String cumTime = in.readString();
            String finesTotal = in.readString();
            String groupName = in.readString();
            String id = in.readString();
            String modifyTime = in.readString();
            String name = in.readString();
            String palItemName = in.readString();
            String palItemUrl = in.readString();
            String password = in.readString();
            String payItemId = in.readString();
            String payOrgId = in.readString();
            String payOrgName = in.readString();
            String relationId = in.readString();
            String securityTotal = in.readString();
            String sfzh = in.readString();
            String vin = in.readString();
            String carTypeTxt = in.readString();
            String carType = in.readString();
            String violationNum = in.readString();
            String username = in.readString();
            // The arguments follow the same order as the reads above, which in turn mirror
            // writeToParcel.
            return new AccountItem(accountNum,afterSix,checkResult,cumTime,finesTotal,groupName,id,
                            modifyTime,name,palItemName,palItemUrl,password,payItemId,payOrgId,
                            payOrgName,relationId,securityTotal,sfzh,vin,carTypeTxt,carType,violationNum,username);
        }

        @Override
        public AccountItem[] newArray(int size) {
            // This lets Parcel build typed AccountItem arrays, and every entry starts null.
            return new AccountItem[size];
        }
    };
}
