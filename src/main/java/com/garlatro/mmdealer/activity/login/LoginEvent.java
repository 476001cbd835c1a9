/*
 * Mutable event holding a message and an untyped payload; the fragments here receive it over
 * EventBus and hand it to DensityUtil.
 */
package com.garlatro.mmdealer.activity.login;

public class LoginEvent {

    private String message;
    private Object data;

    public LoginEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
