/*
 * Holds one int, maibeans, which stays 0 until setMaibeans assigns it.
 */
package com.garlatro.mmdealer.model.response;

public class ShopManageResponse {

    private int maibeans;

    public int getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(int maibeans) {
        this.maibeans = maibeans;
    }
}
