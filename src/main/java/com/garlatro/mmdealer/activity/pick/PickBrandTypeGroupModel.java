/*
 * Describes one brand in the brand-and-model picker, built from an int id, a name and a model
 * count, with its model list attached later through setSub. The id is kept as a string. getTarget
 * supplies the name as index text, and getChildItem reads from whatever list is currently
 * attached.
 */
package com.garlatro.mmdealer.activity.pick;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌(组):名称、车型数量和已加载的车型列表,按名称拼音建索引
 */
public class PickBrandTypeGroupModel extends BaseIndexPinyinBean implements Serializable {
    private String id;
    private String name;
    /**
     * Fixed at construction and independent of sub, so it can differ from the number of models
     * actually loaded.
     */
    private int num;
    private ArrayList<PickBrandTypeChildModel> sub;

    public PickBrandTypeGroupModel(int id, String name, int num) {
        // Example: an id of 12 is stored as "12", so callers compare ids as strings.
        this.id = String.valueOf(id);
        this.name = name;
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public ArrayList<PickBrandTypeChildModel> getSub() {
        // Null until setSub is called; the stored list itself is returned, so changes made to it
        // affect this group.
        return sub;
    }

    public void setSub(ArrayList<PickBrandTypeChildModel> sub) {
        this.sub = sub;
    }

    public PickBrandTypeChildModel getChildItem(int position) {
        // Returns null when no list is attached, but an out-of-range position on a loaded list
        // still throws IndexOutOfBoundsException.
        return sub == null ? null : sub.get(position);
    }

    @Override
    public String getTarget() {
        return name;
    }
}
