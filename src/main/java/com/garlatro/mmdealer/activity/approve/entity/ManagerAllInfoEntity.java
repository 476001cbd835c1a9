/*
 * Carries the ManagerAllInfoBean rows that MaiManagerInfoActivity hands to ManagerInfoAdapter when
 * the list is non-null.
 */
package com.garlatro.mmdealer.activity.approve.entity;

import java.util.List;

public class ManagerAllInfoEntity {
    private List<ManagerAllInfoBean> list;

    public List<ManagerAllInfoBean> getList() {
        return list;
    }

    public void setList(List<ManagerAllInfoBean> list) {
        this.list = list;
    }
}
