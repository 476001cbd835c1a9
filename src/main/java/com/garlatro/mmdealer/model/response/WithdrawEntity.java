/*
 * Groups an AlipayInfoBean and a BankInfoBean. Each is null until its own setter runs, and setting
 * one leaves the other untouched, so readers must null-check both.
 */
package com.garlatro.mmdealer.model.response;

public class WithdrawEntity {

    private AlipayInfoBean alipay_info;
    private BankInfoBean bank_info;

    public AlipayInfoBean getAlipay_info() {
        return alipay_info;
    }

    public void setAlipay_info(AlipayInfoBean alipay_info) {
        this.alipay_info = alipay_info;
    }

    public BankInfoBean getBank_info() {
        return bank_info;
    }

    public void setBank_info(BankInfoBean bank_info) {
        this.bank_info = bank_info;
    }

}
