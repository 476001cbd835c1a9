/*
 * Binds the image and text of an empty-list row, looking both views up once when the holder is
 * built.
 */
package com.garlatro.mmdealer.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

/**
 * 空列表行(empty_new_layout):一张图片和一行提示文字
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView textView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_empty);
        textView = (TextView) itemView.findViewById(R.id.tv_empty);
    }

    /**
     * Both arguments are resource ids, not a bitmap or a string, and are applied to the views
     * found in the constructor.
     */
    public void setEmptyState(int imageRes, int textRes) {
        imageView.setImageResource(imageRes);
        textView.setText(textRes);
    }
}
