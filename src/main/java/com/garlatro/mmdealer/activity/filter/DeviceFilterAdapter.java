/*
 * Feeds a vertical list whose first row is a title and whose other rows each show one named group
 * of filter rules as a three-column grid. Each time a group row is bound, a new
 * DeviceFilterItemAdapter is built for it. That adapter gets the group's rules from ruleMap, the
 * shared item click listener and the row position, so it can stamp that position into each rule.
 * ruleMap and groupNames must be set before the list lays out. groupNames is read by adapter
 * position, so it needs an entry at every index from 1 up to ruleMap.size().
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class DeviceFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; position 0 is the only row that gets
     * TYPE_TITLE.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    private Context context;
    /**
     * Rules keyed by group name; its size sets how many content rows exist, and the lists fetched
     * from it are the same objects the inner adapters write positions into.
     */
    private ArrayMap<String, ArrayList<FilterRule>> ruleMap;
    private ArrayList<String> groupNames;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener itemClickListener;
    /**
     * One decoration instance serves every inner grid, which works because it keeps no fields of
     * its own.
     */
    private GridSpacingDecoration decoration;

    public DeviceFilterAdapter(Context context) {
        this.context = context;
        decoration = new GridSpacingDecoration();
    }

    public ArrayMap<String, ArrayList<FilterRule>> getRuleMap() {
        return ruleMap;
    }

    public void setRuleMap(ArrayMap<String, ArrayList<FilterRule>> ruleMap) {
        this.ruleMap = ruleMap;
    }

    public ArrayList<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(ArrayList<String> groupNames) {
        this.groupNames = groupNames;
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, but getItemViewType never
        // produces another.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_filter_device_title, parent, false);
                holder = new TitleViewHolder(view);
                break;

            case TYPE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.activity_filter_device_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // The title row is bound only with the title click listener; no rule data reaches it.
            titleHolder.titleView.setOnClickListener(titleClickListener);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Adapter position is used directly as the index, so row 1 reads groupNames.get(1) and
            // index 0 is never read here.
            String groupName = groupNames.get(position);
            contentHolder.keywordView.setText(groupName);

            // A new inner adapter on every bind means a recycled row never keeps the previous
            // group's rules.
            DeviceFilterItemAdapter adapter = new DeviceFilterItemAdapter(context);
            adapter.setRules(ruleMap.get(groupName));
            adapter.setClickListener(itemClickListener);
            adapter.setGroupPosition(position);

            contentHolder.itemList.setAdapter(adapter);
            // Removing before adding keeps a rebound, recycled row from holding the decoration
            // twice, which would double its offsets.
            contentHolder.itemList.removeItemDecoration(decoration);
            contentHolder.itemList.addItemDecoration(decoration);
            // A span count of 3 matches the modulo-3 column logic in GridSpacingDecoration.
            contentHolder.itemList.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_TITLE : TYPE_CONTENT;
    }

    /**
     * With ruleMap null the list has one row, the title; with 3 groups it has 4 rows.
     */
    @Override
    public int getItemCount() {
        // one extra row for the title
        return (ruleMap == null ? 0 : ruleMap.size()) + 1;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_all);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView keywordView;
        RecyclerView itemList;

        public ContentViewHolder(View itemView) {
            super(itemView);
            keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
            itemList = (RecyclerView) itemView.findViewById(R.id.rv_item);
        }
    }
}
