/*
 * Jump target data, built field by field or from a string map, that AdvInfoModel(OrderInfo) turns
 * into an ad slot.
 */
package com.garlatro.mmdealer.model.normal;

import java.util.Map;

/**
 * 推送或网页链接带来的跳转信息：order_type 为跳转类型（im/sell/buy/shop/web），order_id 为目标 id
 */
public class OrderInfo {
    private String order_type;
    private String order_id;
    private String title;
    /**
     * Used as the web address when order_type is web; AdvInfoModel ignores it for any other type.
     */
    private String value;

    public OrderInfo() {
    }

    public OrderInfo(Map<String, String> params) {
        // Keys are matched exactly, so a missing key leaves that field null; a null map throws
        // NullPointerException.
        this.order_type = params.get("order_type");
        this.order_id = params.get("order_id");
        this.title = params.get("title");
        this.value = params.get("value");
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
