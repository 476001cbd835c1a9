/*
 * Generic page of list results: the current page, a total page count and the items of type T.
 * getPage turns an unset page into a sentinel value.
 */
package com.garlatro.mmdealer.model.response;

import java.util.ArrayList;

public class BaseListResponse<T> {
    private int page;   // 当前页
    private int num;    // 总页数
    private ArrayList<T> thisList;  // 列表


    public ArrayList<T> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<T> thisList) {
        this.thisList = thisList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * A page of 0, the int default, is replaced by Integer.MAX_VALUE and written back to the
     * field, so with page 0 and num 5 this returns 2147483647, not 0.
     */
    public int getPage() {
        if (page == 0) {
            page = Integer.MAX_VALUE;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
