/*
 * Draws a vertical picker that shows visibleItemCount adapter strings with a taller highlighted
 * middle row, and scrolls them by touch. One float, totalScroll, holds the whole scroll state:
 * drags, flings, tap-scrolls and snap animations all add to it, and onDraw derives position and
 * fractionalOffset from it on every frame. ACTION_UP chooses between a fling, a tap-scroll and a
 * snap; computeScroll then advances the OverScroller according to state. A fling or tap-scroll
 * that finishes goes to autoAdjust, which snaps the nearest row into the centre and then idles.
 * The listener hears the position when a snap starts and on the first draw after a setter sets
 * pendingNotify.
 */
package com.garlatro.hammerpickerview.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import logging.Logger;
import res.R2;

import java.util.Timer;
import java.util.TimerTask;

public class WheelView extends View {

    private static final int STATE_FLING = 10;//fling状态
    private static final int STATE_DRAG = 20;//点击后滚动状态
    private static final int STATE_ADJUST = 30;//调整位置状态
    private static final int STATE_IDLE = 40;//空闲状态

    private String logTag = WheelView.class.getSimpleName();

    WheelAdapter adapter;
    OnWheelListener wheelListener;

    /**
     * Height of each side row in pixels, and also the unit of totalScroll; the centre row uses
     * centerItemHeight, and its extra height pushes the lower rows down.
     */
    float itemHeight;
    float centerItemHeight;
    float sideTextSize;
    float centerTextSize;

    int sideTextColor;
    int centerTextColor;

    Paint textPaint;
    Paint linePaint;

    /**
     * Shared by fling, tap-scroll and snap; each of them starts at y 0, and lastScrollY keeps the
     * last value applied, so only the deltas reach totalScroll.
     */
    OverScroller scroller;
    VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Finger y at the previous event, so each ACTION_MOVE adds only the movement since then.
     */
    float lastY;
    float lastScrollY;

    /**
     * Picks which update method computeScroll runs; it starts at 0, which matches no constant, so
     * nothing animates until a touch ends.
     */
    int state;
    private boolean cyclic;
    /**
     * Set on ACTION_UP; true when the finger flicked upward, so fling deltas are subtracted from
     * totalScroll.
     */
    boolean flingReverse;

    //在totalScroll中，上下滚动共叠加多少个总的item高度的位移。
//       假设，totalScroll=-item*2，表示上滚叠加了2个item的高度，这时position=2，即索引为2的item被移动到了中间位置
    float totalScroll;

    int centerIndex;
    int visibleItemCount;

    /**
     * Index of the row drawn in the centre, recomputed in onDraw; the touch and snap code read the
     * value from the last frame.
     */
    int position;
    /**
     * Remainder of totalScroll within one row after rounding to the nearest row; the snap
     * animation scrolls it back to 0.
     */
    float fractionalOffset;
    /**
     * Set by the setters; onDraw clears it and reports the position once, after the new position
     * has been computed.
     */
    private boolean pendingNotify;

    /**
     * Finger y at ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    float downY;

    Context context;
    AttributeSet attrs;

    /**
     * Row index where the centre band starts; its top edge is at highlightTop*itemHeight.
     */
    int highlightTop;
    int visibleBelow;

    public WheelView(Context context) {
        super(context);
        this.context = context;
        this.attrs = null;

        initialize();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        initialize();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;

        initialize();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * totalScroll is kept, so a shorter list can leave it past the last item, which clampToEnd
     * corrects; the listener hears the position on the next draw.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        pendingNotify = true;
        invalidate();
    }

    public OnWheelListener getWheelListener() {
        return wheelListener;
    }

    public void setWheelListener(OnWheelListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    public boolean getCyclic() {
        return this.cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Converts an index to a scroll: position 3 with 30 px rows gives totalScroll -90. The next
     * draw recomputes position and notifies the listener.
     */
    public void setPosition(int position) {
        this.totalScroll = -1 * itemHeight * position;
        pendingNotify = true;
        invalidate();
    }

    /**
     * A scroll of 0 puts item 0 in the centre.
     */
    public void resetScroll() {
        totalScroll = 0;
        pendingNotify = true;
        invalidate();
    }

    /**
     * Needs an adapter. Pins totalScroll at the last item's offset, -(count-1)*itemHeight, when it
     * lies beyond it; 10 items of 30 px give -270.
     */
    public void clampToEnd() {
        if(totalScroll < -1 * itemHeight * (adapter.getItemCount() - 1)) {
            totalScroll = -1 * itemHeight * (adapter.getItemCount() - 1);
        }
        pendingNotify = true;
        invalidate();
    }

    public void setLogTag(String TAG) {
        this.logTag = TAG;
    }

    /**
     * Reads the attributes, with defaults of 30 dp and 40 dp rows, 14 sp and 16 sp text, grey
     * colours and five rows. For five rows centerIndex and highlightTop are both 2, so the centre
     * is the third row.
     */
    private void initialize() {
        float density = context.getResources().getDisplayMetrics().density;
        float scale = context.getResources().getDisplayMetrics().scaledDensity;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R2.Styleable.WheelView);
        itemHeight = attributes.getDimension(R2.Styleable.WheelView_side_text_height, 30 * density);
        centerItemHeight = attributes.getDimension(R2.Styleable.WheelView_center_text_height, 40 * density);

        sideTextSize = attributes.getDimension(R2.Styleable.WheelView_side_text_size, 14 * scale);
        centerTextSize = attributes.getDimension(R2.Styleable.WheelView_center_text_size, 16 * scale);

        sideTextColor = attributes.getColor(R2.Styleable.WheelView_side_text_color, 0xFF999999);
        centerTextColor = attributes.getColor(R2.Styleable.WheelView_center_text_color, 0xFF333333);

        visibleItemCount = attributes.getInt(R2.Styleable.WheelView_show_text_count, 5);
        centerIndex = (visibleItemCount - 1) / 2;

        highlightTop = (visibleItemCount - 1) / 2;
        // Equals visibleItemCount/2: 2 for five rows, and also 2 for four rows, where centerIndex
        // is 1.
        visibleBelow = ((visibleItemCount - 1) + 1) / 2;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xB2D8D8D8);
        linePaint.setStrokeWidth(2.0f);

        velocityTracker = VelocityTracker.obtain();

        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Platform fling limits scaled for the screen: a release slower than the minimum taps or
        // snaps instead, and the measured speed is capped at the maximum.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(logTag, "onMeasure: ");
        // Only AT_MOST (wrap_content) replaces the height; EXACTLY and UNSPECIFIED pass through
        // unchanged.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                if(visibleItemCount <= 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                } else {
                    // The height fits all rows plus the centre row's extra height: five 30 px rows
                    // with a 40 px centre give 5*30+10=160 px. The AT_MOST limit itself is not
                    // applied.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(visibleItemCount * itemHeight + (centerItemHeight - itemHeight)), MeasureSpec.EXACTLY);
                }
                break;
            default:
                heightMeasureSpec = 0;
                break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(logTag, "onDraw: ");
        if (adapter == null) {
            return;
        }

        float itemTop = 0;
        float itemBottom = 0;

        // The centre band is filled white, then edged top and bottom in translucent grey; the
        // paint colour is restored after the fill.
        float centerTop = highlightTop * itemHeight;
        float centerBottom = centerTop + centerItemHeight;
        linePaint.setColor(Color.WHITE);
        canvas.drawRect(0,centerTop, getWidth(), centerBottom, linePaint);
        linePaint.setColor(0xB2D8D8D8);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerBottom, getWidth(), centerBottom, linePaint);

        float offsetAbs = 0;

        //计算position和fractionalOffset
        position = (int)Math.abs(1.0 * totalScroll / itemHeight);
        fractionalOffset = totalScroll % itemHeight;

        // With -80, the remainder of -20 exceeds 15, so position becomes 3 and fractionalOffset
        // becomes -20+30=10, which draws row 3 ten pixels below its slot.
        if(Math.abs(fractionalOffset) > itemHeight / 2.0f) {
            //偏移超过半个item高度时，position取下一个
            position = position + 1;
            // In cyclic mode, rounding up past the last item wraps: with 10 rows of 30 px, -290
            // gives position 9, then 10, then 0.
            if(position >= adapter.getItemCount()) {
                position = position - adapter.getItemCount();
            }

            fractionalOffset = fractionalOffset + itemHeight;
        }

        //循环绘制可见的item及上下各一个
        for (int i = 0; i < visibleItemCount + 2; i++) {
            // (i+1)/2 is integer division, so i=0..6 gives offsets 0, 1, -1, 2, -2, 3, -3: the
            // centre first, then outward.
            int itemPosition = (int) ((i + 1) / 2 * Math.pow(-1, i) * -1);
            int textPosition = position + itemPosition;

            // Rows with no item are skipped unless cyclic; in cyclic mode the index wraps once, so
            // with 10 items -1 becomes 9 and 11 becomes 1.
            if (textPosition < 0 || textPosition >= adapter.getItemCount()) {//没有数据的item不绘制
                if(!cyclic) {
                    continue;
                } else {
                    textPosition = textPosition<0 ? textPosition + adapter.getItemCount() : textPosition;
                    textPosition = textPosition>=adapter.getItemCount() ? textPosition - adapter.getItemCount() : textPosition;
                }
            }

            // Screen slot counted from the top: slot 0 is the top visible row, and the two extra
            // rows fall just outside the visible slots.
            int savedItem = centerIndex + itemPosition;
            if (savedItem == centerIndex) {
                //居中item使用较高的centerItemHeight
                itemTop = highlightTop * itemHeight;
                itemBottom = itemTop + centerItemHeight;

                // Centre text fades from the centre colour and size toward the side style as it
                // moves off; an offset of 15 with 30 px rows gives halfway values.
                offsetAbs = Math.abs(fractionalOffset) / itemHeight;
                textPaint.setColor(MathUtils.interpolateColor(centerTextColor, sideTextColor, offsetAbs));
                textPaint.setTextSize(MathUtils.interpolateFloat(centerTextSize, sideTextSize, offsetAbs));
            } else if (savedItem < centerIndex) {
                // Rows above are stacked from y 0 at the side height; slot -1 lies above the top
                // edge.
                itemTop = savedItem * itemHeight; //位于居中item上部。上两个，上一个
                itemBottom = itemTop + itemHeight;

                textPaint.setColor(sideTextColor);
                textPaint.setTextSize(sideTextSize);

                // The row just above the centre takes on centre styling while the content moves
                // down (positive offset), so it arrives half-styled at half a row.
                if(savedItem == centerIndex-1 ||
                        savedItem == centerIndex+adapter.getItemCount()-1) {
                    if(fractionalOffset > 0) {//偏移为正时上一个item向中间移动
                        offsetAbs = Math.abs(fractionalOffset) / itemHeight;
                        textPaint.setColor(MathUtils.interpolateColor(sideTextColor, centerTextColor, offsetAbs));
                        textPaint.setTextSize(MathUtils.interpolateFloat(sideTextSize, centerTextSize, offsetAbs));
                    }
                }
            } else {
                // Rows below sit under the taller centre row: with 30 and 40 px rows and
                // centerIndex 2, slot 3 starts at 40-30+90=100, the bottom of the centre band.
                itemTop = centerItemHeight - itemHeight + savedItem * itemHeight; //位于居中item下方
                itemBottom = itemTop + itemHeight;

                textPaint.setColor(sideTextColor);
                textPaint.setTextSize(sideTextSize);

                // Mirror of the case above: the row just below gains centre styling while the
                // offset is negative and the content moves up.
                if(savedItem == centerIndex+1 ||
                        savedItem == centerIndex-adapter.getItemCount()+1) {
                    if(fractionalOffset < 0) {
                        offsetAbs = Math.abs(fractionalOffset) / itemHeight;
                        textPaint.setColor(MathUtils.interpolateColor(sideTextColor, centerTextColor, offsetAbs));
                        textPaint.setTextSize(MathUtils.interpolateFloat(sideTextSize, centerTextSize, offsetAbs));
                    }
                }
            }

            String itemTxt = "";
            // If fetching an item throws, the error is logged and that row is not drawn.
            try {
                itemTxt = adapter.getItem(textPosition);
            } catch (Exception e) {
                Logger.logException(e);
                continue;
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            //使文字在item内垂直居中的基线偏移
            float baseLineY = -fontMetrics.top + fontMetrics.bottom;
            baseLineY = baseLineY / 2 - fontMetrics.bottom;

            // The centre row's offset is scaled by centerItemHeight/itemHeight, which is 40/30
            // with the default heights; the other rows move by fractionalOffset itself.
            canvas.drawText(itemTxt, getWidth() / 2, ((itemTop + itemBottom) / 2 + baseLineY) + (savedItem == centerIndex ? centerItemHeight/itemHeight : 1) * fractionalOffset, textPaint);

            // The notification happens inside the loop, at the first row actually drawn, so it
            // always carries the position computed in this frame.
            if(pendingNotify) {
                pendingNotify = false;

                if(wheelListener != null) {
                    wheelListener.onPositionChanged(position);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter the touch is declined by returning false, so the rest of that gesture
        // does not reach this view.
        if(adapter != null) {
            velocityTracker.addMovement(event);
            float currentY;
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    downY = event.getY();
                    // A new touch stops any running scroller animation so the finger takes over.
                    if(!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentY = event.getY();
                    // Dragging down moves the content down and raises totalScroll toward 0, the
                    // first item.
                    totalScroll = totalScroll + (currentY - lastY);
                    Log.i(logTag, "onTouchEvent: totalScroll= " + totalScroll);
                    lastY = currentY;
                    // The non-cyclic range is -(count-1)*itemHeight..0: 10 items of 30 px give
                    // -270..0.
                    if(!cyclic) {
                        if (totalScroll > 0) {
                            totalScroll = 0;
                        }
                        if (totalScroll < -1 * itemHeight * (adapter.getItemCount() - 1)) {
                            totalScroll = -1 * itemHeight * (adapter.getItemCount() - 1);
                        }
                    } else {
                        Log.i(logTag, "onTouchEvent: cyclic");
                        // Cyclic mode wraps by one full cycle: with 10 items of 30 px, +5 becomes
                        // -295 and -305 becomes -5.
                        if(totalScroll > 0) {
                            totalScroll = totalScroll - itemHeight*adapter.getItemCount();
                        }
                        if (totalScroll < -1 * itemHeight * (adapter.getItemCount())) {
                            totalScroll = totalScroll + itemHeight*adapter.getItemCount();
                        }
                    }
                    Log.i(logTag, "onTouchEvent: totalScroll= " + totalScroll);
                    break;
                case MotionEvent.ACTION_UP://手指抬起
                    // Velocity is in pixels per second, capped at maxFlingVelocity; a negative
                    // value means an upward flick.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int absVelocity = (int) Math.abs(velocity);

                    //如果存在足够的速度则启动滚动，否则处理点击或直接滚动到最近的位置。
                    if(absVelocity > minFlingVelocity) {
                        int maxScrollY = 0;
                        // The scroller always runs forward from 0 at the speed's magnitude; the
                        // direction is kept in flingReverse, and the cap is the distance to the
                        // last item (upward) or to the first (downward). At -90 with 10 rows of 30
                        // px, these are 180 and 90.
                        if(velocity < 0) {
                            maxScrollY = (int)Math.abs(-1 * itemHeight * (adapter.getItemCount()-1) - totalScroll);
                            flingReverse = true;
                        } else {
                            maxScrollY = (int)Math.abs(totalScroll);
                            flingReverse = false;
                        }
                        Log.i(logTag, "onTouchEvent: maxY= " + maxScrollY);
                        lastScrollY = 0;
                        state = STATE_FLING;
                        scroller.fling(0, 0, 0, absVelocity, 0, 0, 0, maxScrollY);
                    } else {
                        currentY = event.getY();
                        // A release within a tenth of a row of the down point (3 px for 30 px
                        // rows) counts as a tap; a tap that starts no scroll snaps instead.
                        if (Math.abs(currentY - downY) / itemHeight < 0.1f) {
                            if(!handleClick(currentY)) {
                                autoAdjust();
                            }
                        } else {
                            autoAdjust();
                        }
                    }
                    break;
            }
            // Whenever an adapter exists, the event is consumed and the view is redrawn.
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Runs during drawing; each update method calls invalidate while its scroller runs, which
     * brings the next frame and so the next call. STATE_IDLE and the initial 0 do nothing.
     */
    @Override
    public void computeScroll() {
        Log.i(logTag, "computeScroll: ");
        switch(state) {
            case STATE_FLING:
                updateFlingScroll();
                break;
            case STATE_DRAG:
                updateDragScroll();
                break;
            case STATE_ADJUST:
                updateAdjustScroll();
                break;
            default:
                Log.i(logTag, "computeScroll: default");
                break;
        }
    }

    private void updateFlingScroll() {
        if (scroller.computeScrollOffset()) {
            Log.i(logTag, "computeScroll_fling: true");
            float currScrollY = scroller.getCurrY();
            float scrollBy = currScrollY - lastScrollY;
            // Only forward steps are applied, because the fling always counts up from 0;
            // lastScrollY advances only when a step is applied.
            if (scrollBy > 0) {
                if (flingReverse) {
                    totalScroll -= scrollBy;
                } else {
                    totalScroll += scrollBy;
                }
                lastScrollY = currScrollY;
            }
            invalidate();
        } else {
            Log.i(logTag, "computeScroll_fling: false");
            autoAdjust();
        }
    }

    /**
     * Applies the tap-scroll steps started by handleClick, and snaps when the scroll ends.
     */
    private void updateDragScroll() {
        Log.i(logTag, "computeScroll_drag: ");
        if (scroller.computeScrollOffset()) {
            float curY = scroller.getCurrY();
            float scrollBy = curY - lastScrollY;
            if (scrollBy != 0) {
                totalScroll += scrollBy;
                // A tap past either end of the cycle wraps by one full cycle, as in ACTION_MOVE, so
                // onDraw reads a position within the items.
                if(cyclic && totalScroll > 0) {
                    totalScroll = totalScroll - itemHeight*adapter.getItemCount();
                }
                if(cyclic && totalScroll <= -1 * itemHeight * adapter.getItemCount()) {
                    totalScroll = totalScroll + itemHeight*adapter.getItemCount();
                }
                lastScrollY = curY;
            }
            invalidate();
        } else {
            autoAdjust();
        }
    }

    /**
     * Applies the snap steps started by scheduleAdjustment until the scroller finishes, then
     * idles.
     */
    private void updateAdjustScroll() {
        Log.i(logTag, "computeScroll_adjust: ");
        if (scroller.computeScrollOffset()) {
            int currScrollY = scroller.getCurrY();
            Log.i(logTag, "computeScroll: currY= " + currScrollY);
            float scrollBy = currScrollY - lastScrollY;
            Log.i(logTag, "computeScroll: scrollBy= " + scrollBy);
            totalScroll += scrollBy;
            lastScrollY = currScrollY;
            invalidate();
        } else {
            setIdle();
        }
    }

    /**
     * Tells the listener the position from the last frame, then snaps only when the truncated
     * offset is at least one pixel; an offset of 0.6 truncates to 0 and goes straight to idle.
     */
    private void autoAdjust() {
        notifyAdjustStart();
        if(((int) fractionalOffset) != 0) {
            scheduleAdjustment();
        } else {
            setIdle();
        }
    }

    /**
     * After 20 ms on a Timer thread, starts a scroll of -fractionalOffset lasting one second per
     * row: an offset of -12 with 30 px rows scrolls +12 over 400 ms, taking -72 to -60 so that
     * position 2 sits exactly centred. postInvalidate is used because this runs off the UI thread,
     * and each call creates a new Timer.
     */
    private void scheduleAdjustment() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                lastScrollY = 0;

                int adjustY = (int) fractionalOffset;
                int duration = (int)Math.abs(1.0f * adjustY / itemHeight * 1000);

                state = STATE_ADJUST;
                scroller.startScroll(0, 0, 0, -adjustY, duration);
                WheelView.this.postInvalidate();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 20);
    }

    private void notifyAdjustStart() {
        Log.i(logTag, "autoAdjust_start: ");
        if(wheelListener != null) {
            wheelListener.onPositionChanged(position);
        }
    }

    private void setIdle() {
        state = STATE_IDLE;
    }

    /**
     * Finds the tapped row by stacking row heights from the top, then scrolls that row to the
     * centre over 500 ms. With 30 and 40 px rows and centerIndex 2 the row bottoms are 30, 60,
     * 100, 130 and 160; y 110 gives row 3, so totalScroll drops by 30. Returns false for a tap on
     * the centre row, a tap below the last row, or, when not cyclic, a target past either end.
     */
    private boolean handleClick(float y) {
        boolean handled = false;

        Log.i(logTag, "handleClick");
        int curY = 0;
        int selectText = -1;
        for (int i = 0; i < visibleItemCount; i++) {
            if(i == centerIndex) {
                curY += centerItemHeight;
            } else {
                curY += itemHeight;
            }

            if (y < curY) {
                selectText = i;
                break;
            }
        }

        if (selectText != -1) {
            if(selectText != centerIndex) {
                int targetPosition = position + (selectText - centerIndex);
                lastScrollY = 0;
                if(cyclic) {
                    int targetY = (int) ((selectText - centerIndex) * itemHeight);
                    state = STATE_DRAG;
                    scroller.startScroll(0,0,0,-targetY,500);
                    handled = true;
                } else {
                    if (targetPosition >= 0 && targetPosition < adapter.getItemCount()) {
                        int targetY = (int) ((selectText - centerIndex) * itemHeight);
                        state = STATE_DRAG;
                        scroller.startScroll(0,0,0,-targetY,500);
                        handled = true;
                    }
                }
            }
        }

        return handled;
    }
}
