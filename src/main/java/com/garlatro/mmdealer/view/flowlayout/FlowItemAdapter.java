/*
 * Holds the items of a flow of tags together with a set of selected positions, and reports each
 * change to the one listener given through setListener; subclasses build a view per item in
 * getView. Selection updates, replacing the data and removals all end in notifyDataChanged, so the
 * listener must be set before any of them runs.
 */
package com.garlatro.mmdealer.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FlowItemAdapter<T> {

    private List<T> dataList;

    private HashSet<Integer> selectedSet = new HashSet<>();

    private DataChangeListener listener;

    public FlowItemAdapter(List<T> list) {
        dataList = list;
    }

    public FlowItemAdapter(T[] list) {
        // Copying into an ArrayList makes the list resizable, so removeItem works here instead of
        // failing on the fixed-size list from Arrays.asList.
        this.dataList = new ArrayList<>(Arrays.asList(list));
    }

    void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedPositions(int... positions) {
        Set<Integer> ps = new HashSet<>();
        for (int p : positions)
            ps.add(p);
        setSelectedSet(ps);
    }

    /**
     * Replaces the whole selection: null leaves it empty, and duplicate positions collapse in the
     * set.
     */
    public void setSelectedSet(Set<Integer> set) {
        selectedSet.clear();
        if (set != null) {
            selectedSet.addAll(set);
        }
        notifyDataChanged();
    }

     HashSet<Integer> getSelectedSet() {
        return selectedSet;
    }


    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }


    public void notifyDataChanged() {
        listener.onDataChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }


    public boolean isSelectable(int pos, T item) {
        return false;
    }


    public List<T> getDataList() {
        return dataList;
    }


    public void removeItem(int position) {
        if (dataList != null) {
            dataList.remove(position);
            notifyDataChanged();
        }
    }


    public void setDataList(List<T> list) {
        // A null or empty list is ignored and the current data is kept.
        if (list != null && !list.isEmpty()) {
            dataList = list;
            notifyDataChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T item);


    interface DataChangeListener {
        void onDataChanged();
    }
}
