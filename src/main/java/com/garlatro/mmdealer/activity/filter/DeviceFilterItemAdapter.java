/*
 * Shows the rules of one group as checkable cells. On binding, it records on each rule the group
 * row and cell positions, so a shared click listener can locate the rule. The rule object itself
 * goes into the cell's view tag, which is how the listener receives the clicked rule. The cell at
 * position 0 shows a fixed label instead of the rule's name.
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

public class DeviceFilterItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<FilterRule> rules;
    private View.OnClickListener clickListener;
    /**
     * Row position of this group in the outer list, copied into every bound rule as its first
     * position.
     */
    private int groupPosition;

    public DeviceFilterItemAdapter(Context context) {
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

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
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
        // Reached only when rules is non-null, since getItemCount returns 0 for a null list.
        FilterRule rule = rules.get(position);
        // The first rule keeps its own selected state and tag, but its text is replaced by the
        // fixed "全部" label.
        if (position == 0) {
            holder.checkedText.setText("全部");
        } else {
            holder.checkedText.setText(rule.getName());
        }
        holder.checkedText.setChecked(rule.isSelected());
        // Writes into the shared FilterRule object; for group row 2, cell 5, the rule gets first
        // position 2 and second position 5, refreshed on every bind.
        rule.setFirstPosition(groupPosition);
        rule.setSecondPosition(position);
        // The tag lets clickListener read the tapped rule straight from the clicked view.
        holder.checkedText.setTag(rule);
        holder.checkedText.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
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
