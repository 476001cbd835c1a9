/*
 * Carries a payment order's id and payment type in a plain holder whose setters store values
 * unchanged.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 支付订单
 */
public class PayOrderInfo {
    private String order_id;
    /**
     * Reads 0 until its setter runs.
     */
    private int payment_type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }
}
