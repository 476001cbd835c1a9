/*
 * Builds a two-level list of filter choices: each outer row is one group, named by groupNames at
 * that position, holding its own three-column grid backed by a FilterItemAdapter over that group's
 * rules in ruleMap. Row 0 uses a title layout whose header view reports to clickListener; every
 * other row shows the group name as its header. Taps on single choices go to childClickListener
 * through the inner adapters, which are also told their group position. groupNames and ruleMap
 * must both be set, with matching keys, before the list binds.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class BrandFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
	 */
	private final int TYPE_TITLE = 1;
	private final int TYPE_CONTENT = 2;
	private String logTag = "BrandFilterFirstAdapter";
	private Context context;

	/**
	 * One decoration instance is shared by every inner grid.
	 */
	private GridSpacingDecoration decoration;
	private ArrayList<String> groupNames;
	private ArrayMap<String, ArrayList<FilterRule>> ruleMap;
	private View.OnClickListener childClickListener;
	private View.OnClickListener clickListener;

	public BrandFilterAdapter(Context context) {
		this.context = context;

		ruleMap = new ArrayMap<String, ArrayList<FilterRule>>();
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

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setChildClickListener(View.OnClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for any view type other than the two handled.
		RecyclerView.ViewHolder viewHolder = null;
		View view;
		switch (viewType) {
		case TYPE_TITLE:
			view = LayoutInflater.from(context).inflate(R.layout.activity_filter_brand_title, parent, false);
			viewHolder = new TitleViewHolder(view);
			break;
		case TYPE_CONTENT:
			view = LayoutInflater.from(context).inflate(R.layout.activity_filter_brand_content, parent, false);
			viewHolder = new ContentViewHolder(view);
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Log.i(logTag, "onBindViewHolder: position= " + position);
		if (holder instanceof TitleViewHolder) {
			TitleViewHolder viewHolder = (TitleViewHolder) holder;
			// A fresh inner adapter is built on every bind, so the grid reflects the group now at
			// this position; the position is passed so each rule can record which group it came
			// from.
			FilterItemAdapter filterItemAdapter = new FilterItemAdapter(context);
			filterItemAdapter.setClickListener(childClickListener);
			filterItemAdapter.setGroupPosition(position);
			// Looked up by position, so groupNames must hold at least getItemCount() entries; a
			// name missing from ruleMap gives the inner adapter null rules and so an empty grid.
			String groupName = groupNames.get(position);
			filterItemAdapter.setRules(ruleMap.get(groupName));
			viewHolder.itemRecyclerView.setAdapter(filterItemAdapter);
			// Removing before adding keeps a recycled inner RecyclerView from stacking the same
			// decoration twice.
			viewHolder.itemRecyclerView.removeItemDecoration(decoration);
			viewHolder.itemRecyclerView.addItemDecoration(decoration);
			viewHolder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
			viewHolder.titleView.setOnClickListener(clickListener);
		} else if (holder instanceof ContentViewHolder) {
			ContentViewHolder viewHolder = (ContentViewHolder) holder;
			String groupName = groupNames.get(position);
			viewHolder.titleView.setText(groupName);
			FilterItemAdapter filterItemAdapter = new FilterItemAdapter(context);
			filterItemAdapter.setClickListener(childClickListener);
			filterItemAdapter.setGroupPosition(position);
			filterItemAdapter.setRules(ruleMap.get(groupName));
			viewHolder.itemRecyclerView.setAdapter(filterItemAdapter);
			viewHolder.itemRecyclerView.removeItemDecoration(decoration);
			viewHolder.itemRecyclerView.addItemDecoration(decoration);
			viewHolder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		}
	}


	@Override
	public int getItemViewType(int position) {
		// Only position 0 is a title row.
		return position == 0 ? TYPE_TITLE : TYPE_CONTENT;
	}

	@Override
	public int getItemCount() {
		// The row count comes from the rule map, not from groupNames.
		return ruleMap == null ? 0 : ruleMap.size();
	}

	public class TitleViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		RecyclerView itemRecyclerView;

		public TitleViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_all);
			itemRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item);
		}
	}

	public class ContentViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		RecyclerView itemRecyclerView;

		public ContentViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tv_keyword);
			itemRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item);
		}
	}
}
