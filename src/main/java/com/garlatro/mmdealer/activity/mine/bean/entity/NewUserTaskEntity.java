/*
 * Wraps one list of NewTaskBean in thisList, stored and returned by reference with no null
 * handling.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

import java.util.List;

public class NewUserTaskEntity   {


    private List<NewTaskBean> thisList;

    public List<NewTaskBean> getThisList() {
        return  thisList;
    }

    public void setThisList(List<NewTaskBean> thisList) {
        this.thisList = thisList;
    }

}
