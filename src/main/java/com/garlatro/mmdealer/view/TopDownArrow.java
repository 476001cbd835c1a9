/*
 * Draws a chevron of two equal strokes and toggles it on click between pointing up (expanded) and
 * down (collapsed), resizing an optional linked layout in step. A click flips the expanded flag
 * and starts an AsyncTask that sleeps between steps and publishes progress. Each update runs on
 * the main thread: it sets percent, redraws, scales the linked layout's height and disables clicks
 * until the last step. The linked layout is set directly or found by id during layout, and the
 * stroke geometry is fixed on the first draw.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garlatro.mmdealer.R;

import java.util.concurrent.Executors;

public class TopDownArrow extends View
{
    Context context;
    AttributeSet attrs;
    Paint paint;
    // 上下箭头两条竖线的长度
    private float stickLength;
    // 两条竖线分别与中心点之间的距离
    private float leftStickX;
    private float rightStickX;
    // 两条竖线下端基于中心点的Y坐标
    private float stickY;
    // 展开和收起状态下竖线下端的Y坐标
    private float expandedOffset;
    private float collapsedOffset;
    // 基于view左上角的坐标系，竖线中心点的坐标
    private float centerX;
    private float centerY;
    // 动画百分比 1-满，0-不展开
    private float percent;
    // 箭头的初始状态，true 展开，false 收起
    private boolean expanded = true;
    // 绘制参数是否已初始化
    private boolean initialized;
    private String logTag = "arrow";
    // 下拉箭头关联的视图
    private ViewGroup targetLayout;
    // 下拉箭头关联的视图高度
    private int targetHeight = -1;
    // xml中指定关联视图的id
    private int targetLayoutId;

    // view初始化工作
    public TopDownArrow(Context context)
    {
        super(context);
        this.context = context;
        this.attrs = null;
        init();
    }

    public TopDownArrow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public TopDownArrow(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        // Changes only the flag read by the next click; percent and the drawing stay as they are.
        this.expanded = expanded;
    }

    public float getStickLength()
    {
        return stickLength;
    }

    /**
     * this is unit of px rather than dp !
     */
    public void setStickLength(float stickLength)
    {
        // Takes effect only if set before the first draw, because onDraw derives the offsets from
        // it once.
        this.stickLength = stickLength;
    }

    private void init()
    {
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffc7c7cc);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.pt1));
        // 初始化属性
        if (attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopDownArrow);
            if (ta.hasValue(R.styleable.TopDownArrow_android_state_checked))
            {
                expanded = ta.getBoolean(R.styleable.TopDownArrow_android_state_checked, true);
            }
            if (ta.hasValue(R.styleable.TopDownArrow_stickLength))
            {
                stickLength = ta.getDimension(R.styleable.TopDownArrow_stickLength, 0f);
            }
            if (ta.hasValue(R.styleable.TopDownArrow_targetLayout))
            {
                targetLayoutId = ta.getResourceId(R.styleable.TopDownArrow_targetLayout, 0);
            }
            ta.recycle();
        }
        // percent mirrors the starting state, so the first draw shows the arrow fully up or fully
        // down without animating.
        if (expanded)
        {
            percent = 1.0f;
        } else
        {
            percent = 0f;
        }
        Log.i(logTag, "init_update: stickLength= " + stickLength);
        // clickListener is a field initializer, so it is already assigned when the constructor
        // body reaches init.
        this.setOnClickListener(clickListener);
    }

    public ViewGroup getTargetLayout()
    {
        return targetLayout;
    }

    public void setTargetLayout(ViewGroup targetLayout)
    {
        this.targetLayout = targetLayout;
    }

    public void setPercentAndInvalidate(float percent)
    {
        // Clamping to 0..1 keeps stickY within ±stickLength/√2, so the square root in onDraw never
        // gets a negative argument.
        percent = percent < 0f ? 0f : percent;
        percent = percent > 1f ? 1f : percent;
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(logTag, "onLayout: ");
        //如果必要，查找目标视图
        if (targetLayout == null && targetLayoutId != 0)
        {
            // Climbs ancestor by ancestor, searching each subtree for the id, until it is found or
            // no ViewGroup parent is left. If nothing matches, targetLayout stays null and the
            // search repeats on the next layout.
            ViewGroup parent = (ViewGroup) getParent();
            while ((targetLayout = (ViewGroup) parent.findViewById(targetLayoutId)) == null)
            {
                ViewParent gParent = parent.getParent();
                if (gParent instanceof ViewGroup)
                {
                    parent = (ViewGroup) gParent;
                } else
                {
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!initialized)
        {
            // 如果初始化还没完成
            if (stickLength == 0)
            {
                // With no length from XML or the setter, each stick defaults to 40% of the width,
                // e.g. 20 px for a 50 px-wide view.
                stickLength = this.getWidth() * 0.4f;
            }
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            // At ±stickLength/√2 the sticks sit at 45 degrees; negative is upward because canvas y
            // grows downward.
            expandedOffset = (float) (-stickLength / Math.sqrt(2));
            collapsedOffset = (float) (stickLength / Math.sqrt(2));
            initialized = true;
        }
        canvas.save();
        // 基于原点的坐标系，向右向下
        canvas.translate(centerX, centerY);
        // percent 1 puts the apex above (arrow up), 0 below (arrow down), and 0.5 gives stickY 0,
        // a flat line. xRange keeps each stick exactly stickLength long: with length 20 and
        // percent 1, stickY ≈ -14.14 and xRange ≈ 14.14.
        stickY = expandedOffset + (collapsedOffset - expandedOffset) * (1 - percent);
        float xRange = (float) Math.sqrt(stickLength * stickLength - stickY * stickY);
        // 箭头旋转动画的展示，伴随偏移量摆动的变化
        leftStickX = -xRange;
        rightStickX = xRange;
        // Each stick runs from its outer end on the center line to the shared apex at (0, stickY).
        canvas.drawLine(leftStickX, 0, 0, stickY, paint);
        canvas.drawLine(rightStickX, 0, 0, stickY, paint);
        canvas.restore();
    }

    OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // 判定动画，并调用异步任务实现动画
            if (expanded)
            {
                // The start methods flip expanded themselves, so the next click runs the opposite
                // animation.
                startShrinkAnimation();
            } else
            {
                startExpandAnimation();
            }

        }
    };

    public void startShrinkAnimation()
    {
        Log.i("anim", "startShrinkAnimation: ");
        expanded = false;
        // 测量targetLayout的高度，用于改变大小的计算
        if (targetLayout != null && targetHeight == -1)
        {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec
                    .AT_MOST);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec
                    .AT_MOST);
            targetLayout.measure(widthMeasureSpec, heightMeasureSpec);
            targetHeight = targetLayout.getMeasuredHeight();
        }
        // 100 ms over 50 steps means 2 ms between updates, with progress going from 50 down to 0.
        new ShrinkTask(100, 50).executeOnExecutor(Executors.newCachedThreadPool());
    }

    public void startExpandAnimation()
    {
        Log.i("anim", "startExpandAnimation: ");
        expanded = true;
        // 测量targetLayout的高度，用于改变大小的计算
        if (targetLayout != null && targetHeight == -1)
        {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                    MeasureSpec.AT_MOST);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                    MeasureSpec.AT_MOST);
            targetLayout.measure(widthMeasureSpec, heightMeasureSpec);
            targetHeight = targetLayout.getMeasuredHeight();
        }
        new ExpandTask(100, 50).executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * Counts progress from steps down to 0 on a background thread. steps must be positive, since
     * it divides both the duration and each progress value.
     */
    class ShrinkTask extends AsyncTask<Void, Integer, Void>
    {

        int durationMs;
        int steps;

        public ShrinkTask(int durationMs, int steps)
        {
            this.durationMs = durationMs;
            this.steps = steps;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            return animate(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            updateProgress(values);
        }


        protected Void animate(Void... params)
        {
            // Integer division: 100 / 50 gives 2 ms, and it drops to 0 when steps exceeds
            // durationMs.
            int delta = durationMs / steps;
            for (int i = steps; i >= 0; i--)
            {
                // publishProgress hands the value to onProgressUpdate on the main thread, where
                // the view and layout are changed.
                publishProgress(i);
                try
                {
                    Thread.sleep(delta);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void updateProgress(Integer... values)
        {
            int value = values[0];
            // Value 25 of 50 gives 0.5; with a measured height of 300, the layout is set to 150
            // px, and value 0 sets it to 0.
            float percent = value * 1f / steps;
            setPercentAndInvalidate(percent);
            if (targetLayout != null)
            {
                ViewGroup.LayoutParams lp = targetLayout.getLayoutParams();
                lp.height = (int) (percent * targetHeight);
                targetLayout.setLayoutParams(lp);
            }
            // Disabling clicks mid-run keeps a second click from starting an overlapping
            // animation.
            if (value > 0)
            {
                // 动画没有执行完毕，不可点击
                TopDownArrow.this.setEnabled(false);
            } else
            {
                // 动画执行完毕，恢复可点击
                TopDownArrow.this.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors ShrinkTask but counts 0 up to steps, ending at percent 1 and the full measured
     * height.
     */
    class ExpandTask extends AsyncTask<Void, Integer, Void>
    {
        int durationMs;
        int steps;

        public ExpandTask(int durationMs, int steps)
        {
            this.durationMs = durationMs;
            this.steps = steps;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            return animate(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            updateProgress(values);
        }

        protected Void animate(Void... params)
        {
            int delta = durationMs / steps;
            for (int i = 0; i <= steps; i++)
            {
                // 传入进度值并启动动画
                publishProgress(i);
                try
                {
                    Thread.sleep(delta);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void updateProgress(Integer... values)
        {
            int value = values[0];
            float percent = value * 1f / steps;
            // 根据当前进度值绘制动画
            setPercentAndInvalidate(percent);
            if (targetLayout != null)
            {
                ViewGroup.LayoutParams lp = targetLayout.getLayoutParams();
                // At percent 1, the layout gets the measured height as a fixed pixel value.
                lp.height = (int) (percent * targetHeight);
                targetLayout.setLayoutParams(lp);
            }
            if (value < steps)
            {
                // 动画没有执行完毕，不可点击
                TopDownArrow.this.setEnabled(false);
            } else
            {
                // 动画执行完毕，恢复可点击
                TopDownArrow.this.setEnabled(true);
            }
        }
    }
}
