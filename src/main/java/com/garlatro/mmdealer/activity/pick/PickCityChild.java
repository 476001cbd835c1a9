package com.garlatro.mmdealer.activity.pick;

import java.io.Serializable;

/**
 * A city inside a PickCtiyGroup, with its own toggle state for the city list.
 */
public class PickCityChild implements Serializable {
    private String id;
    private String name;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
