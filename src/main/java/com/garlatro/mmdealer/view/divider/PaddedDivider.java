/*
 * Draws a solid bar in one color under every visible list item. getItemOffsets reserves height
 * pixels below each item, and onDraw fills that gap, inset by padding from both inner edges of the
 * RecyclerView.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的纯色分割线，左右留出相同的边距
 */
public class PaddedDivider extends RecyclerView.ItemDecoration {
    private final int padding;
    private final int height;
    private final Paint paint = new Paint();

    public PaddedDivider(Context context, int padding, int height, @ColorInt int color) {
        this.padding = padding;
        // A height of 0 or less becomes 1, so the reserved gap and the bar are never empty.
        this.height = Math.max(1, height);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padding;
        // With parent padding 10 and padding 16 on a list 400 px wide, the bar spans x 26 to 374.
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
