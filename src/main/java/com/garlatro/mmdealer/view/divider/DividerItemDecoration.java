/*
 * Draws a drawable line after each visible child of a RecyclerView, the last one included, and
 * reserves matching space through getItemOffsets so the lines fall in gaps rather than over items.
 * Vertical lists get a line under each item, inset by the dp offsets; any other orientation gets a
 * line at each item's right. Offsets and the first-item flag may be changed after construction and
 * take effect on the next layout and draw.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线，支持横向和竖向
 * 竖向时 startOffset / endOffset（dp）为分割线左右的内间隔；
 * firstItemTopOffset 为 true 时第一个条目上方也留一条分割线的空间
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;
    private int startOffset, endOffset;
    private boolean firstItemTopOffset = false;

    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setFirstItemTopOffset(boolean firstItemTopOffset) {
        this.firstItemTopOffset = firstItemTopOffset;
    }

    private int dp2px(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Offsets are stored in dp and converted on each draw: a startOffset of 16 at density
            // 3 insets the line by 48 px beyond the padding.
            int left = parent.getPaddingLeft() + dp2px(parent, startOffset);
            int right = parent.getWidth() - parent.getPaddingRight() - dp2px(parent, endOffset);
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starting at the bottom margin's edge puts the line inside the space reserved
                // below the item.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + divider.getIntrinsicWidth(), bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The extra top space for the first item is left empty, as onDraw draws only below
            // items; a removed view reports position -1 and never gets it.
            int top = firstItemTopOffset && parent.getChildAdapterPosition(view) == 0 ? divider.getIntrinsicHeight() : 0;
            outRect.set(0, top, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
