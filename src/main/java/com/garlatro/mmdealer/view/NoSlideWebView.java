/*
 * A WebView with a transparent background that never scrolls or takes touches: over-scroll
 * requests are refused, touch events report unhandled, and every scrollTo is redirected to the
 * origin.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.annotation.Px;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoSlideWebView extends WebView {

	public NoSlideWebView(Context context) {
		this(context, null);
	}

	public NoSlideWebView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public NoSlideWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Without a call to super, no over-scroll movement is applied.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super leaves touches unhandled here, so they go back to
		// the parent views.
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// Content always stays pinned at the origin.
	@Override
	public void scrollTo(@Px int x, @Px int y) {
		super.scrollTo(0, 0);
	}
}
