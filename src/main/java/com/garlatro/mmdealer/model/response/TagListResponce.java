/*
 * Holds a TagBean list in tag_list, exposed through getTag and setTag; it stays null until set.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

public class TagListResponce {

    private List<TagBean> tag_list;

    public List<TagBean> getTag() {
        return tag_list;
    }

    public void setTag(List<TagBean> tag_list) {
        this.tag_list = tag_list;
    }
}
