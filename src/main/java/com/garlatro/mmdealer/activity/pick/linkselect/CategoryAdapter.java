/*
 * Shows product models as a grouped RecyclerView list: each row is a group headed by the group
 * entity's series. That group's children are fetched from the map by the group's id and inflated
 * as checkable chips into the row's FlowLayout. Both the group list and the id-keyed child map
 * must be set before rows are counted. The chosen child is remembered by its name: tapping a chip
 * stores the name, rebinds all rows and reports the entity to the listener.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.entity.CategoryEntity;

import java.util.ArrayList;

/**
 * 型号列表适配器
 */

public class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final String TAG = "LinkSelectCategoryAdapt";

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CategoryEntity> categoryList;
    /**
     * Children per group, keyed by group id rather than position; getItemCount requires one entry
     * per group in categoryList.
     */
    private ArrayMap<Integer, ArrayList<CategoryEntity>> categoryMap;
    private LinkSelectCategoryFragment.CategorySelectListener listener;
    /**
     * Name of the chosen child; any child with this name in any group is drawn checked, and a null
     * value checks nothing.
     */
    private String selectedName;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public CategoryAdapter(Context context, String selectedName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedName = selectedName;
    }

    public void setListData(ArrayList<CategoryEntity> listData) {
        this.categoryList = listData;
    }

    public void setMapData(ArrayMap<Integer, ArrayList<CategoryEntity>> mapData) {
        this.categoryMap = mapData;
    }

    public void setOnSelectListener(LinkSelectCategoryFragment.CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until both data sets exist, and also when their sizes disagree, e.g. 3 groups
        // and 2 map entries give an empty list with an error log.
        int count = 0;
        if (categoryList != null && categoryMap != null) {
            if (categoryList.size() != categoryMap.size()) {
                Log.e(TAG, "getItemCount: listData.size() != mapData.size()");
            } else {
                count = categoryList.size();
            }
        }
        return count;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.createWithInflater(context, parent, inflater);
    }

    public void bindItemHolder(final ItemViewHolder holder, int position) {
        CategoryEntity first = categoryList.get(position);
        holder.titleView.setText(first.getSeries());
        int groupId = first.getId();
        // Looked up by the group's id, not by position; no entry leaves the row with only its
        // header.
        final ArrayList<CategoryEntity> list = categoryMap.get(groupId);
        // Clears chips left from whatever group this recycled holder showed before.
        holder.flowLayout.removeAllViews();
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                final CategoryEntity item = list.get(i);
                Log.i(TAG, "spec: " + item.getSpec());
                CheckedTextView title = (CheckedTextView) inflater.inflate(R.layout.link_select_item_second, holder.flowLayout, false);
                title.setText(item.getName());
                holder.flowLayout.addView(title);
                // Name comparison is exact and case-sensitive, as String.equals is.
                if (item.getName().equals(selectedName))
                    title.setChecked(true);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedName = item.getName();
                        // A full rebind is needed because the old checked chip may be in a
                        // different row than the tapped one.
                        notifyDataSetChanged();
                        if (listener != null) listener.onCategorySelected(item);
                    }
                });
            }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] indexes = (int[]) v.getTag();
            if (indexes == null) return;

            if (selectedGroup != -1) {
                selectedChild = -1;
                notifyItemChanged(selectedGroup);
                selectedGroup = -1;
            }
            selectedGroup = indexes[0];
            selectedChild = indexes[1];
            notifyItemChanged(selectedGroup);
            int groupId = categoryList.get(selectedGroup).getId();
            CategoryEntity subItem = categoryMap.get(groupId).get(selectedChild);
            if (listener != null) listener.onCategorySelected(subItem);
        }
    };
}
