/*
 * Serializable holder of twenty-one public string fields with no methods; every field is null
 * until set.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

public class RepaymentVO implements Serializable {
    public String OBJECTID;
    public String ZGXM; //个人姓名
    public String ZXDM;
    public String DKGRZH;
    public String YHDKLX;
    public String YHLX;
    public String YHBJ;
    /**
     * Rate, amounts and dates are all strings, so any arithmetic or date comparison must parse
     * them and handle null.
     */
    public String DKLL; //贷款利率
    public String DKYHBJ;
    //    还款信息
    public String HQBJ;
    public String HKBJ; //还款本金
    public String HKLX; //还款利息
    public String HKJE; //还款金额
    public String HTH; //合同号
    public String JZRQ; //记账时间
    public String GXKCJSJ;
    public String HKCZFS;
    public String BCHKYS;
    public String GXKGXSJ; //更新时间
    public String PZH;
    public String XH;
}
