/*
 * Holds one int flag. An absent value reads as 0, the same as an explicit not-first.
 */
package com.garlatro.mmdealer.model.response;

public class PublishPermissionResponse {
    private int is_first;   // 0不是 1 是

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }
}
