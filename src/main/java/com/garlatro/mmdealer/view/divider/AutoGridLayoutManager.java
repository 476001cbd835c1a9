/*
 * Grid layout manager that sizes the RecyclerView to hold all its rows rather than the height it
 * is given. On the first measure that has items, it measures item 0, takes the width from the
 * width spec and multiplies that child's height by the row count. The result is kept in fields and
 * reused on every later pass.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AutoGridLayoutManager extends GridLayoutManager {

	private int measuredWidth = 0;
	private int measuredHeight = 0;

	public AutoGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		if (measuredHeight <= 0 && state.getItemCount() > 0) {
			final View child = recycler.getViewForPosition(0);
			if (child != null) {
				measureChild(child, widthSpec, heightSpec);
				measuredWidth = View.MeasureSpec.getSize(widthSpec);
				// Assumes every row is as tall as item 0. For example, a 40px child with 3
				// rows gives 120px.
				final int rows = (state.getItemCount() + getSpanCount() - 1) / getSpanCount();
				measuredHeight = child.getMeasuredHeight()* rows;
			}
		}
		// With no items and no earlier result, this sets a 0 by 0 size.
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
