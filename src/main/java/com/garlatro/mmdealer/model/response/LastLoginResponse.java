/*
 * Time and place of the previous sign-in, stored as a long and a string.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 上次登录的时间和地点
 */
public class LastLoginResponse {
    /**
     * A long, so the value keeps its full range; the unit is not fixed here.
     */
    private long last_login_time;
    private String last_login_location;

    public long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLast_login_location() {
        return last_login_location;
    }

    public void setLast_login_location(String last_login_location) {
        this.last_login_location = last_login_location;
    }
}
