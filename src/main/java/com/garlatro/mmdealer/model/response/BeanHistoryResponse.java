/*
 * One page of MineBeanModel history records with its page number. Unlike BaseListResponse, getPage
 * returns 0 as is, with no sentinel substitution.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.activity.mine.bean.MineBeanModel;

import java.util.List;

public class BeanHistoryResponse {
    private int page ;
    private List<MineBeanModel> thisList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<MineBeanModel> getThisList() {
        return thisList;
    }

    public void setThisList(List<MineBeanModel> thisList) {
        this.thisList = thisList;
    }
}
