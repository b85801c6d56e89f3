/*
 * Serializable holder whose public String fields, named by upper-case keys such as OBJECTID, ZGXM
 * and DFJE, carry one detail record. Every value stays a String whether it looks numeric or not,
 * and nothing is parsed or checked, so any conversion is up to the caller.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

public class AccumulationFundDetailBO implements Serializable {
    public String OBJECTID;

    public String ZGXM;

    public String ZGIDH;

    public String GZRQ;

    public String ZGGJJZH;

    public String XB;

    public String DWMC;

    public String JZLX;

    public String JZRQ;

    public String CZLX;

    public String DFJE;

    public String YE;

    public String DYKYJDYHS;

    public String ZMFSRQ;

    public String KMBM;

    public String ZQBJ;

    public String SZYH;

    public String YHZH;

    public String ZYXX;

    public String JFJE;

    public String LJLX;
    public String HJZQJE;
    public String FWXX;
    public String ZQYY;
    public String ZMXH;
    public String JXJS;
    public String GXKCJSJ;
    public String GXKGXSJ;
    public String ZXDM;
    public String ZQLX;
    public String DNJJBF;
}
