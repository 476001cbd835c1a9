/*
 * Holds two independent lists of string ids, sell_id and buy_id, on top of BaseRequest; setters
 * keep the caller's lists, and either one may stay null.
 */
package com.garlatro.mmdealer.model.request;

import java.util.ArrayList;

public class DelFavouriteResquest extends BaseRequest {

    private ArrayList<String> sell_id;
    private ArrayList<String> buy_id;

    public ArrayList<String> getSell_id() {
        return sell_id;
    }

    public void setSell_id(ArrayList<String> sell_id) {
        this.sell_id = sell_id;
    }

    public ArrayList<String> getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(ArrayList<String> buy_id) {
        this.buy_id = buy_id;
    }
}
