/*
 * Serializable list of FaulBean records plus the int p, which defaults to 0. Serializing a filled
 * list also requires FaulBean to be serializable.
 */
package com.garlatro.mmdealer.model.response;

import java.io.Serializable;
import java.util.List;

public class FaulEntity  implements Serializable {
private int p ;
private List<FaulBean> thisList ;

    public List<FaulBean> getThisList() {
        return thisList;
    }

    public void setThisList(List<FaulBean> thisList) {
        this.thisList = thisList;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }
}
