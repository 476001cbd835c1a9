/*
 * Paints a drawable as a separator between RecyclerView items and reserves the room for it.
 * getItemOffsets adds the drawable's intrinsic height below each item in vertical mode, or its
 * intrinsic width to the right in horizontal mode. onDraw then paints into that gap along the
 * chosen axis. Drawing happens only under a LinearLayoutManager, while offsets are applied
 * whatever the layout manager is. Padding values are converted by DensityUtil.dp2px at draw time,
 * and the padding setters return this for chaining.
 */
package com.garlatro.mmdealer.activity.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.DensityUtil;

/**
 * RecyclerView 分割线
 * 支持横向和竖向
 * 竖向时可单独配置左右的内间隔
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only two values setOrientation accepts; anything else throws IllegalArgumentException.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * One drawable reused for every line; its bounds are reassigned for each child just before
     * each draw call.
     */
    private Drawable divider;
    private boolean showFirstDivider = true;
    private int orientation;

    /**
     * Raw values passed through DensityUtil.dp2px; used only by drawVertical to inset both ends of
     * each line.
     */
    private int leftPadding, rightPadding;

    /**
     * 初始化分割线
     *
     * @param ctx         上下文
     * @param orientation 横竖
     * @param drawableId  分割线 drawable id，注意：是 drawable
     */
    public ListDividerDecoration(Context ctx, int orientation, @DrawableRes int drawableId) {
        // The drawable's intrinsic height or width sets both the gap reserved in getItemOffsets
        // and the thickness painted in onDraw.
        divider = ContextCompat.getDrawable(ctx, drawableId);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public ListDividerDecoration setLeftPadding(int padding) {
        leftPadding = padding;
        return this;
    }

    public ListDividerDecoration setRightPadding(int padding) {
        rightPadding = padding;
        return this;
    }

    /**
     * 设置第一个是否显示分割线，默认显示
     *
     * @param showFirstDivider true 或者 false
     */
    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws a horizontal divider line below each item.
     **/
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Example: a 1080 px wide parent with no padding, where both paddings convert to 30 px,
        // gives a line from x=30 to x=1050.
        int left = parent.getPaddingLeft() + DensityUtil.dp2px(parent.getContext(), leftPadding);
        int right = parent.getWidth() - parent.getPaddingRight() - DensityUtil.dp2px(parent.getContext(), rightPadding);

        // Without a LinearLayoutManager nothing is painted, but getItemOffsets still reserves the
        // gap.
        LinearLayoutManager mLinearLayoutManager = getLinearLayoutManager(parent);
        if (mLinearLayoutManager != null) {
            // Used only to tell whether child 0 is the list's first item, which is true only when
            // scrolled to the very top.
            int mFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int childCount = parent.getChildCount();
            // Runs to childCount - 1, so the last attached child gets no line and its reserved gap
            // stays empty. With zero or one child the loop does not run.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);

                // The line under item 0 is hidden by collapsing the bounds to an empty rect
                // instead of skipping the draw. After scrolling, child 0 is a later item and keeps
                // its line.
                if (i == 0 && mFirstVisiblePosition == 0 && !showFirstDivider) {
                    //第一个item的分割线不绘制
                    divider.setBounds(0, 0, 0, 0);
                }
                divider.draw(c);
            }
        }
    }

    /**
     * Draws a vertical divider line to the right of each item.
     **/
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        LinearLayoutManager mLinearLayoutManager = getLinearLayoutManager(parent);
        if (mLinearLayoutManager != null) {
            int mFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int childCount = parent.getChildCount();
            // Same scheme along x: each line spans the parent's padded height, starting after a
            // child's right edge plus its right margin. No left or right padding applies here.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);

                if (i == 0 && mFirstVisiblePosition == 0 && !showFirstDivider) {
                    //第一个item的分割线不绘制
                    divider.setBounds(0, 0, 0, 0);
                }
                divider.draw(c);
            }
        }
    }

    private LinearLayoutManager getLinearLayoutManager(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The outRect.set calls below overwrite whatever the base implementation wrote.
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
