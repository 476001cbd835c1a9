/*
 * Shows an image clipped to a circle, with an optional ring drawn around it. Each image setter
 * stores a Bitmap. updateShader then builds a BitmapShader and computes the ring and image radii
 * from the view size and border width. updateShaderMatrix scales and centers the bitmap like
 * center-crop. onDraw only paints two concentric circles with these precomputed paints, so the
 * geometry is rebuilt on size, border-width or image changes, not on each draw.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garlatro.mmdealer.R;

public class CircleImageView extends ImageView
{
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * One pixel is enough for a ColorDrawable, because the shader matrix scales it up to fill the
     * circle.
     */
    private static final int COLOR_DRAWABLE_SIZE = 1;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float imageRadius;
    private float borderRadius;
    /**
     * Becomes true only at the end of the constructor. Before that, updateShader only sets
     * pendingSetup.
     */
    private boolean setupDone;
    private boolean pendingSetup;

    public CircleImageView(Context ctx) {
        this(ctx, null, 0);
    }

    public CircleImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // The overridden setScaleType does not forward to ImageView, so the fixed scale type is
        // set through super here.
        super.setScaleType(SCALE_TYPE);

        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // Styleable index 0 is read as the border width in pixels and index 1 as the border color.
        this.borderWidth = a.getDimensionPixelSize(0, 0);
        this.borderColor = a.getColor(1, -16777216);
        a.recycle();

        // The superclass constructor may already have set an image, running updateShader before
        // this class's field initializers assigned the paints. So it only flagged pendingSetup,
        // and the deferred rebuild happens here.
        this.setupDone = true;
        if (this.pendingSetup) {
            this.updateShader();
            this.pendingSetup = false;
        }

    }

    public CircleImageView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new
                    Object[]{scaleType}));
        }
    }

    protected void onDraw(Canvas canvas) {
        if (this.getDrawable() != null) {
            // Draws the image circle first, then the border stroke over it, both centered on the
            // view; nothing is drawn without a drawable.
            canvas.drawCircle((float) (this.getWidth() / 2), (float) (this.getHeight() / 2),
                    this.imageRadius, this.imagePaint);
            canvas.drawCircle((float) (this.getWidth() / 2), (float) (this.getHeight() / 2),
                    this.borderRadius, this.borderPaint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBorderColor(int borderColor) {
        // Only the paint color changes, so a redraw is enough; a width change needs the full
        // rebuild.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            this.updateShader();
        }
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.updateShader();
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = this.drawableToBitmap(drawable);
        this.updateShader();
    }

    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.bitmap = this.drawableToBitmap(this.getDrawable());
        this.updateShader();
    }

    /**
     * Returns a BitmapDrawable's own bitmap. Other drawables are rendered into a new ARGB_8888
     * bitmap, at 1x1 for ColorDrawable and at intrinsic size otherwise. Returns null for a null
     * drawable or on OutOfMemoryError, in which case updateShader leaves the previous shader and
     * radii untouched.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap1;
                if (drawable instanceof ColorDrawable) {
                    bitmap1 = Bitmap.createBitmap(COLOR_DRAWABLE_SIZE, COLOR_DRAWABLE_SIZE, BITMAP_CONFIG);
                } else {
                    bitmap1 = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                            .getIntrinsicHeight(), BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap1);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap1;
            } catch (OutOfMemoryError oom) {
                return null;
            }
        }
    }

    private void updateShader() {
        if (!this.setupDone) {
            this.pendingSetup = true;
        } else if (this.bitmap != null) {
            this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.imagePaint.setAntiAlias(true);
            this.imagePaint.setShader(this.shader);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth((float) this.borderWidth);
            this.bitmapHeight = this.bitmap.getHeight();
            this.bitmapWidth = this.bitmap.getWidth();
            this.viewRect.set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            // The stroke is centered on borderRadius, so it reaches the view edge. For a 100x100
            // view with border 4, borderRadius is 48 and the stroke covers 46 to 50; imageRect
            // becomes 92x92 with imageRadius 46, meeting the stroke's inner edge.
            this.borderRadius = Math.min((this.viewRect.height() - (float) this.borderWidth) / 2.0F,
                    (this.viewRect.width() - (float) this.borderWidth) / 2.0F);
            this.imageRect.set((float) this.borderWidth, (float) this.borderWidth, this.viewRect.width
                    () - (float) this.borderWidth, this.viewRect.height() - (float) this.borderWidth);
            this.imageRadius = Math.min(this.imageRect.height() / 2.0F, this.imageRect.width()
                    / 2.0F);
            this.updateShaderMatrix();
            this.invalidate();
        }
    }

    private void updateShaderMatrix() {
        float scale = 0.0F;
        float dx = 0.0F;
        float dy = 0.0F;
        this.shaderMatrix.set((Matrix) null);
        // Cross-multiplied aspect test: true when the bitmap is relatively wider, so it is fitted
        // to the rect's height and centered horizontally. Example: a 200x100 bitmap in a 92x92
        // rect gives scale 0.92, scaled width 184 and dx -46.
        if ((float) this.bitmapWidth * this.imageRect.height() > this.imageRect.width() * (float) this
                .bitmapHeight) {
            scale = this.imageRect.height() / (float) this.bitmapHeight;
            dx = (this.imageRect.width() - (float) this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.imageRect.width() / (float) this.bitmapWidth;
            dy = (this.imageRect.height() - (float) this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating (-46 becomes -45), then shifted by the
        // border width because imageRect starts at that inset.
        this.shaderMatrix.postTranslate((float) ((int) (dx + 0.5F)) + (float) this.borderWidth,
                (float) ((int) (dy + 0.5F)) + (float) this.borderWidth);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }
}
