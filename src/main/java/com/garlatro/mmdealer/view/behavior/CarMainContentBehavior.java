/*
 * Places a view directly below a sibling whose behavior is CarMainTitleBehavior, and keeps it
 * there as that sibling changes. layoutDependsOn makes the title a dependency, so
 * CoordinatorLayout lays the title out first. It then calls onDependentViewChanged whenever the
 * title moves or resizes, and that callback shifts this view by the gap between the title's bottom
 * and its own top. onLayoutChild does the first placement through layoutBelowTitle, which falls
 * back to the default layout when no title dependency is found.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class CarMainContentBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean needsHeightCapture;
    private int headerHeight;
    private static final String TAG = "CarMainContentBehavior";

    public CarMainContentBehavior() {
        init();
    }

    public CarMainContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        needsHeightCapture = true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast holds because CoordinatorLayout gives its children its own LayoutParams type.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        // Only react to the title view driven by CarMainTitleBehavior
        return lp.getBehavior() instanceof CarMainTitleBehavior;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // The title's height is recorded on the first change only; later calls leave headerHeight
        // as it was.
        if (needsHeightCapture) {
            headerHeight = dependency.getHeight();
            needsHeightCapture = false;
        }

        // The gap is signed. With the title's bottom at 300 and this view's top at 250, the view
        // moves down 50. If the title shrinks to a bottom of 200 while this view's top is at 300,
        // the offset is -100 and the view moves up.
        int expandedHeight = dependency.getBottom() - child.getTop();

        // Move this view so its top stays glued to the bottom of the title
        ViewCompat.offsetTopAndBottom(child, expandedHeight);
        return false;
    }


    @Override
    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View child,
                                                   Rect rectangle, boolean immediate) {
        return super.onRequestChildRectangleOnScreen(coordinatorLayout, child, rectangle, immediate);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutBelowTitle(parent, child, layoutDirection);
        // Returning true tells CoordinatorLayout that this behavior has laid the view out, so the
        // default layout is skipped.
        return true;
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
    }

    protected void layoutBelowTitle(CoordinatorLayout parent, View view, int layoutDirection) {
        View title = null;
        List<View> dependencies = parent.getDependencies(view);

        for (View v : dependencies) {
            // Guards the cast against any dependency whose params are of another type.
            if (v.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)v.getLayoutParams();
                if(lp.getBehavior() instanceof CarMainTitleBehavior) {
                    title = v;
                    break;
                }
            }
        }

        if (title != null) {
            final int width = parent.getWidth();
            final int height = parent.getHeight();
            // The view gets the parent's full width and height, starting at the title's bottom.
            // For a 1000 px parent and a title ending at 200, it spans 200 to 1200.
            view.layout(0, title.getBottom(), width, title.getBottom() + height);
        } else {
            // Without a title dependency, the parent's standard layout is used.
            parent.onLayoutChild(view, layoutDirection);
        }
    }
}
