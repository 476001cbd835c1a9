/*
 * Draws a recording bar whose colored region shrinks from the left as time passes, ending after
 * runningTime seconds. start() stamps the start time and posts a FrameTicker that invalidates the
 * view every 10 ms. Each onDraw then computes the elapsed time from that stamp, paints the bar in
 * the color for the current state and reports whole seconds to the listener. Once the time runs
 * out, onDraw calls onFinish and reset(), and reset() removes the handler's pending callbacks,
 * which ends the ticker loop.
 */
package com.garteza.vc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.garlatro.mmdealer.R;

public class RecordProgressBar extends View {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_CANCELLED = 2;

    private static final String TAG = "RecordProgressBar";
    private static final long FRAME_DELAY_MS = 10;//每帧动画间隔时长

    private static final int DEFAULT_RUNNING_TIME = 6;//默认6秒
    private static final int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;//默认背景颜色透明
    private static final int DEFAULT_RUNNING_COLOR = Color.GREEN;//默认进度条绿色
    private static final int DEFAULT_CANCEL_COLOR = Color.RED;//取消时颜色为红色

    //当前状态
    private int state = STATE_STOPPED;
    private OnFinishListener onFinishListener;

    private int backgroundColor;
    private int runningColor;
    private int cancelColor;

    private Paint progressPaint;
    private Paint markerPaint;
    private long startTime;
    private int markerX;//标记所在的横坐标
    private int measuredWidth;
    private int runningTime;
    /**
     * Whole-screen pixels divided by runningTime, so the bar's left edge reaches the screen width
     * after runningTime seconds.
     */
    private float pixelsPerSecond;//每秒对应的像素数

    private Activity activity;
    private DisplayMetrics displayMetrics;

    public RecordProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordProgressBar);
        backgroundColor = a.getColor(R.styleable.RecordProgressBar_rpb_backgroundColor, DEFAULT_BACKGROUND_COLOR);//背景默认透明
        cancelColor = a.getColor(R.styleable.RecordProgressBar_rpb_cancelColor, DEFAULT_CANCEL_COLOR);
        runningColor = a.getColor(R.styleable.RecordProgressBar_rpb_runningColor, DEFAULT_RUNNING_COLOR);//进度条默认绿色
        runningTime = a.getInteger(R.styleable.RecordProgressBar_rpb_timeLength, DEFAULT_RUNNING_TIME);//默认时长为6秒
        a.recycle();

        // The context must be an Activity, or this cast throws. It must be set before init(),
        // which reads the display metrics through it.
        activity = (Activity) context;

        init();
    }

    public RecordProgressBar(Context context) {
        this(context, null);

        activity = (Activity) context;
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        activity = (Activity) context;
    }

    private void init() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With a 1080-pixel-wide screen, the marker sits at x = 360.
        markerX = displayMetrics.widthPixels / 3;//标记横坐标为屏幕宽度的三分之一

        Log.i(TAG, "onDraw: " + markerX);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public int getState() {
        return state;
    }

    public int getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(int runningTime) {
        this.runningTime = runningTime;
    }

    /**
     * 开始播放进度条
     */
    public void start() {
        startTime = System.currentTimeMillis();//记录开始时间
        // Integer division runs before the float conversion, so runningTime must be nonzero. For
        // example, 1000 / 6 gives 166, and the edge then stops at 996 instead of 1000.
        pixelsPerSecond = displayMetrics.widthPixels / runningTime;//规定时间内每秒对应的像素数
        state = STATE_RUNNING;  //设置状态

        // getHandler() is null while the view is detached. The start time is still recorded, but
        // no frames get scheduled.
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(new FrameTicker(handler, this));//执行动画
        }
    }

    /**
     * 继续之前的录制
     */
    public void resume() {
        // This only switches the drawing color back. The ticker posted by start() keeps running
        // through cancel and resume, so the elapsed time keeps counting.
        state = STATE_RUNNING;
    }

    /**
     * 进度取消
     */
    public void cancel() {
        // The bar keeps shrinking in the cancel color and still finishes when the time runs out.
        state = STATE_CANCELLED;
    }

    /**
     * 重置进度条
     */
    public void reset() {
        state = STATE_STOPPED;//停止状态
        invalidate();//清屏
        Handler handler = getHandler();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the self-reposting FrameTicker.
            handler.removeCallbacksAndMessages(null);//清空任务
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);//测量控件宽度

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);//刷新背景

        int color;//画笔颜色
        switch (state) {
            case STATE_RUNNING:
                color = runningColor;
                break;
            case STATE_CANCELLED:
                color = cancelColor;
                break;
            case STATE_STOPPED:
            default:
                color = -1;
                break;
        }

        //进度条类似于动画
        //录制时长
        long time = System.currentTimeMillis() - startTime;
        long seconds = time / 1000;

        //停止状态不绘制进度条
        if (color != -1) {
            progressPaint.setColor(color);
            // The rectangle runs from the moving left edge to the right border. For example, at
            // 180 px/s and 2500 ms the left edge is at x = 450.
            canvas.drawRect((pixelsPerSecond * time) / 1000, 0, canvas.getWidth(), canvas.getHeight(), progressPaint);
            if (onFinishListener != null) {
                onFinishListener.onProgress(seconds);
            }

            //录制结束
            if (time > runningTime * 1000) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
                reset();//进度条重置

                return;
            }
        }

        //除第3秒外绘制标记
        if (seconds != 3)
            canvas.drawRect(markerX, 0, markerX + 10, getHeight(), markerPaint);//标记宽度10像素
    }

    /**
     * 帧动画实现类（设置帧动画间隔执行帧动画）
     */
    private class FrameTicker implements Runnable {
        private Handler handler;
        private View view;

        public FrameTicker(Handler handler, View view) {
            this.handler = handler;
            this.view = view;
        }

        @Override
        public void run() {
            view.invalidate();//调用ondraw方法
            // The ticker reposts itself every time it runs, so it continues until reset() removes
            // it.
            handler.postDelayed(this, FRAME_DELAY_MS);
        }
    }

    /**
     * 进度条录制进度监听接口
     */
    public interface OnFinishListener {
        void onFinish();    //完成

        /**
         * This receives the elapsed time truncated to whole seconds, widened from long.
         */
        void onProgress(double num);    //进度中
    }
}
