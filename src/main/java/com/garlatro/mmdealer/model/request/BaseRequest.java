/*
 * Common uid and token part of request objects, with Parcel read and write helpers that subclasses
 * can chain to.
 */
package com.garlatro.mmdealer.model.request;

import android.os.Parcel;

import java.io.Serializable;

/**
 * 请求参数的公共部分：登录用户的 uid 和 token
 */
public class BaseRequest implements Serializable {
    /**
     * A fixed value keeps serialized requests readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String token;

    public BaseRequest() {
    }

    /**
     * 子类的 Parcel 构造先调用此构造，顺序与 writeToParcel 一致
     */
    protected BaseRequest(Parcel in) {
        uid = in.readString();
        token = in.readString();
    }

    /**
     * Writes uid before token, the order the Parcel constructor reads them in; a subclass should
     * call this before writing its own fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(token);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
