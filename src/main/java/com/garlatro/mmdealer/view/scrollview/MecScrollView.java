/*
 * A NestedScrollView that keeps the latest touch event and the last nonzero vertical velocity, so
 * callers can still read the fling speed after the finger lifts. Each touch event is fed into a
 * lazily obtained VelocityTracker before normal scrolling handles it.
 */
package com.garlatro.mmdealer.view.scrollview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class MecScrollView extends NestedScrollView {

    private final static String TAG = MecScrollView.class.getSimpleName();

    private MotionEvent lastMotionEvent;
    private float lastVelocityY;
    private VelocityTracker velocityTracker;

    public MecScrollView(Context context) {
        super(context);
    }

    public MecScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MecScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MotionEvent getLastMotionEvent() {
        return lastMotionEvent;
    }

    /**
     * @return 这个值在手指离开时依然记录，也就是说在手指离开时请使用getLastVelocityY().
     */
    public float getLastVelocityY() {
        return lastVelocityY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is copied with obtain because the framework may recycle the passed event after
        // dispatch; computeVelocityY reads this copy.
        lastMotionEvent = MotionEvent.obtain(ev);
        float velocity = computeVelocityY();
        // Zero readings are ignored, so the speed of the last real movement survives until the
        // next nonzero one.
        if (velocity != 0) {
            lastVelocityY = velocity;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The tracker is cleared on each ACTION_DOWN so a new gesture does not mix with the old one;
     * units of 1000 give pixels per second.
     */
    private float computeVelocityY() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (lastMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(lastMotionEvent);
        velocityTracker.computeCurrentVelocity(1000);
        float yVelocity = velocityTracker.getYVelocity();
        return yVelocity;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tracker is recycled and nulled, so a later touch after reattaching obtains a new
        // one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

}
