/*
 * Holds one newbie-task record: amount_completed and obtained_maibeans as Strings and
 * completed_status as a boolean, each exposed through a plain getter and setter.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

public class NewbieTaskEntity {

    private String amount_completed;

    private String obtained_maibeans;

    /**
     * The boolean's getter uses the is prefix, so it is read as isCompleted_status. It stays false
     * until set.
     */
    private boolean completed_status;

    public String getAmount_completed() {
        return amount_completed;
    }

    public void setAmount_completed(String amount_completed) {
        this.amount_completed = amount_completed;
    }

    public String getObtained_maibeans() {
        return obtained_maibeans;
    }

    public void setObtained_maibeans(String obtained_maibeans) {
        this.obtained_maibeans = obtained_maibeans;
    }

    public boolean isCompleted_status() {
        return completed_status;
    }

    public void setCompleted_status(boolean completed_status) {
        this.completed_status = completed_status;
    }
}
