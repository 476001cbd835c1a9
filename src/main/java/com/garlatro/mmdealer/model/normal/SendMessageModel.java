package com.garlatro.mmdealer.model.normal;

public class SendMessageModel {

    /**
     * registered : 0 //返回码[0 > 当前用户未注册，2 > 系统错误，1 注册成功，3 > 当前用户已注册，4 > 当前用户已登录，不进行注册]
     */

    private int registered;

    /**
     * An unset field reads 0, the same as "not registered".
     */
    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }
}
