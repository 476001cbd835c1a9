/*
 * Shrinks and regrows a view's height in response to vertical nested scrolls, taking a share of
 * each scroll for itself. The first scroll start records the layout-params height as the full
 * height. Each pre-scroll step is 40% of dy: it moves the bottom edge up toward zero height when
 * content scrolls down, and back out toward the recorded height when it scrolls up, clamped at
 * both ends. The new height is written into the layout params so later layouts keep it. The part
 * used is reported in consumed[1], so the scrolling view only gets the rest.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class CarMainTitleBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "CarMainTitleBehavior";
    private boolean needsInitialHeight;
    private int initialHeight;

    public CarMainTitleBehavior() {
        init();
    }

    public CarMainTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        needsInitialHeight = true;
    }

    private void reset() {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {

        if (needsInitialHeight) {
            // Read from the layout params rather than the measured size, so it is a pixel value
            // only when the layout sets an explicit height.
            initialHeight = child.getLayoutParams().height;
            needsInitialHeight = false;
        }

        // Only the vertical bit decides, so a scroll on both axes is still accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Up
        if (dy < 0) {
            if (child.getHeight() < initialHeight) {
                // With dy of -100 the step is -40. If the view is only 30 short of its full
                // height, the step is clamped to -30, so growth stops exactly at initialHeight.
                int scrollDistance = (int) (dy * getScrollFactor());
                if (scrollDistance < (initialHeight - child.getHeight()) * -1) {
                    scrollDistance = ((initialHeight - child.getHeight()) * -1);
                }

                child.setBottom(child.getBottom() + (scrollDistance * -1));
                child.getLayoutParams().height = child.getHeight();
                consumed[1] = scrollDistance;
            }
        }
        // Down
        else {
            // This branch also takes a dy of 0, which gives a step of 0.
            if (child.getHeight() > 0) {
                // The cast truncates toward zero, so a dy of 1 or 2 moves nothing and a dy of 3
                // moves 1.
                int scrollDistance = (int) (dy * getScrollFactor());

                // A height of 10 with dy of 100 gives a step of 40, which is cut to 10 so the
                // height ends at 0 rather than below it.
                if (scrollDistance > child.getHeight()) {
                    scrollDistance = child.getHeight();
                }
                child.setBottom(child.getBottom() - scrollDistance);
                child.getLayoutParams().height = child.getHeight();
                consumed[1] = scrollDistance;
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private float getScrollFactor() {
        return 0.4f;
    }
}
