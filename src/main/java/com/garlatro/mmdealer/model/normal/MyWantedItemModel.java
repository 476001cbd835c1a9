/*
 * Extends WantedItemModel with a status code and two per-row list flags, so one object carries
 * both the listing data and its row state.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 我的收藏：求购项，带编辑状态；status 为 1 时求购有效
 */
public class MyWantedItemModel extends WantedItemModel {
    /**
     * Any int is stored; only the value 1 has a stated meaning.
     */
    private int status;
    private boolean selected;
    private boolean expanded;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
