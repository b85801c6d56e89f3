/*
 * Mutable holder of six public strings with no methods; every field is null until a caller sets
 * it.
 */
package com.iflytek.hbipsp.domain;

/**
 * 违章查询消息对象
 *
 */
public class MsgQueryItemBO {
    public String type;
    public String id;
    public String carType;
    public String carTypeTxt;
    //车牌号码
    public String accountNum;
    //车架六位
    public String vin;
}
