/*
 * Holds VipTypeBean records under price_info in the order received, with no checks; null until
 * set.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

public class PriceInfoBean {
    private List<VipTypeBean> price_info;

    public List<VipTypeBean> getPrice_info() {
        return price_info;
    }

    public void setPrice_info(List<VipTypeBean> price_info) {
        this.price_info = price_info;
    }
}
