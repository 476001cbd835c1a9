/*
 * Holds a tag's id and name as a serializable pair.
 */
package com.garlatro.mmdealer.model.response;

import java.io.Serializable;

/**
 * 营销标签
 */
public class TagBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
