/*
 * Bank name and validation flag of a card, stored as given; validated defaults to false.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 提现银行卡信息
 */
public class BankInfoEntity {
    private String bankName;
    private boolean validated;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }
}
