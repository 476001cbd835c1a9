/*
 * Pairs a certification value with a number of days.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 认证权限天数
 */
public class Permissionsdays {
    /**
     * Stored as a String, while LoginInfo keeps its certification as an int, so convert one side
     * before comparing.
     */
    private String certification;
    private int days;

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
