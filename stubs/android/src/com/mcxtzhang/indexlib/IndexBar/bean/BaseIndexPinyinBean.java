// Stand-in for IndexBar's com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (not the vendor's
// code): an item indexed by the pinyin of its target text. An item that returns false from
// isNeedToPinyin keeps the tag it was given.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * The text whose pinyin gives the index letter.
     */
    public abstract String getTarget();
}
