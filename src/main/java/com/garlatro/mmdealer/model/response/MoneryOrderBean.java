/*
 * Holds one finance application record as plain private fields, each with a getter that returns it
 * and a setter that stores its argument unchanged. No method validates, converts or copies
 * anything, so null strings pass straight through and the int fields read 0 until set.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 金融申请记录
 */
public class MoneryOrderBean {
    private String order_id;
    private String name;
    private String mobile;
    private int loan_product;
    private int loan_type;
    /**
     * The amount is kept as text, so no parsing or rounding happens in this class and any numeric
     * handling is left to whoever reads it.
     */
    private String amount;
    private String remark;
    /**
     * An int field defaults to 0, so a record whose status was never set reads the same as one set
     * to 0.
     */
    private int status;
    private String create_time;
    private String execution_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLoan_product() {
        return loan_product;
    }

    public void setLoan_product(int loan_product) {
        this.loan_product = loan_product;
    }

    public int getLoan_type() {
        return loan_type;
    }

    public void setLoan_type(int loan_type) {
        this.loan_type = loan_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExecution_time() {
        return execution_time;
    }

    public void setExecution_time(String execution_time) {
        this.execution_time = execution_time;
    }
}
