/*
 * Five separate int counters with plain accessors; each starts at 0, and nothing here sums them or
 * limits their range.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 各状态的设备数量
 */
public class DeviceStateNumBean {
    private int n1;
    private int n2;
    private int n3;
    private int n4;
    private int n5;

    public int getN1() {
        return n1;
    }

    public void setN1(int n1) {
        this.n1 = n1;
    }

    public int getN2() {
        return n2;
    }

    public void setN2(int n2) {
        this.n2 = n2;
    }

    public int getN3() {
        return n3;
    }

    public void setN3(int n3) {
        this.n3 = n3;
    }

    public int getN4() {
        return n4;
    }

    public void setN4(int n4) {
        this.n4 = n4;
    }

    public int getN5() {
        return n5;
    }

    public void setN5(int n5) {
        this.n5 = n5;
    }
}
