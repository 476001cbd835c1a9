/*
 * Slides a floating action button down by its own height when content scrolls down, and slides it
 * back when content scrolls up. The three nested-scroll overrides hand off to public handle
 * methods, which also run the default FloatingActionButton behavior. The hiding flag is true while
 * a hide animation runs, so repeated downward scrolls do not restart it. The button turns
 * INVISIBLE when a hide ends, which is what lets the next upward scroll show it.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ShowFABBehavior extends FloatingActionButton.Behavior {

    private static final String TAG = "ShowFABBehavior";
    private boolean hiding = false;
    private FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return shouldAcceptNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target) {
        handleNestedScrollStop(coordinatorLayout, child, target);
    }

    public ShowFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean shouldAcceptNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Uses exact equality: a purely vertical scroll is accepted here, and any other axes value
        // falls through to the default check.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.i(TAG, "onNestedScroll: " + dyConsumed );
        // Positive dyConsumed means the target scrolled down. A hide only starts from a visible
        // button that is not already hiding, and a show only happens once the button is no longer
        // VISIBLE.
        if(dyConsumed > 0 && !hiding && child.getVisibility() == View.VISIBLE){
            hide(child);
        }else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE){
            show(child);
        }

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    private void hide(View view){
        // ViewCompat.animate reuses one animator per view, so the listener set here stays attached
        // until show replaces it.
        ViewCompat.animate(view)
                .translationY(view.getHeight())
                .setInterpolator(interpolator)
                .setListener(new ViewPropertyAnimatorListenerAdapter(){
                    @Override
                    public void onAnimationStart(View view) {
                        hiding = true;
                        super.onAnimationStart(view);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.INVISIBLE);
                        hiding = false;
                        super.onAnimationEnd(view);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled hide leaves the button visible where it stopped, and
                        // clearing the flag lets a later scroll hide it again.
                        hiding = false;
                        super.onAnimationCancel(view);
                    }
                })
                .start();
    }

    /**
     * Clears the hide listener, so the end of this animation does not make the button INVISIBLE
     * again.
     */
    private void show(View view) {
        // Made visible first so the slide back can be seen.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0)
                .setInterpolator(interpolator)
                .setListener(null)
                .start();

    }

    public void handleNestedScrollStop(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target){
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
