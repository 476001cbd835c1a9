/*
 * Holds two forms of payment parameters side by side: one as a single string, the other as a
 * nested object.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 下单结果：postdata 为支付宝参数，weixpaydata 为微信支付参数
 */
public class PayResultResponse {
    private String postdata;
    /**
     * Stays null until set; nothing here requires either field to be filled.
     */
    private Weixpaydata weixpaydata;

    public String getPostdata() {
        return postdata;
    }

    public void setPostdata(String postdata) {
        this.postdata = postdata;
    }

    public Weixpaydata getWeixpaydata() {
        return weixpaydata;
    }

    public void setWeixpaydata(Weixpaydata weixpaydata) {
        this.weixpaydata = weixpaydata;
    }
}
