/*
 * Fills a single-choice list from a string array, showing each entry in a CheckedTextView. Rows
 * are recycled through a holder kept in the row view's tag, and getItem returns the same string as
 * getItemText.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;

public class RadioOptionAdapter extends BaseAdapter {
    private Context        context;
    private LayoutInflater inflater;

    private String[] items;



    public RadioOptionAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list shows no rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        // The position must lie inside a non-null array; list positions stay in range because
        // getCount reports the array length.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioViewHolder holder;

        // On first use the row is inflated and its holder stored in the tag; a recycled view
        // reuses that holder and skips findViewById.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.item_radio_layout, parent, false);
            holder = new RadioViewHolder(view);
            view.setTag(holder);
            convertView = view;

        } else {
            holder = (RadioViewHolder) convertView.getTag();
        }

        holder.text.setText(items[position]);


        return convertView;
    }

    public String[] getItems() {
        return items;
    }

    public static class RadioViewHolder {
        CheckedTextView text;

        public RadioViewHolder(View itemView) {
            text = (CheckedTextView) itemView.findViewById(R.id.checkSingText);
        }
    }
}
