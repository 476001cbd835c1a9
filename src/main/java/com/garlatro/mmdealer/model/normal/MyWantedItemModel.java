package com.garlatro.mmdealer.model.normal;

/**
 * 我的收藏：求购项，带编辑状态
 */
public class MyWantedItemModel extends WantedItemModel {
    private boolean selected;
    private boolean expanded;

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
