/*
 * Plain serializable holder for a customer manager's uid, name, icon, mobile and desr. It has no
 * logic beyond getters and setters, and it travels inside SaleDetailEntity as its manager_info
 * field.
 */
package com.garlatro.mmdealer.activity.car.entity;

import java.io.Serializable;

/**
 * 客户经理
 */
public class ManagerInfo implements Serializable {
    /**
     * Fixing the version id keeps serialized copies readable after compatible field changes;
     * without it, the JVM computes an id from the class shape and a mismatch throws
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String name;
    private String icon;
    private String mobile;
    private String desr;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDesr() {
        return desr;
    }

    public void setDesr(String desr) {
        this.desr = desr;
    }
}
