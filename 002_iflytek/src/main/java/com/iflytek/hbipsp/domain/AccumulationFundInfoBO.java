/*
 * Serializable record of public upper-case String fields. None is parsed or checked, and each
 * stays null until assigned.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 公积金
 *
 */
public class AccumulationFundInfoBO implements Serializable {
    public String GRGJJZH;
    public String GMSFHM;
    public String GRYJJE;
    public String ZGXM;
    public String DWYJJE;
    public String LJSC;

    public String LXDH;//联系电话
    public String DWZH;

    public String SBYGZ;

    public String GZE;
    public String XCYJRQ;

    public String DWMC;
}
