/*
 * Shows one group's filter rules as checkable cells. On each bind it writes the group position and
 * the cell's index into the rule, stores the rule in the cell's tag and attaches the shared click
 * listener. A handler can then read the rule from the tapped view and know where it sits in the
 * two-level list.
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

public class FilterItemAdapter extends RecyclerView.Adapter {

	private Context context;

	private ArrayList<FilterRule> rules;
	private View.OnClickListener clickListener;
	/**
	 * Index of this group in the outer list; the owning adapter sets it before binding.
	 */
	private int groupPosition;

	public FilterItemAdapter(Context context) {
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
	public FilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_filter_item, parent, false);
		return new FilterItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FilterItemViewHolder viewHolder = (FilterItemViewHolder) holder;
		FilterRule rule = rules.get(position);
		// The positions are written onto the rule objects themselves, so they hold only while the
		// lists keep their order; e.g. the third rule of group 2 gets first position 2 and second
		// position 2.
		rule.setFirstPosition(groupPosition);
		rule.setSecondPosition(position);
		viewHolder.checkedTextView.setText(rule.getName());
		// The checked state is read from the rule, so selection is changed by editing rules and
		// refreshing, not by toggling the view.
		viewHolder.checkedTextView.setChecked(rule.isSelected());
		viewHolder.checkedTextView.setTag(rule);
		viewHolder.checkedTextView.setOnClickListener(clickListener);
	}

	@Override
	public int getItemCount() {
		return rules == null ? 0 : rules.size();
	}

	class FilterItemViewHolder extends RecyclerView.ViewHolder {
		CheckedTextView checkedTextView;

		FilterItemViewHolder(View itemView) {
			super(itemView);
			checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checkedTextView);
		}
	}
}
