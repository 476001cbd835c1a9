/*
 * Receives nested-scroll callbacks for a header and casts the header to ConstraintLayout before
 * passing it to public handlers, so the view carrying this behavior must be a ConstraintLayout.
 * The pre-scroll handler logs dy and leaves consumed untouched, so the whole scroll stays with the
 * scrolling view. The scroll handler passes the event on to the default behavior. ZoomBodyBehavior
 * uses this behavior's type to find the head and place its scroll view below it.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ZoomHeadBehavior extends CoordinatorLayout.Behavior {
    private static final String TAG = "ZoomHeadBehavior";
    private int offset;

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        handleNestedPreScroll(coordinatorLayout, (ConstraintLayout) child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, (ConstraintLayout) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public ZoomHeadBehavior() {
    }

    public ZoomHeadBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, ConstraintLayout child, View target, int dx, int dy, int[] consumed) {
        Log.i(TAG, "onNestedPreScroll: dy= "+dy);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, ConstraintLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }
}
