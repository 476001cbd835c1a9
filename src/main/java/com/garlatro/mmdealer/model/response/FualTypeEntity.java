/*
 * Wraps a single FaulEntity under the key list; the field stays null until set.
 */
package com.garlatro.mmdealer.model.response;

/**
 * 故障资料分类的返回数据
 */
public class FualTypeEntity {
    private FaulEntity list;

    public FaulEntity getList() {
        return list;
    }

    public void setList(FaulEntity list) {
        this.list = list;
    }
}
