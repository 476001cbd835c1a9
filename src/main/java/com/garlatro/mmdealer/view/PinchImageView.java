/*
 * Shows an image fitted to the view and lets the user zoom and pan on top of that fit. A scale
 * detector and a gesture detector both see every touch and only edit userMatrix, the user's own
 * zoom and offset; applyMatrix then rebuilds the displayed matrix as the fit-center matrix
 * followed by userMatrix. A new image or view size reruns applyMatrix, so the fit is recomputed
 * while the user's zoom is kept.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片：图片先居中适配，缩放 1~4 倍，双击放大/还原，单击按普通点击处理
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private Matrix userMatrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getUserScale();
                // Clamps the new zoom to 1..4: at 3.5 with a pinch factor of 1.5 the product 5.25
                // becomes 4, so the matrix is scaled by 4/3.5, about 1.14, around the fingers.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                if (target == 1f) {
                    // Resetting at 1 drops any leftover pan so the image returns exactly to its
                    // fitted place.
                    userMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only after the double-tap timeout passes with no second tap, so a double
                // tap is not also treated as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getUserScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getUserScale() <= 1f) {
                    return false;
                }
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 还原为未缩放状态（复用视图时调用）
     */
    public void reset() {
        userMatrix.reset();
        applyMatrix();
    }

    private float getUserScale() {
        // MSCALE_X equals the zoom factor because userMatrix only ever receives uniform scales and
        // translations, never rotation or skew.
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        // ImageView's own constructor can set a drawable before userMatrix is assigned, so this
        // method can be reached that early.
        if (userMatrix == null) {
            return;
        }
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // CENTER fits the whole image centred: a 1000x500 image in a 500x500 view is scaled by
            // 0.5 and shifted 125 px down. Without a sized drawable or a measured view the base
            // stays identity.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // postConcat applies the user's zoom after the fit, so its focus points are in view
        // pixels.
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后由本视图处理拖动，不让 ViewPager 翻页
        if (getParent() != null) {
            // Two fingers block the parent even when unzoomed, so a pinch that starts at scale 1
            // is not taken as a page swipe.
            getParent().requestDisallowInterceptTouchEvent(getUserScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
