/*
 * Carries one bank card record as four strings: holder name, card number, bank name and branch;
 * each setter stores its argument unchanged and each getter returns it as stored.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 银行卡账号信息
 */
public class BankInfoBean {
    private String payment_name;    // 持卡人姓名
    private String payment_num;     // 银行卡号
    private String bank_name;       // 银行卡名称
    /**
     * Like the other three fields, stays null until its setter is called; no setter trims, checks
     * or links one field to another.
     */
    private String subbranch;       // 支行

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_num() {
        return payment_num;
    }

    public void setPayment_num(String payment_num) {
        this.payment_num = payment_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }
}
