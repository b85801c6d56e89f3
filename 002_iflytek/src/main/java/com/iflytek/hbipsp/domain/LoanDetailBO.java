/*
 * Plain holder of six public String fields; totalMoney, loanDate and the rest stay text.
 */
package com.iflytek.hbipsp.domain;

/**
 * 贷款信息
 *
 */
public class LoanDetailBO {
    public String loanDate;
    public String totalMoney;
    public String deadline;
    public String refundMoney;
    public String notRefundMoney;
    public String companyName;
}
