/*
 * Plain holder for a task summary: a maibeans value kept as a String, one nested NewbieTaskEntity,
 * a list of NewTaskBean daily entries and an int upgrade_bonus. Each is read and written through a
 * getter and setter with no checks or conversion.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

import java.util.List;

public class NewTaskEntity {

    private String maibeans;

    private NewbieTaskEntity newbie_task;

    /**
     * The list is null until setDaily_task is called, and the setter stores the caller's reference
     * as given.
     */
    private List<NewTaskBean> daily_task;

    private int upgrade_bonus;

    public String getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(String maibeans) {
        this.maibeans = maibeans;
    }

    public NewbieTaskEntity getNewbie_task() {
        return newbie_task;
    }

    public void setNewbie_task(NewbieTaskEntity newbie_task) {
        this.newbie_task = newbie_task;
    }

    public List<NewTaskBean> getDaily_task() {
        return daily_task;
    }

    public void setDaily_task(List<NewTaskBean> daily_task) {
        this.daily_task = daily_task;
    }

    public int getUpgrade_bonus() {
        return upgrade_bonus;
    }

    public void setUpgrade_bonus(int upgrade_bonus) {
        this.upgrade_bonus = upgrade_bonus;
    }
}
