/*
 * Flat record of twenty-three public string fields for one car entry, collected in MyCarBO's list;
 * with no methods, each field is null until set.
 */
package com.iflytek.hbipsp.domain;

/***************************************************************************
 *[车辆管理添加车结果】
 *
 *******************************************************************************/
public class MyCarListBO {
    public String relationId;
    public String id;
    public String carType;
    public String carTypeTxt;
    public String accountNum;
    public String payOrgName;
    public String payOrgId;
    public String vin;
    public String sfzh;
    public String groupName;
    public String payItemId;
    public String palItemName;
    public String modifyTimenull;
    /**
     * Counts and totals here, such as wztsAll, finesTotal and violationNum, are strings, so
     * arithmetic on them needs parsing and a null check first.
     */
    public String wztsAll;
    public String finesTotal;
    public String securityTotal0;
    public String cumTime;
    public String palItemUrl6;
    public String afterSix;
    public String checkResult;
    public String name;
    public String password;
    public String violationNum;
}
