/*
 * Wraps a list of MoneryOrderBean records under thisList, with no page or count fields; null until
 * set.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

public class MoneryOrderListEntity {
    private List<MoneryOrderBean> thisList;

    public List<MoneryOrderBean> getThisList() {
        return thisList;
    }

    public void setThisList(List<MoneryOrderBean> thisList) {
        this.thisList = thisList;
    }
}
