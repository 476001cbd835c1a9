/*
 * Shows a single, ungrouped list of rules as checkable cells, each labelled with the rule's name
 * and checked from its selected state. On binding, it stores the cell index in the rule and puts
 * the rule in the view's tag, so the shared click listener gets the tapped rule from the clicked
 * view.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class SimpleFilterItemAdapter extends RecyclerView.Adapter {

    private ArrayList<FilterRule> rules;
    private Context context;
    private View.OnClickListener clickListener;

    public SimpleFilterItemAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<FilterRule> getRules() {
        return rules;
    }

    public void setRules(ArrayList<FilterRule> rules) {
        this.rules = rules;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_filter_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        FilterRule rule = rules.get(position);
        holder.checkedText.setText(rule.getName());
        holder.checkedText.setChecked(rule.isSelected());
        // Only the first position is set, and here it holds the cell index rather than a group
        // row; cell 3 gives first position 3, and the second position is left untouched.
        rule.setFirstPosition(position);
        // The tag is how clickListener reaches the rule of the tapped cell.
        holder.checkedText.setTag(rule);
        holder.checkedText.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null rule list shows no cells, so bindItemViewHolder never runs against null.
        return rules == null ? 0 : rules.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkedText = (CheckedTextView) itemView.findViewById(R.id.checkedTextView);
        }
    }
}
