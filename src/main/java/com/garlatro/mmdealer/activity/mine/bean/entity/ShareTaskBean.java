/*
 * Carries one int maibeans value for a share task. It reads 0 until its setter is called.
 */
package com.garlatro.mmdealer.activity.mine.bean.entity;

public class ShareTaskBean {


    private int maibeans;

    public int getMaibeans() {
        return maibeans;
    }

    public void setMaibeans(int maibeans) {
        this.maibeans = maibeans;
    }
}
