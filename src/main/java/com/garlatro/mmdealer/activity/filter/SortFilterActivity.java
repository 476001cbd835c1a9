/*
 * Shows sort options from SortOpenHelper as a three-column grid and returns the tapped option at
 * once. The first incoming rule of type 4 is the current sort, and its first position marks which
 * option starts checked. Any tap updates the flags, puts the tapped rule in the "data" extra with
 * RESULT_OK and closes. Tapping the current option again returns it with deleteTag set, and
 * tapping the space view closes without setting a result.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.dao.help.SortOpenHelper;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class SortFilterActivity extends BaseActivity {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	SortOpenHelper openHelper;
	/**
	 * Set only from the intent; its first position is used as an index into the loaded option
	 * list.
	 */
	FilterRule selectedRule;//选中的规则
	SimpleFilterItemAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_filter_sort;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.transparent);
		init();
	}

	private void init() {
		readIntentRules();
		createOpenHelper();
		initAdapter();
	}

	private void readIntentRules() {
		Intent intent = getIntent();
		ArrayList<FilterRule> modelList = intent.getParcelableArrayListExtra("dataList");
		if (modelList != null) {
			for (FilterRule rule : modelList) {
				// Only the first type 4 rule counts; the break skips any later ones.
				if (rule.getType() == 4) {//找到排序规则
					selectedRule = rule;
					break;
				}
			}
		}
	}

	private void createOpenHelper() {
		openHelper = new SortOpenHelper(mContext);
	}

	private void initAdapter() {
		ArrayList<FilterRule> dataList = FilterRule.fromList(openHelper.getAllData());
		if (selectedRule != null) { //有选中的，则显示选中
			// The stored first position must still be a valid index into the loaded options.
			dataList.get(selectedRule.getFirstPosition()).setSelected(true);
		}
		adapter = new SimpleFilterItemAdapter(mContext);
		adapter.setRules(dataList);
		adapter.setClickListener(clickListener);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		recyclerView.addItemDecoration(new GridSpacingDecoration());
	}

	@OnClick(R.id.view_space)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_space:
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_right_out);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FilterRule currentRule = (FilterRule) v.getTag();
			if (selectedRule == null) {//之前没有选中的。
				Log.i(TAG, "onClick: 之前没有选中的");
				currentRule.setSelected(true);
				adapter.notifyDataSetChanged();
			} else {//之前有选中的
				// E.g. with the current sort at position 2, tapping position 2 returns that rule
				// unselected with deleteTag true.
				if (selectedRule.getFirstPosition() == currentRule.getFirstPosition()) {
					//点击了同一个
					Log.i(TAG, "onClick: 点击了同一个");
					currentRule.setSelected(false);
					currentRule.setDeleteTag(true);
					adapter.notifyDataSetChanged();
				} else {
					//点击了不同的，取消原来的，选中现在的。
					Log.i(TAG, "onClick: 点击了不同的");
					int previousPosition = selectedRule.getFirstPosition();
					// The previous option is taken from the adapter's list so the displayed object
					// is cleared, not the rule read from the intent.
					FilterRule previousRule = adapter.getRules().get(previousPosition);
					previousRule.setSelected(false);

					currentRule.setSelected(true);
					adapter.notifyDataSetChanged();
				}
			}

			// A result is sent on every tap, including a deselect, so the caller has to check
			// deleteTag.
			Intent intent = new Intent();
			intent.putExtra("data", currentRule);
			setResult(RESULT_OK, intent);
			finish();
		}
	};
}
