/*
 * Typed shape of a message's extra arguments: at most one shop, one car listing and one wanted
 * listing, plus the call fields. Nothing here links or checks them against each other.
 */
package com.garlatro.mmdealer.model.normal;

import com.garlatro.mmdealer.model.response.ShopDetailsResponse;

/**
 * 互动消息的 args：相关的店铺、车源、求购，电话消息的类型与双方号码
 */
public class MessageArgs {
    /**
     * Unset fields keep Java defaults, null for objects and strings and false for the flag, so
     * check each related item for null before use.
     */
    private ShopDetailsResponse shop_info;
    private SellItemModel sell_info;
    private WantedItemModel buy_info;
    /**
     * The field name is used as written, and its accessors are isCall_sate and setCall_sate, so
     * renaming it changes what callers call.
     */
    private boolean call_sate;
    private String call_type;
    private String calling;
    private String called;

    public ShopDetailsResponse getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopDetailsResponse shop_info) {
        this.shop_info = shop_info;
    }

    public SellItemModel getSell_info() {
        return sell_info;
    }

    public void setSell_info(SellItemModel sell_info) {
        this.sell_info = sell_info;
    }

    public WantedItemModel getBuy_info() {
        return buy_info;
    }

    public void setBuy_info(WantedItemModel buy_info) {
        this.buy_info = buy_info;
    }

    public boolean isCall_sate() {
        return call_sate;
    }

    public void setCall_sate(boolean call_sate) {
        this.call_sate = call_sate;
    }

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }
}
