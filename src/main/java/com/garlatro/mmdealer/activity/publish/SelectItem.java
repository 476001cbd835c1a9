/*
 * Mutable holder for a title and two integers, status and count, all set by the constructor and
 * changeable through setters; the shown code gives no meaning or range to either number.
 */
package com.garlatro.mmdealer.activity.publish;

public class SelectItem {
    private String title;
    private int status;
    private int count;

    public SelectItem(String title,int status,int count){
        this.title=title;
        this.status=status;
        this.count=count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
