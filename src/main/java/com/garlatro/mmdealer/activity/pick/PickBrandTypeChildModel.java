/*
 * Holds one vehicle model under a brand group: an id, a display name and a checked flag, all set
 * from outside, of which only the name can be read back through this class.
 */
package com.garlatro.mmdealer.activity.pick;

import java.io.Serializable;

/**
 * 车型(子项)
 */
public class PickBrandTypeChildModel implements Serializable {
    private String id;
    private String name;
    /**
     * Starts false, so a model counts as unchecked until setChecked(true) is called.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
