/*
 * Shows DeviceEntity items in a two-level expandable list. Each top-level entry is a group, and
 * its children come from that entry's getChildCar() list. Group and child rows inflate their
 * layout once and keep their views in a holder stored in the view tag, so recycled convertViews
 * are rebound without new lookups. The group arrow is rotated to show whether the group is
 * expanded. Ids are plain positions, and hasStableIds reports that they do not follow items across
 * data changes.
 */
package com.garlatro.mmdealer.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.entity.DeviceEntity;

import java.util.ArrayList;

public class DeviceExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<DeviceEntity> devices;

    private LayoutInflater inflater;

    public DeviceExpandableAdapter(Context context, ArrayList<DeviceEntity> devices){
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // Only the group count guards against a null list; the other methods index devices
        // directly and need it to be non-null.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChildCar() must return a non-null list; an empty list gives a group with
        // no children.
        return devices.get(groupPosition).getChildCar().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return devices.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return devices.get(groupPosition).getChildCar().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position itself, for example group 2 has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within a single group.
        return childPosition;
    }


    @Override
    public boolean hasStableIds() {
        // Tells the ExpandableListView that the position-based ids do not identify the same item
        // after the data changes.
        return false;
    }

    /**
     * 获取节点view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupHolder;
        // A fresh row is inflated and its views are cached in a holder; a recycled row returns the
        // holder from its tag.
        if(convertView == null){
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group_device_layout, parent, false);
            groupHolder.nameView = (TextView) convertView.findViewById(R.id.tv_deveice_groupname);
            groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.img_indicate_arrows);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        DeviceEntity entity = devices.get(groupPosition);
        if(entity != null) {
            groupHolder.nameView.setText(entity.getName());
            // The arrow is set to 270 degrees when the group is expanded and 90 degrees when it is
            // collapsed, and both states are set so a recycled row never keeps the wrong angle.
            if(isExpanded) {
                groupHolder.arrowView.setRotation(270);
            } else {
                groupHolder.arrowView.setRotation(90);
            }
        }

        return convertView;
    }

    /**
     * 获取子节点view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childHolder;

        if(convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_child_device_layout, parent, false);
            childHolder.nameView = (TextView) convertView.findViewById(R.id.tv_deveice_groupname);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // A null child skips binding, so a recycled row keeps the name it showed before.
        DeviceEntity childItem = devices.get(groupPosition).getChildCar().get(childPosition);
        if(childItem != null) {
            childHolder.nameView.setText(childItem.getName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row receive click and selection events.
        return true;
    }

    private static class GroupViewHolder{
        TextView nameView;
        ImageView arrowView;
    }

    private static class ChildViewHolder {
        TextView nameView;
    }
}
