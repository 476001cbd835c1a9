/*
 * Shows devices from DeviceOpenHelper as a "title" entry followed by one group per top-level
 * device, each holding the device itself and its children, and returns the tapped or cleared
 * device as a FilterRule result. initialize reads the selected type-1 rule, the type-2 type rule
 * and the extras, then builds listeners, opens the helper, and fills groupTitles, groupedRules and
 * the adapter. A selection is located by firstPosition (index in groupTitles) and secondPosition
 * (index within that group). setupViews checks these against the rule's name, searches by keyword
 * when they are stale, and later unmarking uses them. Tapping or clearing closes the activity.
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

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DeviceFilterActivity extends BaseActivity {


    @BindView(R.id.view_space)
    View view_space;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener clearClickListener;


    /*-------------------------------- 列表变量 --------------------------------*/
    private ArrayList<String> groupTitles;
    /**
     * Keys are device names, so two top-level devices with the same name share one key: the later
     * list replaces the earlier one, while both titles stay. "title" has no entry.
     */
    private ArrayMap<String, ArrayList<FilterRule>> groupedRules;

    /*-------------------------------- 功能变量 --------------------------------*/
    private DeviceOpenHelper dbHelper;

    /*-------------------------------- 页面变量 --------------------------------*/
    DeviceFilterAdapter deviceAdapter;
    /**
     * The device selected on entry, chosen from the intent's type-1 rules; null when there is
     * none.
     */
    FilterRule selectedRule;
    /**
     * When present, its id narrows every device query.
     */
    FilterRule typeRule;//类型的规则.
    private int showClearMode;//"0",不显示.1显示
    /**
     * 0 passes null to the queries; any other value is passed as text, for example 5 becomes "5".
     */
    private int groupId;//0,不传,其它,传

    @Override
    protected int getContentView() {
        return R.layout.activity_filter_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        initialize();
    }

    /*-------------------------------- 初始化 --------------------------------*/

    private void initialize() {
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
                // A type-1 rule whose parent id is not "0" is taken at once; one with parent "0"
                // is kept while the search goes on. So [A with parent "0", B with parent "3"]
                // picks B, and if only parent-"0" rules exist, the last one wins.
                for (FilterRule rule : dataList) {
                    if (rule.getType() == 1) {
                        if(!"0".equals(rule.getParentId())){
                            selectedRule=rule;
                            break;
                        }
                        selectedRule = rule;

                    }
                }

                // The first type-2 rule wins.
                for (FilterRule rule : dataList) {
                    if (rule.getType() == 2) {
                        typeRule = rule;
                        break;
                    }
                }
                // Both default to 0 when absent, which hides tv_clear and drops the group filter.
                showClearMode = bundle.getInt("showClear",0);
                groupId = bundle.getInt("groupId",0);
            }
        }
    }

    private void createListeners() {
        // 点击设备列表项
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterRule rule = (FilterRule) v.getTag();
                //点击之前判断之前是否有选中的
                if (selectedRule == null) {
                    Log.i(TAG, "onClick: 之前没有选中的");

                    rule.setSelected(true);
                    deviceAdapter.notifyDataSetChanged();
                }else {
                    // Tapping the device that came in unmarks it and sets the delete tag, so the
                    // caller drops the filter.
                    if (selectedRule.getId().equals(rule.getId())) {
                        // 点击了相同的子项，直接取消
                        Log.i(TAG, "onClick: 点击了同一个");
                        rule.setSelected(false);
                        rule.setDeleteTag(true);//删除标记置为true
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            // 否则取消之前的分区并选中当前分区
                            Log.i(TAG, "onClick: 点击了不同的");
                            // The old selection is unmarked through its stored positions in the
                            // adapter's map. A stale index or missing group throws, the exception
                            // is logged, and the tapped rule is then left unmarked, but it is
                            // still returned.
                            int firstPosition = selectedRule.getFirstPosition();
                            int secondPosition = selectedRule.getSecondPosition();
                            String s = groupTitles.get(firstPosition  );
                            ArrayList<FilterRule> rules = deviceAdapter.getRuleMap().get(s);
                            rules.get(secondPosition).setSelected(false);

                            rule.setSelected(true);
                            deviceAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            Logger.logException(e);
                        }

                    }
                }


                // Every branch returns the tapped rule and closes, so selectedRule is never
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
        dbHelper = new DeviceOpenHelper(mContext);
    }

    private void setupViews() {
        deviceAdapter = new DeviceFilterAdapter(mContext);
        // The adapter's title click clears the selection, as tv_clear does.
        deviceAdapter.setTitleClickListener(clearClickListener);
        deviceAdapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(deviceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        tv_clear.setVisibility(showClearMode ==1?View.VISIBLE:View.GONE);

        groupTitles = new ArrayList<>();
        groupTitles.add("title");

        groupedRules = new ArrayMap<>();

        // Top-level devices are those with parent "0"; each one's id then serves as the parent for
        // its children's query, using the same group and type filters.
        List<DeviceEntity> deviceEntities = dbHelper.getEntityList("0",groupId ==0?null:groupId+"",typeRule ==null?null:typeRule.getId());

        for (DeviceEntity deviceEntity : deviceEntities) {
            String keyword = deviceEntity.getId() + "";
            String name = deviceEntity.getName();

            ArrayList<FilterRule> groupData = FilterRule.fromList(dbHelper.getEntityList(keyword, groupId ==0?null:groupId+"",typeRule==null?null:typeRule.getId()));
            FilterRule filterRule = FilterRule.fromDeviceEntity(deviceEntity);
            // The parent device is put first in its own group, so it is a selectable row at index
            // 0 and its children start at index 1.
            groupData.add(0,filterRule);
            groupTitles.add(name);
            groupedRules.put(name, groupData);
        }

        // Each rule's keyword becomes its group title, and the fallback search below matches
        // selectedRule's keyword against it. "title" has no list and is skipped.
        for (String groupTitle : groupTitles) {
            ArrayList<FilterRule> filterRules = groupedRules.get(groupTitle);
            if (filterRules!=null) {
                for (FilterRule filterRule : filterRules) {
                    filterRule.setKeyword(groupTitle);
                }
            }
        }


        // 设置选中规则
        if (selectedRule != null){
            // The stored positions count as valid only if they point at a rule with the same name.
            // An out-of-range index or a missing group counts as stale.
            boolean rightPosition = false;
            int firstPosition = selectedRule.getFirstPosition();
            int secondPosition = selectedRule.getSecondPosition();
            try {
                String s = groupTitles.get(firstPosition);
                if (groupedRules.get(s)==null){
                    rightPosition = false;
                }else {
                    rightPosition = groupedRules.get(s).get(secondPosition).getName().equals(selectedRule.getName());

                }
            }catch (Exception e){
                Logger.logException(e);
                rightPosition = false;
            }
            Log.i(TAG, "init_data: rightPosition= "+rightPosition);
                // When stale, the group is found by keyword and the row by name. For example,
                // keyword "Pumps" and name "P2" with titles ["title","Pumps"] and group
                // ["Pumps","P1","P2"] give 1 and 2. If either search fails, nothing is marked.
                if (!rightPosition){
                    //重新找遍
                    int first = -1;
                    for (int i = 0; i < groupTitles.size(); i++) {
                        if (groupTitles.get(i).equals(selectedRule.getKeyword())){
                            first=i;
                            break;
                        }
                    }
                    if (first !=-1){
                        int second = -1;
                        String s = groupTitles.get(first);
                        ArrayList<FilterRule> ruleArrayList = groupedRules.get(s);
                        for (int i = 0; i < ruleArrayList.size(); i++) {
                            if (ruleArrayList.get(i).getName().equals(selectedRule.getName())){
                                second=i;
                                break;
                            }
                        }
                        if (second != -1){

                            selectedRule.setFirstPosition(first);
                            selectedRule.setSecondPosition(second);
                            groupedRules.get(s).get(second).setSelected(true);
                        }
                    }
                }else {
                    String s = groupTitles.get(firstPosition);
                    groupedRules.get(s).get(secondPosition).setSelected(true);
                }

        }

        // The adapter gets the same lists, so flags set here and in the listeners show after
        // notifyDataSetChanged.
        deviceAdapter.setGroupNames(groupTitles);
        deviceAdapter.setRuleMap(groupedRules);
        deviceAdapter.notifyDataSetChanged();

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
        // With nothing selected the activity just closes and sets no result.
        if (selectedRule == null) {
            finish();
        } else {
            // Unmarking goes through the stored positions; a failure is logged, and the rule is
            // still returned with its delete tag set.
            int firstPosition = selectedRule.getFirstPosition();
            int secondPosition = selectedRule.getSecondPosition();
            try {
                String s = groupTitles.get(firstPosition  );
                ArrayList<FilterRule> rules = deviceAdapter.getRuleMap().get(s);
                rules.get(secondPosition).setSelected(false);
                deviceAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.logException(e);
            }

            selectedRule.setDeleteTag(true);
            Intent intent = new Intent();
            intent.putExtra("data", selectedRule);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
