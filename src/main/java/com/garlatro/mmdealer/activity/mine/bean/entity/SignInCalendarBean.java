/*
 * Holds one day of the sign-in calendar as three plain values that are set and read only through
 * accessors. No field is checked or derived, so nums stays a string and callers must parse it
 * themselves if they need a number.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

/**
 * 签到日历的一天：nums 为可得麦豆数，status 为是否已签到
 */
public class SignInCalendarBean {
    private String title;
    private String nums;
    /**
     * Defaults to false, so a freshly built day reads as not signed in until setStatus(true) is
     * called.
     */
    private boolean status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
