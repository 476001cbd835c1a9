/*
 * A ListView adapter that shows one city name per row from a list of ManagerAllInfoBean, using the
 * platform's single-line list item layout.
 */
package com.garlatro.mmdealer.activity.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlatro.mmdealer.activity.approve.entity.ManagerAllInfoBean;

import java.util.List;

/**
 * 麦麦管家负责的城市列表
 */
public class ManagerInfoAdapter extends BaseAdapter {
    private List<ManagerAllInfoBean> list;
    private Context context;

    public ManagerInfoAdapter(List<ManagerAllInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public ManagerAllInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and inflates only for new rows. A recycled view
        // must come from the same layout, because text1 is looked up in it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getCity_name());
        return convertView;
    }
}
