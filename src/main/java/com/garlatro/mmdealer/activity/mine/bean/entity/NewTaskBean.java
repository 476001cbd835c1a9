/*
 * Plain data holder for one task entry, with title, completion flag, type, description and amount
 * text. The three-argument constructor fills only title, status and type, so descr and
 * amount_completed stay null until they are set.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

/**
 * 麦豆任务：status 为是否已完成
 */
public class NewTaskBean {
    private String title;
    private boolean status;
    private String type;
    private String descr;
    private String amount_completed;

    public NewTaskBean() {
    }

    public NewTaskBean(String title, boolean status, String type) {
        this.title = title;
        this.status = status;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getAmount_completed() {
        return amount_completed;
    }

    public void setAmount_completed(String amount_completed) {
        this.amount_completed = amount_completed;
    }
}
