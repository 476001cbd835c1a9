/*
 * An ExpandableListView adapter for vehicle-type groups. Each group header shows the group's name
 * and count, and each group has a single child row that is a TagFlowLayout with the group's
 * sub-models as tags. The adapter remembers the group and tag index of the last click, plus a
 * model name to highlight. A tag click clears that name, records the position and passes the group
 * and child to the listener. setGroups copies data in but does not refresh the view, so the caller
 * must notify afterwards.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌车型分类适配器
 */
public class PickBrandTypeAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "PickBrandTypeAdapter";
    /**
     * With selectedChild at -1 no tag is preselected, whatever this starts at. After a click, the
     * group at this index re-marks the tag at selectedChild whenever its child view is rebound.
     */
    private int selectedGroup = 1;//上次点击的group
    private int selectedChild = -1;//上次点击的child

    private Context context;
    //组和子的数据
    private List<PickBrandTypeGroupModel> groups = new ArrayList<>();
    private LayoutInflater inflater;
    //点击子View的时候的回调
    private OnBrandTypeSelectListener listener;

    /**
     * Matched by equals against each tag's name to pick the tag drawn highlighted. It is set to
     * null on the first tag click, so the name-based highlight stops once the user picks a tag.
     */
    private String selectedModelName;//选择的车型名称
    /**
     * Holds only the flow layout bound most recently; each getChildView call overwrites it.
     */
    private TagFlowLayout tagFlow;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildModel(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }

    /**
     * 初始化数据
     *
     * @param context                  上下文
     * @param defaultSelectedModelName 默认选中的车型
     * @param listener                 点击子选项时候的回调
     */
    public PickBrandTypeAdapter(Context context, String defaultSelectedModelName, OnBrandTypeSelectListener listener) {
        this.selectedModelName = defaultSelectedModelName;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * 设置组的数据
     *
     * @param group 组数据
     */
    public void setGroups(List<PickBrandTypeGroupModel> group) {
        // Copies the entries into the adapter's own list instead of keeping the caller's list, and
        // does not call notifyDataSetChanged.
        groups.clear();
        groups.addAll(group);
    }

    /**
     * 清除所有的选择
     */
    public void clearSelection() {
        // Clears the checked flag on every child of every group and skips groups whose sub list is
        // null. Views are not refreshed here.
        for (PickBrandTypeGroupModel group : groups) {
            ArrayList<PickBrandTypeChildModel> sub = group.getSub();
            if (sub != null) {
                for (PickBrandTypeChildModel child : sub) {
                    child.setChecked(false);
                }
            }
        }
    }


    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child row holding all of its sub-models as tags, so getChild
        // resolves to the group's child item at index 0.
        return 1;
    }

    public PickBrandTypeGroupModel getGroupModel(int groupPosition) {
        return groups.get(groupPosition);
    }

    public PickBrandTypeChildModel getChildModel(int groupPosition, int childPosition) {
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

    /**
     * 设置组的绑定数据
     *
     * @param groupPosition 当前组的索引
     * @param isExpanded    组展开了吗
     * @param convertView   ConvertView
     * @param parent        ExListView
     * @return 组View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BrandTypeGroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new BrandTypeGroupViewHolder();
            convertView = inflater.inflate(R.layout.pick_brand_type_group_item, parent, false);
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.tv_group_title);
            groupViewHolder.arrow = (ImageView) convertView.findViewById(R.id.img_indicate_arrows);
            groupViewHolder.root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (BrandTypeGroupViewHolder) convertView.getTag();
        }
        PickBrandTypeGroupModel pickGroup = groups.get(groupPosition);
        // A group named "SUV" with a count of 12 reads "SUV(12)".
        groupViewHolder.title.setText(pickGroup.getName()+"("+pickGroup.getNum()+")");
        // A zero count hides the arrow with INVISIBLE rather than GONE, so the arrow keeps its
        // space and titles stay aligned.
        if(pickGroup.getNum()==0){
            groupViewHolder.arrow.setVisibility(View.INVISIBLE);
        }else {
            groupViewHolder.arrow.setVisibility(View.VISIBLE);
        }

        // The same arrow drawable is flipped 180 degrees to show the expanded state.
        if (isExpanded) {
            groupViewHolder.arrow.setRotation(180f);
        } else {
            groupViewHolder.arrow.setRotation(0f);
        }
        return convertView;
    }

    /**
     * 设置组子项的绑定数据
     *
     * @param groupPosition 当前组的索引
     * @param childPosition 当前组子项的索引
     * @param isLastChild   子Item是不是当前组的最后一个, 这个参数一般是安排界面分割线用的
     * @param convertView   convertView
     * @param parent        ExListView
     * @return 组的子Item View
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tag_flow_layout, null);
        }
        // The root of the inflated child layout must itself be a TagFlowLayout, or this cast
        // throws.
        tagFlow = (TagFlowLayout)convertView;
        // Copied into a final local so the anonymous tag listener can capture the group position.
        final int index = groupPosition;
        final PickBrandTypeGroupModel groupModel = groups.get(index);
        // With a null group model or a null sub list, the view is returned without a new tag
        // adapter.
        if (groupModel == null) {
            return convertView;
        }
        final ArrayList<PickBrandTypeChildModel> subs = groupModel.getSub();
        if (subs == null) {
            return convertView;
        }
        // A fresh FlowItemAdapter is built on each bind and wraps the group's own sub list.
        tagFlow.setAdapter(new FlowItemAdapter<PickBrandTypeChildModel>(subs) {
            @Override
            public View getView(FlowLayout parent, int position, PickBrandTypeChildModel model) {
                TextView modelName = (TextView) inflater.inflate(R.layout.layout_model_name, parent, false);
                modelName.setText(model.getName());
                // 与当前选中的车型同名时高亮显示
                if (model.getName().equals(selectedModelName)) {
                    modelName.setTextColor(ContextCompat.getColor(context, R.color.white));
                    modelName.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_model_select_bj));
                }
                return modelName;
            }
        });
        // The last-clicked tag is re-applied only in the group where it was clicked.
        if (selectedGroup == index && selectedChild != -1) {
            tagFlow.getAdapter().setSelectedPositions(new int[]{selectedChild});
        }
        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With no listener the click is ignored, and neither the selection nor the
                // highlight name changes.
                if (listener != null) {
                    setSelectedModel(null);
                    selectedGroup = index;
                    selectedChild = position;
                    listener.onChildSelected(groupModel, subs.get(position));
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Changing the name does not redraw anything; it takes effect on the next getChildView.
     */
    public void setSelectedModel(String modelName) {
        selectedModelName = modelName;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnBrandTypeSelectListener {
        /**
         * 选择某个子选项
         *
         * @param groupModel 当前子选项所在的组
         * @param childModel 当前选中的子选项
         */
        void onChildSelected(PickBrandTypeGroupModel groupModel, PickBrandTypeChildModel childModel);
    }

    public static class BrandTypeChildViewHolder {
        CheckBox checkBox;
        TextView nameView;
    }

    /**
     * Caches the header's views in the convertView's tag so recycled headers skip findViewById.
     */
    public static class BrandTypeGroupViewHolder {
        ImageView arrow;
        TextView title;
        LinearLayout root;
    }
}
