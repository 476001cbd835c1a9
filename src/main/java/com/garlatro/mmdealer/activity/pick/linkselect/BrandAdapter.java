/*
 * Shows brands as a grouped RecyclerView list: each row is one group whose header shows the group
 * entity's keyword. That group's children are looked up in the map by the group's id and inflated
 * as checkable chips in the row's FlowLayout. The caller hands over the group list and the
 * id-keyed child map through the setters, which keep those references as given, before rows are
 * counted. Selection is held as one id string: tapping a chip stores its id, rebinds every row so
 * only matching chips are checked, and passes the chosen entity to the listener.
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
import com.garlatro.mmdealer.entity.BrandEntity;

import java.util.ArrayList;

/**
 * 品牌列表适配器
 */

public class BrandAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final String TAG = "LinkSelectBrandAdapter";

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BrandEntity> brandList;
    /**
     * Children of each group, keyed by the group entity's id rather than its row position;
     * getItemCount expects exactly one key per group in brandList.
     */
    private ArrayMap<Integer, ArrayList<BrandEntity>> brandMap;
    private LinkSelectBrandFragment.BrandSelectListener listener;
    /**
     * Id of the chosen child as text, compared with String.valueOf of each child id; a null value
     * checks no chip.
     */
    private String selectedId;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public BrandAdapter(Context context, String selectedId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedId = selectedId;
    }

    public void setListData(ArrayList<BrandEntity> listData) {
        this.brandList = listData;
    }

    public void setMapData(ArrayMap<Integer, ArrayList<BrandEntity>> mapData) {
        this.brandMap = mapData;
    }

    public void setOnSelectListener(LinkSelectBrandFragment.BrandSelectListener listener) {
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
        // No rows until both data sets are set, and none either when their sizes differ: 5 groups
        // with 4 map entries gives 0 rows plus an error log, not 4.
        int count = 0;
        if (brandList != null && brandMap != null) {
            if (brandList.size() != brandMap.size()) {
                Log.e(TAG, "getItemCount: listData.size() != mapData.size()");
            } else {
                count = brandList.size();
            }
        }
        return count;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.createWithInflater(context, parent, inflater);
    }

    public void bindItemHolder(final ItemViewHolder holder, final int position) {
        BrandEntity first = brandList.get(position);
        holder.titleView.setText(first.getKeyword());
        int groupId = first.getId();
        // A group with no map entry gets an empty chip area instead of failing.
        final ArrayList<BrandEntity> list = brandMap.get(groupId);
        // A recycled holder still carries the previous group's chips, so they are cleared first.
        holder.flowLayout.removeAllViews();
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                final BrandEntity item = list.get(i);
                CheckedTextView title = (CheckedTextView) inflater.inflate(R.layout.link_select_item_second, holder.flowLayout, false);
                title.setText(item.getName());
                holder.flowLayout.addView(title);
                // Records the row position and child index, e.g. {2, 0} for the first child in the
                // third row.
                title.setTag(new int[]{position, i});
                // The id is turned into text before comparing, so a selectedId of "12" matches a
                // child whose id is 12.
                if (String.valueOf(item.getId()).equals(selectedId))
                    title.setChecked(true);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedId = String.valueOf(item.getId());
                        // The previously checked chip may sit in another row, so every row is
                        // rebound to redraw checked states.
                        notifyDataSetChanged();
                        if (listener != null) listener.onBrandSelected(item);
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
            int groupId = brandList.get(selectedGroup).getId();
            BrandEntity subItem = brandMap.get(groupId).get(selectedChild);
            if (listener != null) listener.onBrandSelected(subItem);
        }
    };
}
