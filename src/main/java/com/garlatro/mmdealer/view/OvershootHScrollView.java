/*
 * A HorizontalScrollView whose overScrollBy scales drag deltas and lets content go up to
 * MAX_OVER_SCROLL_X pixels past either edge.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;

public class OvershootHScrollView extends HorizontalScrollView {
    private static final String TAG = "OvershootHScrollView";
    private static final float DEFAULT_SCALE = .5f;
    //默认回弹距离
    private static final int MAX_OVER_SCROLL_X = 200;
    private float scale = DEFAULT_SCALE;

    public OvershootHScrollView(Context context) {
        super(context);
    }

    public OvershootHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvershootHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int newDeltaX = deltaX;
        // Only a delta that lands exactly on the left edge (scrollX + deltaX == 0) or on the right
        // edge (scrollX + deltaX == scrollRangeX) passes unscaled. Every other delta is multiplied
        // by scale, so deltaX 30 becomes 15 at 0.5.
        if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) { // push back
            newDeltaX = deltaX;
            scale = DEFAULT_SCALE;
        } else { // push away
            newDeltaX = (int) (deltaX * scale);
        }
        Log.i(TAG, "overScrollBy: deltaX= " + deltaX + ",newDeltaX= " + newDeltaX);
        // The caller's maxOverScrollX is replaced by MAX_OVER_SCROLL_X here.
        return super.overScrollBy(newDeltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_OVER_SCROLL_X, maxOverScrollY, isTouchEvent);
    }
}
