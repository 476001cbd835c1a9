/*
 * An ImageView that paints an upload-progress overlay over its image, driven by setProgress and
 * setShow from any thread through postInvalidate. Values below 100 dim the part above a rising
 * line and print the percentage. A value of 100 hides the overlay. Values above 100 dim the whole
 * view and print the fail text chosen by setRetryMode.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

public class ProcessImageView extends AppCompatImageView {

    private static final String TAG = "ProcessImageView";

    public static final int MAX_PROGRESS = 100;
    public static final int DOUBLE_MAX_PROGRESS = MAX_PROGRESS * 2;

    private TextPaint paint;
    private int progress = 0;
    private boolean show = true;

    private String failText = "上传失败";

    public ProcessImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new TextPaint();
        paint.setAntiAlias(true);//柔滑
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) return;
        int progress_x, progress_up;
        paint.setColor(Color.parseColor("#70000000"));
        // The math is integer: with height 200 and progress 30, 200*30/100 = 60, so the dim band
        // runs from 0 to 140 and the clear band from 140 to 200.
        canvas.drawRect(0,
                0,
                getWidth(),
                getHeight() - getHeight() * progress / 100,
                paint);
        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(0,
                getHeight() - getHeight() * progress / 100,
                getWidth(),
                getHeight(),
                paint);
        if (progress == 100) {
        } else
        if (progress < 100) {
            String progressText = progress + "%";
            paint.setColor(Color.parseColor("#ffffff"));
            // The baseline is raised by half of (ascent + descent), which centres the glyphs
            // vertically. For example, height 100 with ascent -11 and descent 3 gives 50 + 4 = 54.
            progress_up = (int) (getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            progress_x = (int) paint.measureText(progressText);
            canvas.drawText(progressText, getWidth()/2 - progress_x/2, progress_up, paint);
        } else {

            // This extra layer darkens the whole view on top of the two bands drawn above.
            paint.setColor(Color.parseColor("#55000000"));
            canvas.drawRect(0,
                    0,
                    getWidth(),
                    getHeight(),
                    paint);
            paint.setColor(Color.parseColor("#ffffff"));

            progress_x = (int) paint.measureText(failText);
            progress_up = (int) (getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(failText, getWidth() / 2 - progress_x / 2, progress_up / 2, paint);

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns this so the call can be chained.
     */
    public ProcessImageView setRetryMode(boolean retry) {
        if (!retry)
            failText = "点击重传";
        else
            failText = "上传失败";
        return this;
    }

    public void setShow(boolean show) {
        this.show = show;
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        Log.i(TAG, "setProgress: " + progress);
        this.progress = progress;
        // Reaching 100 also clears show, and nothing here sets it back, so any later progress
        // value stays hidden until setShow(true) is called.
        if (progress == 100)
            show = false;
        postInvalidate();

    }
}
