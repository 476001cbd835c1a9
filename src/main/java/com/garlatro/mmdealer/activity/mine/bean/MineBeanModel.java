/*
 * Plain mutable holder for a title, an int operators value, a quantity kept as text and a long
 * ctime. Setters do no validation, so the strings stay null and the numbers zero until set.
 */
package com.garlatro.mmdealer.activity.mine.bean;

public class MineBeanModel {

    private String title;
    private int operators;
    private String quantity;
    private long ctime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
