/*
 * Serializable model of one area in the city picker: its id, name, list of cities, a checked flag
 * and a selection count. The activity reads its cities by position and sets the flag to show
 * whether the area itself is picked. Equality uses only name and id, so the flag, the count and
 * the cities do not affect it.
 */
package com.garlatro.mmdealer.activity.pick;

import java.io.Serializable;
import java.util.List;

public class PickCtiyGroup implements Serializable {
    private String id;
    private String name;
    private List<PickCityChild> city;
    private boolean isChecked;
    private int selectNum;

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

    public List<PickCityChild> getCity() {
        return city;
    }

    public void setCity(List<PickCityChild> city) {
        this.city = city;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Needs the city list to be set; with a null list this fails, and so does getChildItem.
     */
    public int getChildrenCount() {
        return city.size();
    }

    /**
     * Gets the city at the specified position of this group.
     *
     * @param childPosition The position of the child whose data we want
     * @return The child at the specified position
     */
    public PickCityChild getChildItem(int childPosition) {
        return city.get(childPosition);
    }

    /**
     * Returns the same value as isChecked.
     */
    public boolean getChecked() {
        return isChecked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj instanceof PickCtiyGroup){
            PickCtiyGroup other = (PickCtiyGroup)obj;
            // Expects the other group's name and id to be set, because equals is called on them.
            if(other.getName().equals(getName()) && other.getId().equals(getId())){
                isEquals = true;
            }
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals and handles null, so equal groups hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
