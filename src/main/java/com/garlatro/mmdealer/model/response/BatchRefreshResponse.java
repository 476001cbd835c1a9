/*
 * Result of a batch refresh of sell items: one page of SellItemModel entries, its page number, the
 * total page count and the number of items that refreshed successfully.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.model.normal.SellItemModel;

import java.util.ArrayList;

/**
 * 批量刷新的返回
 */
public class BatchRefreshResponse {
    private int page;   // 页数
    private int num;    // 总页数
    private int refresh_num; // 刷新成功条数
    private ArrayList<SellItemModel> thisList;

    public ArrayList<SellItemModel> getThisList() {
        return thisList;
    }

    public void setThisList(ArrayList<SellItemModel> thisList) {
        this.thisList = thisList;
    }

    /**
     * As in BaseListResponse, an unset page of 0 is rewritten to Integer.MAX_VALUE in the field
     * itself. After that, only setPage can bring it back to a small value.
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRefresh_num() {
        return refresh_num;
    }

    public void setRefresh_num(int refresh_num) {
        this.refresh_num = refresh_num;
    }
}
