/*
 * Reserves a line's thickness to the right of and below each item and draws the drawable there,
 * giving a grid of lines between cells.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目的右侧和下方各画一条 drawable 线
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public ListDivider(Context context, @DrawableRes int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The drawable's intrinsic height sets both line thicknesses; a drawable reporting none,
        // such as -1 for a plain color, still gets 1 px.
        int size = Math.max(divider.getIntrinsicHeight(), 1);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下方横线
            int top = child.getBottom() + params.bottomMargin;
            // The horizontal line runs size pixels past the right edge so it fills the corner
            // where it meets the vertical line.
            divider.setBounds(child.getLeft(), top, child.getRight() + size, top + size);
            divider.draw(c);
            // 右侧竖线
            int left = child.getRight() + params.rightMargin;
            divider.setBounds(left, child.getTop(), left + size, child.getBottom());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(divider.getIntrinsicHeight(), 1);
        // This must match the size used in onDraw, or lines would overlap items or leave gaps.
        outRect.set(0, 0, size, size);
    }
}
