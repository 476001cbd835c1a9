/*
 * Shows brands from BrandOpenHelper as a "hot" group followed by one group per keyword, with a
 * side index bar, and returns the tapped or cleared brand as a FilterRule result. initialize runs
 * in a fixed order: it reads the type-2 rule (current brand) and type-1 rule (group) from the
 * intent, builds the listeners, opens the helper, then fills the lists and the adapter. setupViews
 * needs the listeners and the helper to exist already. groupTitles and groupedRules are shared
 * with the adapter and hold the selection flags, which setRuleChecked sets in both the hot group
 * and the brand's keyword group. Tapping a row or clearing ends the activity.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.dao.help.BrandOpenHelper;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import app.util.Logger;

import java.util.ArrayList;

public class BrandFilterActivity extends BaseActivity {

    @BindView(R.id.view_space)
    View view_space;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener clearClickListener;


    /*-------------------------------- 列表变量 --------------------------------*/
    private ArrayList<String> groupTitles;
    /**
     * Maps each title in groupTitles to its rules: "hot" to the hot brands and each keyword to its
     * brands. A brand may be in two lists, so selection is matched by id in each.
     */
    private ArrayMap<String, ArrayList<FilterRule>> groupedRules;

    /*-------------------------------- 功能变量 --------------------------------*/
    private BrandOpenHelper dbHelper;

    /*-------------------------------- 页面变量 --------------------------------*/
    BrandFilterAdapter brandAdapter;
    /**
     * The first type-2 rule from the intent, or null; the onClick handler and clearSelection
     * compare against it.
     */
    FilterRule brandRule;
    /**
     * The last type-1 rule in the intent, since that loop never breaks; its id narrows every
     * database query.
     */
    FilterRule groupRule;
    /**
     * Only 1 shows tv_clear; any other value hides it.
     */
    private int showClearMode;//0,不显示.1显示

    @Override
    protected int getContentView() {
        return R.layout.activity_filter_brand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);

        initialize();
    }

    /*-------------------------------- 初始化 --------------------------------*/

    private void initialize() {
        // setupViews uses the rules read here and the listeners and helper built next, so these
        // calls must keep this order.
        readIntentRules();
        createListeners();
        createDbHelper();
        setupViews();
    }

    /**
     * 读取intent中的规则
     */
    private void readIntentRules() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 判断是否带有参数
            ArrayList<FilterRule> dataList = bundle.getParcelableArrayList("dataList");
            if (dataList != null) {
                for (FilterRule rule : dataList) {
                    if (rule.getType() == 2) {
                        brandRule = rule;
                        break;
                    }
                }

                for (FilterRule rule : dataList) {
                    if (rule.getType() == 1) {
                        groupRule = rule;
                    }
                }
                // This is read only when dataList exists; otherwise showClearMode stays 0 and
                // tv_clear is hidden.
                showClearMode = bundle.getInt("showClear",0);

            }
        }
    }

    private void createListeners() {
        // 点击品牌列表项
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each brand row carries its FilterRule in the view tag.
                FilterRule rule = (FilterRule) v.getTag();
                // 若当前没有选中品牌或者选中了其他品牌，则直接选中点击的分区
                if (brandRule == null) {
                    Log.i(TAG, "onClick: 之前没有选中的");
                    setRuleChecked(rule.getKeyword(),rule.getId(), true);
                    brandAdapter.notifyDataSetChanged();
                } else {
                    // Tapping the brand that came in unmarks it and sets the delete tag, so the
                    // result tells the caller to drop the filter.
                    if (brandRule.getId().equals(rule.getId())) {
                        // 点击了相同的子项，直接取消
                        Log.i(TAG, "onClick: 点击了同一个");
                        setRuleChecked(rule.getKeyword(),rule.getId(), false);
                        rule.setDeleteTag(true);//删除标记置为true
                        brandAdapter.notifyDataSetChanged();
                    } else {
                        // 否则取消之前的分区并选中当前分区
                        Log.i(TAG, "onClick: 点击了不同的");

                        // The old brand is unmarked in both of its groups before the new one is
                        // marked, so only one row shows as selected.
                        setRuleChecked(brandRule.getKeyword(),brandRule.getId(), false);
                        setRuleChecked(rule.getKeyword(),rule.getId(), true);
                        brandAdapter.notifyDataSetChanged();
                    }
                }


                // Every branch returns the tapped rule and closes, so brandRule itself is never
                // updated here.
                Intent intent = new Intent();
                intent.putExtra("data", rule);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        // 点击CLEAR按钮
        clearClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection(); // 清除选择
            }
        };
    }

    private void createDbHelper() {
        dbHelper = new BrandOpenHelper(mContext);
    }

    private void setupViews() {
        brandAdapter = new BrandFilterAdapter(mContext);
        // The adapter's own click listener clears the selection, as tv_clear does.
        brandAdapter.setClickListener(clearClickListener);
        brandAdapter.setChildClickListener(itemClickListener);
        recyclerView.setAdapter(brandAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        tv_clear.setVisibility(showClearMode ==1?View.VISIBLE:View.GONE);


        groupTitles = new ArrayList<>();
        // "hot" is always the first title, at index 0.
        groupTitles.add("hot");

        groupedRules = new ArrayMap<>();

        // With a group rule, all three queries take its id; without one, the unfiltered versions
        // run.
        ArrayList<FilterRule> hotData = FilterRule.fromList(groupRule != null?dbHelper.getHotData(groupRule.getId()):dbHelper.getHotData());
        groupedRules.put("hot", hotData);

        ArrayList<BrandEntity> titleEntity = groupRule !=null?dbHelper.getKeywordList(groupRule.getId()):dbHelper.getKeywordList();

        // Titles and map entries are added together, so each keyword title has a list, in the
        // order the helper returns them.
        for (BrandEntity entity : titleEntity) {
            String keyword = entity.getKeyword();
            ArrayList<FilterRule> groupData = FilterRule.fromList(groupRule !=null ?dbHelper.getGroupData(keyword,groupRule.getId()) :dbHelper.getGroupData(keyword));
            groupTitles.add(keyword);
            groupedRules.put(keyword, groupData);
        }

        // Marking must wait until groupedRules is filled, because setRuleChecked looks the brand
        // up there.
        if (brandRule != null) setRuleChecked(brandRule.getKeyword(), brandRule.getId(), true); // 设置选中规则


        brandAdapter.setGroupNames(groupTitles);
        brandAdapter.setRuleMap(groupedRules);

        brandAdapter.notifyDataSetChanged();

        indexBar.setmPressedShowTextView(tvSideBarHint);//indexbar初始化
        indexBar.setNeedRealIndex(true);
        indexBar.setmLayoutManager(manager);

        // The index gets "*" for the hot group, then one entry per keyword in the same order as
        // groupTitles, so entry i lines up with group i.
        ArrayList mDatas = new ArrayList<>();
        IdNameModel model1 = new IdNameModel();
        model1.setName("*");
        mDatas.add(model1);
        for (BrandEntity entity : titleEntity) {
            IdNameModel IdNameModel = new IdNameModel();
            IdNameModel.setName(entity.getKeyword());
            mDatas.add(IdNameModel);
        }

        indexBar.setSourceDatasAlreadySorted(true);
        indexBar.setmSourceDatas(mDatas);
        indexBar.invalidate();

    }

    /*-------------------------------- 监听事件 --------------------------------*/

    @OnClick({R.id.view_space, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_space: {
                finish();
                break;
            }
            case R.id.tv_clear: {
                clearSelection();
                break;
            }
        }
    }

    //退出动画
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_right_out);
    }

    /**
     * 清除选择
     */
    private void clearSelection() {
        // With nothing selected the activity just closes and sets no result. Otherwise the brand
        // is unmarked, its delete tag set, and it is returned so the caller removes it.
        if (brandRule == null) {
            finish();
        } else {
            setRuleChecked(brandRule.getKeyword(), brandRule.getId(), false);
            brandRule.setDeleteTag(true);
            brandAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("data", brandRule);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 设置某个规则的勾选状态
     *
     * @param checked
     */
    private void setRuleChecked(String groupName, String ruleId, boolean checked) {

        // If groupName has no list, the loop over null throws; it is caught and logged, and the
        // hot group change already made stays. For example, brand id "7" listed in "hot" and in
        // "B" gets its flag set in both lists.
        try {
            ArrayList<FilterRule> hotGroup = groupedRules.get("hot");
            for (FilterRule rule : hotGroup) {
                if (rule.getId().equals(ruleId)) {
                    rule.setSelected(checked);
                }
            }
            ArrayList<FilterRule> ruleGroup = groupedRules.get(groupName);
            for (FilterRule rule : ruleGroup) {
                if (rule.getId().equals(ruleId)) {
                    rule.setSelected(checked);
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }


}
