/*
 * Plain bean with a single url string, read and written through its getter and setter.
 */
package com.garlatro.mmdealer.activity.compact.entity;

/**
 * 合同签署页地址
 */
public class ExtsignEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
