/*
 * Holds a sign-in calendar snapshot: today's reward, the total and consecutive sign-in counts,
 * whether today is signed, and the month's SignInCalendarBean entries. All of it is filled and
 * read through plain accessors with no validation between the fields.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

import java.util.List;

public class SignInCalendarEntity {
    private int maibeans; //今日签到赠送金币

    private int sign_number; //签到次数

    /**
     * Defaults to false, so an instance that has not been filled reads as not signed.
     */
    private boolean sign_status; //签到状态

    private int continuous_days;//连续签到次数

    /**
     * Null until setMaibeans_arr is called. The list reference is kept as passed, so callers must
     * check for null before iterating.
     */
    private List<SignInCalendarBean> maibeans_arr; //本月签到集合

    public int getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(int maibeans) {
        this.maibeans = maibeans;
    }

    public int getSign_number() {
        return sign_number;
    }

    public void setSign_number(int sign_number) {
        this.sign_number = sign_number;
    }

    public boolean isSign_status() {
        return sign_status;
    }

    public void setSign_status(boolean sign_status) {
        this.sign_status = sign_status;
    }

    public int getContinuous_days() {
        return continuous_days;
    }

    public void setContinuous_days(int continuous_days) {
        this.continuous_days = continuous_days;
    }

    public List<SignInCalendarBean> getMaibeans_arr() {
        return maibeans_arr;
    }

    public void setMaibeans_arr(List<SignInCalendarBean> maibeans_arr) {
        this.maibeans_arr = maibeans_arr;
    }
}
