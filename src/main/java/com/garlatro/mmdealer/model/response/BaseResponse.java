/*
 * Generic envelope around any payload type T, with no logic of its own; callers read the status
 * before trusting the data.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 服务器返回的外层数据：status 为 200 时成功，info 为提示文字，data 为业务数据
 */
public class BaseResponse<T> {
    private int status;
    private String info;
    /**
     * Stays null until set; its type is fixed by T.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
