/*
 * Stacks a ViewPager and a row of dots in a frame, highlighting the dot at the page position
 * modulo itemCount. Autoplay runs playTask on this view's message queue, and each start path
 * removes any pending run first so only one loop is active; detaching stops it and attaching
 * restarts it. setItemCount should follow setAdapter, since it jumps to the adapter's middle, and
 * precede setAutoPlay, since autoplay needs more than one item.
 */
package com.garlatro.mmdealer.view.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 首页广告轮播：ViewPager 加底部圆点指示器，可自动播放。
 * 适配器的条目数可以远大于实际广告数（循环），itemCount 为实际广告数。
 */
public class ViewPageAdvSlider extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private int itemCount;
    private boolean autoPlay;
    private int interval;

    /**
     * Moves one page forward with animation and reposts itself; it stops once autoplay is off or
     * the adapter is gone.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, interval);
            }
        }
    };

    public ViewPageAdvSlider(Context context) {
        this(context, null);
    }

    public ViewPageAdvSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp2px(8);
        addView(dotsLayout, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            // Clearing the adapter stops autoplay but keeps the interval.
            setAutoPlay(false, interval);
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置实际广告数：重建圆点，并从中间位置开始，使左右都可以循环滑动
     */
    public void setItemCount(int count) {
        itemCount = count;
        dotsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(6), dp2px(6));
            params.leftMargin = dp2px(3);
            params.rightMargin = dp2px(3);
            dotsLayout.addView(dot, params);
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (count > 0 && adapter != null && adapter.getCount() > count) {
            int middle = adapter.getCount() / 2;
            // Rounds the middle down to a multiple of count so the first ad shows: with 1000 pages
            // and 3 ads, middle 500 becomes 498, dot 0.
            viewPager.setCurrentItem(middle - middle % count, false);
        }
        selectDot(viewPager.getCurrentItem());
    }

    public void setAutoPlay(boolean autoPlay, int interval) {
        this.autoPlay = autoPlay;
        this.interval = interval;
        removeCallbacks(playTask);
        // With one or no ad nothing is posted, since there is nothing to rotate.
        if (autoPlay && itemCount > 1) {
            postDelayed(playTask, interval);
        }
    }

    private void selectDot(int position) {
        if (itemCount <= 0) {
            return;
        }
        int current = position % itemCount;
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each call builds fresh oval drawables: white for the current dot, half-transparent
            // white for the rest.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackground(shape);
        }
    }

    private int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, giving 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(playTask);
        if (autoPlay && itemCount > 1) {
            postDelayed(playTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task before detaching keeps it from running while the view is off screen.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
