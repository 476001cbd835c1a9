/*
 * An expandable list adapter for picking cities grouped under parent regions, with a checkbox on
 * each group header and on each city row. Checked state is held on the group and child models. The
 * hosting PickCityActivity's selected-name list caps the pick at six. City taps, from onChildClick
 * or the row checkbox's own click listener, both go to toggleChild. toggleChild flips the city,
 * recomputes the group's count and all-checked flag, redraws, and reports to the listener. Group
 * checkbox changes go straight to onGroupToggled without changing any model here.
 */
package com.garlatro.mmdealer.activity.pick;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import java.util.List;

public class PickCityAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private static final String TAG = "PickCityAdapter";
    private PickCityActivity activity;
    private List<PickCtiyGroup> groups;
    private LayoutInflater inflater;
    private OnCityPickListener listener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCityChild(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public PickCityAdapter(Activity context, List<PickCtiyGroup> groups, OnCityPickListener listener) {
        // The Activity passed in must be a PickCityActivity, or this cast throws
        // ClassCastException.
        this.activity = (PickCityActivity) context;
        this.groups = groups;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // groups is used as given with no null check, so the constructor must receive a non-null
        // list.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PickCtiyGroup group = groups.get(groupPosition);
        return group.getChildrenCount();
    }

    public PickCtiyGroup getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public PickCityChild getCityChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置组的显示
     *
     * @param groupPosition 组索引
     * @param isExpanded    组是否展开
     * @param convertView   ConvertView
     * @param parent        ExListView
     * @return 组的View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CityGroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new CityGroupViewHolder();
            convertView = inflater.inflate(R.layout.pick_city_group, null);
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.tv_group_title);
            groupViewHolder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.checkBoxGroup);
            groupViewHolder.selectNum = (TextView) convertView.findViewById(R.id.tv_group_selectNum);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (CityGroupViewHolder) convertView.getTag();
            // The old listener is removed before setChecked, so restoring state on a recycled
            // header does not fire onGroupToggled for the group that view showed before.
            groupViewHolder.groupCheckBox.setOnCheckedChangeListener(null);
            if(groupViewHolder.checkState==1){
                groupViewHolder.groupCheckBox.setChecked(true);
            }
            if(groupViewHolder.checkState==0){
                groupViewHolder.groupCheckBox.setChecked(false);
            }
        }
        final PickCtiyGroup pickGroup = groups.get(groupPosition);
        groupViewHolder.title.setText(pickGroup.getName());

        groupViewHolder.groupCheckBox.setVisibility(View.VISIBLE);

        Log.i(TAG, "getGroupView: ");

        // The check is set from the model before the new listener is attached, so only later user
        // changes trigger the callback.
        groupViewHolder.groupCheckBox.setChecked(pickGroup.getChecked());
        groupViewHolder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener receives null for the child list.
                listener.onGroupToggled((PickCtiyGroup) pickGroup, null);
            }
        });
        return convertView;
    }

    /**
     * 获得某个父项的某个子项
     *
     * @param groupPosition 父项的位置
     * @param childPosition 子项的位置
     * @param isLastChild   子项是否是最后一条目
     * @param convertView   convertView
     * @param parent        ExLiestView
     * @return 子View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CityChildViewHolder childViewHolder;

        if (convertView == null) {
            childViewHolder = new CityChildViewHolder();
            convertView = inflater.inflate(R.layout.item_car_child_layout, null);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvCarName);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxCar);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (CityChildViewHolder) convertView.getTag();
        }
        PickCityChild item = groups.get(groupPosition).getChildItem(childPosition);
        childViewHolder.nameView.setText(item.getName());
        childViewHolder.checkBox.setChecked(item.getChecked());
        // A new click listener on each bind captures this row's positions, so a recycled checkbox
        // reports the row it now shows.
        childViewHolder.checkBox.setOnClickListener(new CityChildClickListener(groupPosition, childPosition));
        return convertView;
    }

    public static class CityGroupViewHolder {
        public TextView title;
        public CheckBox groupCheckBox;
        public ImageView arrow;
        public TextView selectNum;
        public int checkState = 0;
    }

    public static class CityChildViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
    }

    class CityChildClickListener implements View.OnClickListener {
        private int groupIndex;
        private int childIndex;

        CityChildClickListener(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        @Override
        public void onClick(View v) {
            toggleChild(childIndex, groupIndex);
        }
    }

    /**
     * The child index comes first here, the reverse of the order in the adapter callbacks.
     */
    public void toggleChild(int childIndex, int groupIndex) {
        PickCtiyGroup group = groups.get(groupIndex);
        PickCityChild city = group.getChildItem(childIndex);

        //最多选取6个城市
        if (activity.getSelectedNames() != null && activity.getSelectedNames().size() == 6) {
            if (activity.getSelectedNames().contains(city.getName())) {
                city.toggle();
            }else if (activity.getSelectedNames().contains(group.getName())) {
                city.toggle();
            }
        }
        if (activity.getSelectedNames() != null && activity.getSelectedNames().size() < 6) {
            city.toggle();
        }
        // The group flags are rebuilt from the children. For example, 3 of 4 cities checked gives
        // a count of 3 and unchecked; 4 of 4 gives a count of 4 and checked.
        group.setChecked(false);
        int num = group.getChildrenCount();
        boolean isChildChecked = true;
        int seNum = 0;
        for (int i = 0; i < num; i++) {
            if (!groups.get(groupIndex).getChildItem(i).getChecked()) {
                isChildChecked = false;
            } else {
                seNum++;
            }
        }
        if(isChildChecked){
            group.setSelectNum(0);
        }
        group.setSelectNum(seNum);
        group.setChecked(isChildChecked);
        // A full redraw makes the group header reflect the new flag. The listener is then called
        // even when the cap left the city unchanged.
        notifyDataSetChanged();
        listener.onChildToggled(group, city);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PickCtiyGroup> getGroups() {
        return groups;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        toggleChild(childPosition, groupPosition);
        // Returning true marks the click as handled by the adapter.
        return true;
    }

    public interface OnCityPickListener {
        /**
         * 当某个组被点击后回调
         *
         * @param group 这个组的数据
         * @param musts 这个组下面的子项
         */
        void onGroupToggled(PickCtiyGroup group, List<PickCityChild> musts);

        /**
         * 当组的子项被点击后回调
         *
         * @param group  组数据
         * @param myMust 被选择的子项
         */
        void onChildToggled(PickCtiyGroup group, PickCityChild myMust);
    }
}
