/*
 * Adds a pull-to-zoom effect to AppBarLayout's default behavior. When a touch scroll keeps pulling
 * down on a fully expanded app bar, a zoom view is scaled up, the bar's bottom is stretched by
 * half the zoom view's extra height, and two label views slide down with it. onLayoutChild finds
 * these views by id and captures their resting sizes once. onNestedPreScroll sends touch scrolls
 * that pull or push the stretch into applyPullZoom, and hands every other scroll to the default
 * behavior. onStopNestedScroll releases the stretch, and animating blocks new pulls until that
 * release ends.
 */
package com.garlatro.mmdealer.view.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import app.util.DensityUtil;

/**
 * 下拉缩放效果
 */
public class PullZoomAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "PullZoomAppBarLayoutBeh";
    /**
     * Pull distance in pixels at which the stretch stops growing; at this cap zoomScale reaches 2.
     */
    private static final float MAX_PULL = 1500;

    private int zoomViewHeight;
    private int appBarHeight;
    /**
     * The detail view's resting Y, used to turn a target position into a translation.
     */
    float detailY;
    private View detailView;
    private View positionView;
    private int detailHeight;
    /**
     * Gap in pixels kept between the detail view's bottom and the app bar's stretched bottom.
     */
    private int marginOffset;

    /**
     * Accumulated downward pull, kept between 0 and MAX_PULL; zero means no stretch, which decides
     * how flings are handled.
     */
    private float pullDistance;
    private float zoomScale;
    private int appBarBottom;
    private View zoomView;
    /**
     * Set at each scroll start: true for touch scrolls, false for non-touch ones.
     */
    private boolean animateOnRelease;
    private boolean animating = false;

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return handleNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public PullZoomAppBarLayoutBehavior() {
    }

    public PullZoomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // The default layout runs first, so the app bar's height is final when setupZoom reads it.
        boolean ret = super.onLayoutChild(parent, abl, layoutDirection);

        // Grab references to our child views.
        if (this.detailView == null) {
            this.detailView = parent.findViewById(R.id.tv_detail_no);
        }
        if (this.positionView == null) {
            this.positionView = parent.findViewById(R.id.tv_image_postion);
        }

        if (this.zoomView == null) {
            this.zoomView = parent.findViewById(R.id.trunk_viewpager);
            if (this.zoomView != null) {
                setupZoom(abl);
            }
        }

        return ret;
    }

    /**
     * Initialize zoom measurements. Called once the zoom view has been found.
     *
     * @param abl {@link AppBarLayout}
     */
    private void setupZoom(AppBarLayout abl) {
        // allow the zoomed view to draw outside its parent bounds.
        abl.setClipChildren(false);

        // These resting sizes are captured once and not refreshed on later layouts.
        appBarHeight = abl.getHeight();
        zoomViewHeight = zoomView.getHeight();

        detailY = detailView.getY();
        marginOffset = DensityUtil.dpToPx(MainApp.getAppContext(),11);
        detailHeight = detailView.getHeight();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Only animate the release after a touch scroll
            animateOnRelease = false;
        } else {
            animateOnRelease = true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Treat any events not triggered by user input as a scroll
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
        // 在动画过程中，不再处理下拉拉伸。否则，在动画还没结束时，用户快速下滑会导致计算混乱。
        else if (!animating && zoomView != null &&
                ((dy < 0 && abl.getBottom() >= appBarHeight) || (dy > 0 && abl.getBottom() > appBarHeight))) {
            // Reached when pulling down with the bar at or past its resting bottom, or pushing up
            // while it is still stretched. Any other touch scroll, or any scroll during the
            // release animation, goes to the default handling.
            applyPullZoom(abl, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    /**
     * Internal version of {@link #onNestedPreFling} which returns whether or not we consumed the
     * fling.
     */
    public boolean handleNestedPreFling(@NonNull CoordinatorLayout parent,
                                        @NonNull AppBarLayout child, @NonNull View target, float velocityX,
                                        float velocityY) {

        // While the bar is stretched, every fling is reported as consumed so it cannot move the
        // app bar.
        if (pullDistance == 0) {
            // If we're not pull stretching, use default implementation.
            return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
        } else {
            return true;
        }
    }

    /**
     * Apply stretch. All parameters except abl are
     * forwarded from
     * {@link AppBarLayout.Behavior#onNestedPreScroll}.
     *
     * @param abl    {@link AppBarLayout}
     * @param child  {@link View} the View that has come to top of screen
     * @param scroll int the change in scroll (scroll < 0 on swipe down)
     */
    private void applyPullZoom(AppBarLayout abl, View child, int scroll) {
        // dy is negative when pulling down, so flipping its sign grows the pull; a dy of -300 adds
        // 300.
        pullDistance += -scroll;
        pullDistance = Math.max(0, Math.min(pullDistance, MAX_PULL));
        // 畫面放大
        zoomScale = Math.max(1, pullDistance / MAX_PULL + 1);
        zoomView.setScaleX(zoomScale);
        zoomView.setScaleY(zoomScale);
        appBarBottom = appBarHeight;
        // A 600 px zoom view at scale 1.2 adds 600 / 2 * 0.2 = 60 px to the bottom; the integer
        // division halves the height before scaling.
        appBarBottom += (int) (zoomViewHeight / 2 * (zoomScale - 1));
        abl.setBottom(appBarBottom);

        // 調整UI位置
        float y = appBarBottom - detailHeight - detailY - marginOffset;
        detailView.setTranslationY(y);
        positionView.setTranslationY(y);

        // Need to reset scrollY since AppBarLayout can be scrolled up by our
        // trunk view
        child.setScrollY(0);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        animateRelease(abl, target);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void animateRelease(final AppBarLayout appBar, final View trunk) {
        // A stop that arrives while the release animation runs is ignored.
        if (animating) {
            return;
        }

        if (pullDistance > 0) {
            // Cleared before the animation starts, so flings during the animation get the default
            // handling.
            pullDistance = 0;
            if (animateOnRelease) {
                animating = true;

                ValueAnimator scale = ValueAnimator.ofFloat(zoomScale, 1).setDuration(200);
                scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();

                        zoomView.setScaleX(scale);
                        zoomView.setScaleY(scale);

                        // Each frame removes the current fraction of the remaining stretch: with
                        // 60 px left at a fraction of 0.5, the bottom drops 30. On the last frame
                        // the fraction is 1, which lands the bottom on appBarHeight.
                        appBarBottom -= (appBarBottom - appBarHeight) * animation.getAnimatedFraction();
                        appBar.setBottom(appBarBottom);

                        float y = appBarBottom - detailHeight - detailY - marginOffset;
                        detailView.setTranslationY(y);
                        positionView.setTranslationY(y);
                    }
                });

                scale.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Lets onNestedPreScroll take pulls again.
                        animating = false;
                    }
                });

                scale.start();
            } else {
                // After a non-touch scroll, the zoom snaps back without animation.
                resetZoom(appBar, trunk);
            }
        }
    }

    private void resetZoom(AppBarLayout appBar, View trunk) {
        zoomView.setScaleY(1);
        zoomView.setScaleX(1);
        appBar.setBottom(appBarHeight);

        detailView.setTranslationY(0);
        positionView.setTranslationY(0);

        animating = false;
        animateOnRelease = false;
        // Need to reset scrollY since AppBarLayout can be scrolled up by our
        // trunk view
        trunk.setScrollY(0);
    }
}
