/*
 * Serializable record whose public String fields, named by upper-case keys such as HTH, DKJE and
 * DKRQ, hold values as text with no parsing. Any conversion is left to the caller.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 公积金贷款信息
 *
 */
public class LoanBO implements Serializable {
    public String OBJECTID;

    public String GMSFHM;

    public String GJJDWZH;

    public String XM;

    public String DKGRZH;

    public String GJJGRZH;

    public String HTH;

    public String DWMC;

    public String ZY;

    public String DKJE;

    public String DKRQ;

    public String DKQX;

    public String DKYLL;

    public String DKYHBJ;

    public String WHLX;

    public String SZDKYH;

    public String WHBJ;

    public String YHZH;

    public String DWXZDM;

    public String YHDKLX;

    public String YHBS;

    public String KMBM;

    public String ZXDM;

    public String GXKCJSJ;

    public String GXKGXSJ;
}
