/*
 * Draws progress as a white line that runs clockwise around the view's border, starting at the
 * top-left corner. setProgress clamps the value to 0..1 and stores it, and onDraw turns it into a
 * length along the perimeter 2×(width+height) and draws the edges covered so far.
 */
package com.garlatro.mmdealer.activity.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garlatro.mmdealer.R;

public class ImVideoProgressBar extends View {
    /**
     * The value is kept in 0..1 by clampProgress, and the view reflects it on its next draw.
     */
    private float progress;

    private Paint paint;
    private int lineWidth;
    private int lineColor;

    private Context context;

    public ImVideoProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public ImVideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public ImVideoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        clampProgress();
    }

    private void initPaint() {
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.pt5);
        lineColor = Color.WHITE;

        paint = new Paint();
        // The stroke is centred on lines drawn along the view's edges, so half of it lies outside
        // the bounds; doubling the width leaves about lineWidth inside.
        paint.setStrokeWidth(lineWidth * 2);
        paint.setColor(lineColor);
    }

    private void clampProgress() {
        if (progress < 0f) {
            progress = 0f;
        }
        if (progress > 1.0f) {
            progress = 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero progress skips drawing entirely.
        if (progress == 0f) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Example: a 100×50 view gives a perimeter of 300; progress 0.6 gives 180, which is past
        // the top (100) and the right edge (150), so the bottom line runs from x 100 back to 70.
        float progressLength = progress * ((width + height) * 2);
        if (progressLength <= width) {
            canvas.drawLine(0f, 0f, progressLength, 0f, paint);
        } else if (progressLength <= width + height) {
            canvas.drawLine(0f, 0f, width, 0f, paint);
            canvas.drawLine(width, 0f, width, progressLength - width, paint);
        } else if (progressLength <= width * 2 + height) {
            canvas.drawLine(0f, 0f, width, 0f, paint);
            canvas.drawLine(width, 0f, width, height, paint);
            canvas.drawLine(width, height, width - (progressLength - width - height), height, paint);
        } else {
            canvas.drawLine(0f, 0f, width, 0f, paint);
            canvas.drawLine(width, 0f, width, height, paint);
            canvas.drawLine(0f, height, width, height, paint);
            canvas.drawLine(0f, height, 0f, height - (progressLength - width - height - width), paint);
        }
    }
}
