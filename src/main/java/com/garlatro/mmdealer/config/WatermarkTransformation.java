/*
 * Glide bitmap transformation that stamps a watermark icon onto loaded images. The Context
 * constructor loads the icon once into a field, and transform hands each incoming bitmap plus that
 * icon to a helper that places it in the bottom-right corner. getId supplies a constant key so
 * Glide can cache transformed results.
 */
package com.garlatro.mmdealer.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import app.util.DensityUtil;
import app.util.ImageUtil;

/**
 * 水印转换
 */
public class WatermarkTransformation extends BitmapTransformation {
    /**
     * Watermark icon, loaded only by the Context constructor and reused for every image.
     */
    private Bitmap bmp;

    public WatermarkTransformation(Context context) {
        super(context);
        bmp = ImageUtil.loadRawBitmap(R.mipmap.icon_watermark);
    }

    public WatermarkTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int width, int height) {
        // Ignores the requested width, height and pool, leaving sizing and placement to the helper
        // with margins of 5 and 5.
        return  ImageUtil.addWatermarkBottomRight(MainApp.getAppContext(), bitmap, bmp, 5, 5);
    }

    @Override
    public String getId() {
        // Fixed key Glide uses to tell this transformation's cached results apart, so changing how
        // the watermark is drawn should also change this string.
        return "com.garlatro.mmdealer.WatermarkTransformation";
    }

    /**
     * 照片追加水印
     */
    private Bitmap addWaterMark(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();
        int offset = DensityUtil.dpToPx(MainApp.getAppContext(), 5.0F);
        // Drawing through this Canvas changes the passed bitmap itself, so it must be mutable.
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(bitmap, 0, 0, null);
        // Places the icon offset pixels in from the bottom-right corner; for a 1000x800 photo, a
        // 100x40 icon and a 10 px offset, it is drawn at (890, 750).
        cv.drawBitmap(bmp, width - bmpW - offset, height - bmpH - offset, null);
        return bitmap;
    }
}
