/*
 * Holds an Alipay account's holder name and account number as plain strings; each setter stores
 * its argument as given and each getter returns it, with no checks or conversion.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 支付宝账号信息
 */
public class AlipayInfoBean {
    private String payment_name;    // 支付宝姓名
    private String payment_num;     // 支付宝账号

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
}
