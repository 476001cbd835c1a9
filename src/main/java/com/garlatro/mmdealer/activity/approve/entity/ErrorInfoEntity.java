/*
 * Holds one string value, scalar, exposed through a plain getter and setter.
 */
package com.garlatro.mmdealer.activity.approve.entity;

public class ErrorInfoEntity {

    private String scalar;

    public String getScalar() {
        return scalar;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }
}
