/*
 * Lets the user pick at most one rule per type among keyword groups read from FilterOpenHelper,
 * then returns only the changes to the caller. Incoming rules from the "dataList" extra are copied
 * into originRules and selectedRules. initAdapter loads the groups, marks incoming rules as
 * selected by position or else by keyword and name, and hands the data to OtherFilterAdapter. The
 * click listener keeps selectedRules and the selected flags in step, resetRules clears both, and
 * commit compares selectedRules with originRules to build the result.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.dao.help.FilterOpenHelper;
import com.garlatro.mmdealer.entity.FilterEntity;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import app.util.Logger;
import app.util.LoginUtils;

import java.util.ArrayList;

public class OtherFilterActivity extends BaseActivity {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.view_space)
	View view_space;


	/**
	 * Index 0 holds the "title" placeholder, so keyword groups occupy index 1 and up.
	 */
	private ArrayList<String> groupNames;
	private ArrayMap<String, ArrayList<FilterRule>> ruleMap;

	FilterOpenHelper openHelper;
	OtherFilterAdapter adapter;
	ArrayList<FilterRule> originRules;//进入此页面时的规则
	ArrayList<FilterRule> selectedRules;//现在选中的规则
	/**
	 * Set when an incoming rule has type 1 and id "1"; passed to the adapter to turn on its extra
	 * section.
	 */
	boolean showOther;

	@Override
	protected int getContentView() {
		return R.layout.activity_filter_other;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.transparent);
		init();
	}

	/**
	 * Order matters: the intent rules must be read before initAdapter marks them and passes
	 * showOther, and the helper must exist before the groups load.
	 */
	private void init() { 
		readIntentRules();
		createOpenHelper();
		initAdapter();
	}

	private void readIntentRules() {
		originRules = new ArrayList<FilterRule>();
		selectedRules = new ArrayList<FilterRule>();
		Intent intent = getIntent();
		ArrayList<FilterRule> modelList = intent.getParcelableArrayListExtra("dataList");
		if (modelList != null) {
			for (FilterRule rule : modelList) {
				// Type 1 only sets showOther; types 11 to 15 become both the original and the
				// current selection; any other type is ignored.
				switch (rule.getType()) {
				case 1:
					if ("1".equals(rule.getId())){
						showOther = true;
					}
					break;
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
					originRules.add(rule);
					// Both lists start with the same objects, so commit finds each one in both
					// lists until the user changes the selection.
					selectedRules.add(rule);
					break;
				default:
					break;
				}
			}
		}
	}

	private void createOpenHelper() {
		openHelper = new FilterOpenHelper(mContext);
	}

	private void initAdapter() {
		adapter = new OtherFilterAdapter(mContext);
		adapter.setClickListener(clickListener);

		// The recommend section is shown only to a logged-in user.
		boolean showRecommend = LoginUtils.isLoggedIn();
		adapter.setShowOther(showOther);
		adapter.setShowRecommend(showRecommend);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		groupNames = new ArrayList<String>();
		groupNames.add("title");
		ruleMap = new ArrayMap<String, ArrayList<FilterRule>>();
		ArrayList<FilterEntity> keywordList = openHelper.getKeywordList();
		for (FilterEntity entity : keywordList) {
			// Rules are fetched by the keyword id as a string but stored under the keyword name,
			// so two keywords with one name share a single map entry holding the later list.
			String groupId = "" + entity.getId();
			String groupName = entity.getName();
			ArrayList<FilterRule> dataList = FilterRule.fromList(openHelper.getGroupData(groupId));
			groupNames.add(groupName);
			ruleMap.put(groupName, dataList);
		}

		// Each incoming rule is first checked at its stored positions; if the group is absent, an
		// index is out of range or the name there differs, it is searched for by matching its
		// keyword against group names and its name within that group.
		if (originRules != null && originRules.size() != 0) {
			for (FilterRule rule : originRules) {
				if (rule != null) {
					int firstPosition = rule.getFirstPosition();
					int secondPosition = rule.getSecondPosition();
					boolean rightPosition = true;
					// Any index error from stale positions is logged and only sends the rule down
					// the search path.
					try {
						String groupName = groupNames.get(firstPosition);
						if (ruleMap.get(groupName) != null) {
							ArrayList<FilterRule> arrayList = ruleMap.get(groupName);
							String keyName = arrayList.get(secondPosition).getName();
							if (!keyName.equals(rule.getName())) {
								rightPosition = false;
							}
						} else {
							rightPosition = false;
						}
					} catch (Exception e) {
						Logger.logException(e);
						rightPosition = false;
					}
					Log.i(TAG, "init_data: rightPosition= " + rightPosition);
					if (rightPosition) {
						String groupName = groupNames.get(firstPosition);
						ruleMap.get(groupName).get(secondPosition).setSelected(true);
					} else {
						// E.g. a rule stored at (2, 5) whose group now has 3 entries fails the
						// check; if its keyword is the name at index 1 and its name is the second
						// entry there, its positions become (1, 1) and that entry is selected. A
						// rule found nowhere stays unselected but remains in selectedRules.
						int groupIndex = -1;
						for (int i = 0; i < groupNames.size(); i++) {
							if (groupNames.get(i).equals(rule.getKeyword())) {
								groupIndex = i;
								break;
							}
						}
						if (groupIndex != -1) {
							String groupName = groupNames.get(groupIndex);
							ArrayList<FilterRule> arrayList = ruleMap.get(groupName);
							int dataIndex = -1;
							for (int i = 0; i < arrayList.size(); i++) {
								if (arrayList.get(i).getName().equals(rule.getName())) {
									dataIndex = i;
									break;
								}
							}
							if (dataIndex != -1) {
								rule.setFirstPosition(groupIndex);
								rule.setSecondPosition(dataIndex);
								ruleMap.get(groupName).get(dataIndex).setSelected(true);
							}
						}
					}
				}
			}
		}
		adapter.setGroupNames(groupNames);
		adapter.setRuleMap(ruleMap);
		// Names and map are handed over only after the selected flags are set, so one refresh
		// draws them.
		adapter.notifyDataSetChanged();
	}


	@OnClick({R.id.view_space, R.id.tv_reset, R.id.tv_commit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_space:
			finish();
			break;
		case R.id.tv_reset:
			resetRules();
			break;
		case R.id.tv_commit:
			commit();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_right_out);
	}

	/**
	 * 重置所有筛选项
	 */
	private void resetRules() {
		// Clears the flags on every rule in the map and empties selectedRules, so a commit right
		// after marks every original rule for deletion.
		for (String groupName : groupNames) {
			ArrayList<FilterRule> arrayList = ruleMap.get(groupName);
			if (arrayList != null) {
				for (FilterRule rule : arrayList) {
					rule.setSelected(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
		selectedRules.clear();
	}

	/**
	 * Rules are grouped by type, with at most one selected per type. With no earlier rule of that
	 * type the tapped rule is selected; tapping the same id again deselects it; a different id
	 * moves the selection, clearing the previous one through its stored positions when they still
	 * point inside the map.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the FilterRule stored when the cell was bound.
			FilterRule currentRule = (FilterRule) v.getTag();
			int position = -1;
			for (int i = 0; i < selectedRules.size(); i++) {
				if (selectedRules.get(i).getType() == currentRule.getType()) {
					position = i;
					break;
				}
			}
			if (position == -1) {
				Log.i(TAG, "onClick: 之前没有选中的");
				currentRule.setSelected(true);
				adapter.notifyDataSetChanged();
				selectedRules.add(currentRule);
			} else {
				FilterRule previousRule = selectedRules.get(position);
				if (previousRule.getId().equals(currentRule.getId())) {
					Log.i(TAG, "onClick: 点击了同一个");
					currentRule.setSelected(false);
					adapter.notifyDataSetChanged();
					selectedRules.remove(position);
				} else {
					Log.i(TAG, "onClick: 点击了不同的");
					int groupPosition = previousRule.getFirstPosition();
					int childPosition = previousRule.getSecondPosition();
					String groupName = groupPosition >= 0 && groupPosition < groupNames.size()
							? groupNames.get(groupPosition) : null;
					if (groupName != null && adapter.getRuleMap().get(groupName) != null
							&& childPosition >= 0
							&& childPosition < adapter.getRuleMap().get(groupName).size()) {
						// The previous rule is cleared through the map because the object in
						// selectedRules may be one read from the intent rather than the one on
						// screen.
						FilterRule previousRules = adapter.getRuleMap().get(groupName).get(childPosition);
						previousRules.setSelected(false);
					}

					currentRule.setSelected(true);
					adapter.notifyDataSetChanged();
					selectedRules.remove(position);
					selectedRules.add(currentRule);
				}
			}
		}
	};

	/**
	 * Returns added rules first, then removed rules with deleteTag set; a removed rule is left out
	 * when an added rule of the same type is already returned, since that rule replaces it. E.g.
	 * origin {A type 11} and selected {B type 11} returns only B; with nothing selected it returns
	 * A with deleteTag true.
	 */
	private void commit() {
		ArrayList<FilterRule> returnRuleList = new ArrayList<FilterRule>();

		//找出当前选中的所有规则，和原来的比较。
		for (FilterRule currentRule : selectedRules) {
			if (!originRules.contains(currentRule)) {//当前选中，但原来没有的规则。
				returnRuleList.add(currentRule);
			}
		}
		//如果原来有的规则，在当前选中中没有，则加进来，deleteTag设为true表示删除。
		for (FilterRule oldRule : originRules) {
			if (!selectedRules.contains(oldRule)) {//原来有，当前选中中没有的规则
				boolean matchType = false;
				for (FilterRule returnRule : returnRuleList){
					if (returnRule.getType() == oldRule.getType()){
						matchType = true;
						break;
					}
				}
				if (!matchType){
					oldRule.setDeleteTag(true);
					returnRuleList.add(oldRule);
				}
			}
		}

		Intent intent = new Intent();
		Log.i(TAG, "doCommit: oldRuleList= " + originRules);
		Log.i(TAG, "doCommit: currentRuleList= " + selectedRules);
		Log.i(TAG, "doCommit: returnRuleList= " + returnRuleList);
		intent.putParcelableArrayListExtra("dataList", returnRuleList);
		setResult(RESULT_OK, intent);
		finish();
	}
}
