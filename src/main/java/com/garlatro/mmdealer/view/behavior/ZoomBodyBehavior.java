/*
 * Keeps a NestedScrollView directly below a sibling whose behavior is ZoomHeadBehavior. Both
 * CoordinatorLayout callbacks cast the child to NestedScrollView before passing it to public
 * helpers, so this behavior must be attached to a NestedScrollView. dependsOnHead selects the head
 * as the dependency, and offsetByHead moves the child whenever the head moves or resizes.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ZoomBodyBehavior extends CoordinatorLayout.Behavior{
    private static final String TAG = "ZoomBodyBehavior";
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnHead(parent, (NestedScrollView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return offsetByHead(parent, (NestedScrollView) child, dependency);
    }

    public ZoomBodyBehavior() {
    }

    public ZoomBodyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public boolean dependsOnHead(CoordinatorLayout parent, NestedScrollView child, View dependency) {

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        boolean result = lp.getBehavior() instanceof ZoomHeadBehavior;
        Log.i(TAG, "layoutDependsOn: result= "+result);
        return result;
    }

    public boolean offsetByHead(CoordinatorLayout parent, NestedScrollView child, View dependency) {
        // A head ending at 400 with the child's top at 350 gives 50, which moves the child down
        // 50.
        int expandedHeight = dependency.getBottom() - child.getTop();
        Log.i(TAG, "onDependentViewChanged: distanceY= " + expandedHeight);

        // Move this view so its top stays glued to the bottom of the head
        child.offsetTopAndBottom(expandedHeight);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
