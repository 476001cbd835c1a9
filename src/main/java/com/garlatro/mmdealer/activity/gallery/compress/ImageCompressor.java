/*
 * Compresses one image file into a JPEG in the photo cache directory. compress runs compressSync
 * on a new thread and posts the outcome to the main looper, so listeners are called on the main
 * thread. compressSync first reads only the bounds to pick a power-of-two sample size, then
 * decodes at that size and applies the file's rotation. Finally it lowers JPEG quality in steps of
 * 10 until the size limit is met or quality reaches 10.
 */
package com.garlatro.mmdealer.activity.gallery.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.gallery.media.PictureFileUtils;
import app.util.ImageUtil;
import app.util.Logger;

/**
 * 单张图片压缩：在后台线程按配置缩小像素、降低质量，结果写入缓存目录，回调在主线程
 */
public class ImageCompressor {
    /**
     * Shared by all instances to deliver results on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final CompressConfig config;

    public ImageCompressor(Context context, CompressConfig config) {
        // Keeps the application context, so the worker thread holds no reference to a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.config = config == null ? CompressConfig.ofDefaultConfig() : config;
    }

    /**
     * Starts one new thread per call. Any exception from compressSync is logged and turned into a
     * fixed failure message.
     */
    public void compress(final String path, final CompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = compressSync(path);
                } catch (Exception e) {
                    Logger.logException(e);
                    error = "图片压缩失败";
                }
                final String compressPath = result;
                final String message = error;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null path means success; a failure reports the original path that
                        // was passed in.
                        if (compressPath != null) {
                            listener.onSuccess(compressPath);
                        } else {
                            listener.onFailure(path, message);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 压缩 path 指向的图片，返回压缩后的文件路径
     */
    String compressSync(String path) throws IOException {
        // A missing path, or one that is not a file, fails early with an IOException, which
        // compress turns into onFailure.
        if (path == null || !new File(path).isFile()) {
            throw new IOException("file not found: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved long side stays at or above maxPixel, so the
        // result can still be larger than maxPixel. Example: with a 4000 px long side and maxPixel
        // 1280, 4000/2=2000 gives sample size 2, then 4000/4=1000 stops, so the decoded long side
        // is about 2000.
        while (config.isPixelCompress() && longSide / (sampleSize * 2) >= config.getMaxPixel()) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // Turns the pixels upright by the rotation read from the file, because Bitmap.compress
        // writes no orientation data into the new JPEG.
        int degree = PictureFileUtils.getBitmapDegree(path);
        if (degree != 0) {
            bitmap = PictureFileUtils.rotateBitmap(degree, bitmap);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Starts at quality 90 and steps down by 10, re-encoding each time. It stops at 10 even if
        // the output is still above maxSize, so there are at most 8 re-encodes: 80, 70, …, 10.
        while (config.isQualityCompress() && out.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // Each result goes into a new file in the cache directory named by the current time; the
        // source file is only read.
        File file = new File(ImageUtil.getPhotoCacheDir(context), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Exactly one of these methods fires per compress call, and it runs on the main thread.
     */
    public interface CompressListener {
        void onSuccess(String compressPath);

        void onFailure(String originalPath, String error);
    }
}
