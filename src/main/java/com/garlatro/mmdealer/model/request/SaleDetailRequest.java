/*
 * Adds one String sell_id to BaseRequest; it stays null until setSell_id is called.
 */
package com.garlatro.mmdealer.model.request;

public class SaleDetailRequest extends BaseRequest {

    private String sell_id;

    public String getSell_id() {
        return sell_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
    }
}
