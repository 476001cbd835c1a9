/*
 * Holds a page number alongside a list of MaiMiaNewBean entries.
 */
package com.garlatro.mmdealer.activity.compact.entity;

import java.util.ArrayList;

public class MaiMiaNewEntity
{
    private int page;
    private ArrayList<MaiMiaNewBean> thisList;

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * Returns the stored list itself, not a copy, or null if no list was ever set.
     */
    public ArrayList<MaiMiaNewBean> getThisList()
    {
        return thisList;
    }

    public void setThisList(ArrayList<MaiMiaNewBean> thisList)
    {
        this.thisList = thisList;
    }
}
