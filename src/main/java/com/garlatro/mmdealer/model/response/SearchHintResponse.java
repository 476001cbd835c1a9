/*
 * Wraps one text value with a getter and a setter that store it unchanged.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 搜索框提示文字
 */
public class SearchHintResponse {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
