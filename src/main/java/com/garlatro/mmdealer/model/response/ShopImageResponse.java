/*
 * Holds an upload's int status and resulting URL; status reads 0 and url null until their setters
 * run.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 店铺图片上传结果
 */
public class ShopImageResponse {
    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
