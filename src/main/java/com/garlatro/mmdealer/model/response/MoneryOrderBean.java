package com.garlatro.mmdealer.model.response;

/**
 * 金融申请记录
 */
public class MoneryOrderBean {
    private String order_id;
    private String name;
    private String mobile;
    private String loan_product;
    private String loan_type;
    private String amount;
    private String remark;
    private int status;
    private long create_time;
    private long execution_time;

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

    public String getLoan_product() {
        return loan_product;
    }

    public void setLoan_product(String loan_product) {
        this.loan_product = loan_product;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public void setLoan_type(String loan_type) {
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getExecution_time() {
        return execution_time;
    }

    public void setExecution_time(long execution_time) {
        this.execution_time = execution_time;
    }
}
