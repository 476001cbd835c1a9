/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class and logs
 * it through Logger. It then returns false, so the event counts as neither consumed nor
 * intercepted instead of crashing.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util.Logger;

public class PreviewViewPager extends ViewPager {
    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Logger.logException(ex);
        }
        // Reached only after an exception, in which case the gesture is dropped.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            Logger.logException(ex);
        }
        return false;
    }
}
