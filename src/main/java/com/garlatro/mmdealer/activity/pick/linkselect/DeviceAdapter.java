/*
 * Shows devices as a grouped RecyclerView list, one row per group titled with the group entity's
 * name. The row's children come from the map under the group's id and are inflated as checkable
 * chips into the row's FlowLayout. The group list and the id-keyed child map must both be set
 * before any rows appear. One selected id string drives the checked state: tapping a chip stores
 * its id, rebinds every row and passes the device to the listener.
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
import com.garlatro.mmdealer.entity.DeviceEntity;

import java.util.ArrayList;

/**
 * 设备列表适配器
 */

public class DeviceAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private static final String TAG = "LinkSelectDeviceAdapter";

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DeviceEntity> deviceList;
    /**
     * Child devices per group, keyed by the group's id; expected to hold one entry per entry of
     * deviceList.
     */
    private ArrayMap<Integer, ArrayList<DeviceEntity>> deviceMap;
    private LinkSelectDeviceFragment.DeviceSelectListener listener;
    /**
     * Chosen child id as text; a child matches when String.valueOf of its id equals it, and null
     * matches none.
     */
    private String selectedId;
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public DeviceAdapter(Context context, String selectedId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedId = selectedId;
    }

    public void setListData(ArrayList<DeviceEntity> listData) {
        this.deviceList = listData;
    }

    public void setMapData(ArrayMap<Integer, ArrayList<DeviceEntity>> mapData) {
        this.deviceMap = mapData;
    }

    public void setOnSelectListener(LinkSelectDeviceFragment.DeviceSelectListener listener) {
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
        // Zero rows until both data sets are set, or when sizes differ, e.g. 6 groups with 6 map
        // keys gives 6 rows, but 6 with 5 gives none and logs an error.
        int count = 0;
        if (deviceList != null && deviceMap != null) {
            if (deviceList.size() != deviceMap.size()) {
                Log.e(TAG, "getItemCount: listData.size() != mapData.size()");
            } else {
                count = deviceList.size();
            }
        }
        return count;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Builds the row through the context's inflater service instead of the adapter's own
        // inflater; both inflate the same row layout.
        return ItemViewHolder.create(context, parent);
    }

    public void bindItemHolder(final ItemViewHolder holder, final int position) {
        DeviceEntity first = deviceList.get(position);
        holder.titleView.setText(first.getName());
        int groupId = first.getId();
        // A group without a map entry just shows its title with no chips.
        final ArrayList<DeviceEntity> list = deviceMap.get(groupId);
        // Chips from a recycled holder's previous group are removed before this group's children
        // are added.
        holder.flowLayout.removeAllViews();
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                final DeviceEntity item = list.get(i);
                CheckedTextView title = (CheckedTextView) inflater.inflate(R.layout.link_select_item_second, holder.flowLayout, false);
                title.setText(item.getName());
                holder.flowLayout.addView(title);
                // Tags the chip with its row position and child index, e.g. {0, 3} for the fourth
                // child in the first row.
                title.setTag(new int[] {position, i});
                if (String.valueOf(item.getId()).equals(selectedId))
                    title.setChecked(true);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedId = String.valueOf(item.getId());
                        // All rows rebind because the previously checked chip can be in any row.
                        notifyDataSetChanged();
                        if (listener != null) listener.onDeviceSelected(item);
                    }
                });
            }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] indexes = (int[]) v.getTag();
            if (indexes == null) return;

            int groupId = deviceList.get(selectedGroup).getId();
            DeviceEntity subItem = deviceMap.get(groupId).get(selectedChild);
            if (listener != null) listener.onDeviceSelected(subItem);
        }
    };
}
