/*
 * Drives a list with a title row followed by one row per named group of filter rules, each group
 * shown as a three-column grid of checkable rules. Two groups, matched by their literal names, are
 * hidden unless enabled through setShowRecommend or setShowOther; both flags start false. Each
 * visible group row gets a new OtherFilterItemAdapter carrying the group's rules, the shared click
 * listener and the row position. ruleMap and groupNames must be set first, and groupNames is
 * indexed by adapter position.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class OtherFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    private Context context;
    /**
     * Rules keyed by group name; its size sets the number of content rows, and its lists are the
     * objects whose positions get written during binding.
     */
    private ArrayMap<String, ArrayList<FilterRule>> ruleMap;
    private ArrayList<String> groupNames;
    private View.OnClickListener clickListener;
    private GridSpacingDecoration decoration;

    /**
     * These flags are read only while binding, so a change shows up only on rows that are bound
     * again; nothing here calls a notify method.
     */
    private boolean showOther;
    private boolean showRecommend;

    public OtherFilterAdapter(Context context) {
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

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setShowOther(boolean b){
        showOther=b;
    }

    public void setShowRecommend(boolean b){
        showRecommend=b;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for view types other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_filter_other_title, parent, false);
                holder = new TitleViewHolder(view);
                break;

            case TYPE_CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.activity_filter_other_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows are bound; the title row is left exactly as inflated.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Position indexes groupNames directly, so row 1 reads groupNames.get(1).
            String groupName = groupNames.get(position);
            // A hidden group hides its keyword header and clears the grid's adapter, so a recycled
            // row cannot keep showing another group's cells; the row still counts in getItemCount.
            if ("推荐".equals(groupName)&&!showRecommend){
                contentHolder.keywordLayout.setVisibility(View.GONE);
                contentHolder.itemList.setAdapter(null);
                return;
            }else if ("吨位".equals(groupName)&&!showOther){
                contentHolder.keywordLayout.setVisibility(View.GONE);
                contentHolder.itemList.setAdapter(null);
                return;
            }
            contentHolder.keywordView.setText(groupName);

            OtherFilterItemAdapter adapter = new OtherFilterItemAdapter(context);
            adapter.setRules(ruleMap.get(groupName));
            adapter.setClickListener(clickListener);
            adapter.setGroupPosition(position);
            // Must be reset to VISIBLE because a recycled holder may have been hidden by one of
            // the branches above.
            contentHolder.keywordLayout.setVisibility(View.VISIBLE);
            contentHolder.itemList.setAdapter(adapter);
            // Remove before add so a rebound row never carries the decoration twice and doubles
            // its spacing.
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
     * A null ruleMap still yields one row, the title; 4 groups give 5 rows.
     */
    @Override
    public int getItemCount() {
        // one extra row for the title
        return (ruleMap == null ? 0 : ruleMap.size()) + 1;
    }

    /**
     * Looks up a check box and a list, but onBindViewHolder never touches this holder.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        CheckBox allCheckBox;
        RecyclerView itemList;

        public TitleViewHolder(View itemView) {
            super(itemView);
            allCheckBox = (CheckBox) itemView.findViewById(R.id.cb_all);
            itemList = (RecyclerView) itemView.findViewById(R.id.rv_item);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout keywordLayout;
        TextView keywordView;
        RecyclerView itemList;

        public ContentViewHolder(View itemView) {
            super(itemView);
            keywordLayout = (LinearLayout) itemView.findViewById(R.id.ll_keyword);
            keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
            itemList = (RecyclerView) itemView.findViewById(R.id.rv_item);
        }
    }
}
