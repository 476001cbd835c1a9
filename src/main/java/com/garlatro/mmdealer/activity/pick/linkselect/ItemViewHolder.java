/*
 * Holds one group row of the link-select lists: a title view and a FlowLayout that the adapters
 * fill with child chips. Two factories inflate the same row layout, differing only in where the
 * inflater comes from.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    FlowLayout flowLayout;

    public static ItemViewHolder create(Context context, ViewGroup parent) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.link_select_item_first, parent, false);
        return new ItemViewHolder(view);
    }

    public static ItemViewHolder createWithInflater(Context context, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.link_select_item_first, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up both child views once so each bind reuses them; a missing id in the row layout
     * leaves its field null.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        flowLayout = (FlowLayout) itemView.findViewById(R.id.flowLayout);
    }
}
