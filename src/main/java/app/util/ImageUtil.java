/*
 * Static helpers for the app's image files and bitmaps. They resolve picture and cache folders,
 * falling back to internal storage when external storage is unavailable. They also write bitmaps
 * to a file or to PNG bytes, release a bitmap shown by an ImageView, decode a drawable resource,
 * grab a video's first frame and draw a watermark onto a copy of an image. Most helpers get their
 * Context from MainApp.getAppContext, so they need the application to have been created first.
 * Failures are logged through Logger and returned as false or null rather than thrown.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.garlatro.mmdealer.MainApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类：图片目录、位图读写、视频首帧和水印
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 应用保存图片的目录，以分隔符结尾
     */
    public static String getPhotoDir() {
        Context context = MainApp.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, and then a
        // Pictures folder under internal files is used. The fallback folder is not created here,
        // so code that writes into it must create it first.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The trailing separator lets callers append a file name directly, e.g. getPhotoDir() +
        // "a.jpg".
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 应用的外部缓存目录（不可用时为内部缓存目录）
     */
    public static String getCacheDirPath() {
        Context context = MainApp.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Unlike getPhotoDir, no trailing separator is added.
        return dir.getAbsolutePath();
    }

    /**
     * 缓存中的图片目录，不存在时创建
     */
    public static File getPhotoCacheDir(Context context) {
        // Uses internal cache only, not the external cache preferred by getCacheDirPath.
        File dir = new File(context.getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 按 quality 保存位图，路径以 .png 结尾时存 PNG，否则存 JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        // The check ignores case, so "a.PNG" is saved as PNG, while ".webp", ".jpeg" or no
        // extension all give JPEG. PNG is lossless and ignores quality.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            // A missing parent folder makes this throw FileNotFoundException, which is an
            // IOException, so the method returns false.
            out = new FileOutputStream(path);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        } finally {
            // The finally block closes the stream on every path, including after the return inside
            // try.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * 位图转 PNG 字节，recycle 为 true 时转换后回收位图
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // bitmap must not be null. compress runs before recycle because it reads the pixels, and
        // once recycled the caller must not use the bitmap again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 清空 ImageView 并回收其中的位图
     */
    public static void recycleImageViewBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // The view lets go of the drawable before its bitmap is recycled, so it never tries to
        // draw a recycled bitmap, which would throw.
        imageView.setImageDrawable(null);
        // Other drawable types are only detached, not freed.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Returns null if the resource cannot be decoded as an image.
     */
    public static Bitmap loadRawBitmap(@DrawableRes int resId) {
        return BitmapFactory.decodeResource(MainApp.getAppContext().getResources(), resId);
    }

    /**
     * 取视频第一帧，取不到时返回 null
     */
    public static Bitmap extractVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds. getFrameAtTime may return null, and that null is passed
            // straight to the caller.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Logger.logException(e);
            return null;
        } finally {
            // release runs on both paths, and its own exception is caught so it cannot replace the
            // frame being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * 在图片右下角加水印，边距单位为 dp；返回新位图，原图不变
     */
    public static Bitmap addWatermarkBottomRight(Context context, Bitmap src, Bitmap watermark,
                                                 int paddingRight, int paddingBottom) {
        if (src == null || watermark == null) {
            // When either bitmap is missing, src itself is returned, not a copy.
            return src;
        }
        // getConfig is null when the bitmap's format has no public Config, and ARGB_8888 is used
        // then.
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(result);
        // src is drawn first so the watermark lands on top of it.
        canvas.drawBitmap(src, 0, 0, null);
        // Example: a 1000x800 src, a 200x50 watermark and padding that dpToPx turns into 20 px
        // give left = 1000 - 200 - 20 = 780 and top = 800 - 50 - 20 = 730. A watermark wider than
        // src gives a negative left and is clipped at the edge.
        int left = src.getWidth() - watermark.getWidth() - DensityUtil.dpToPx(context, paddingRight);
        int top = src.getHeight() - watermark.getHeight() - DensityUtil.dpToPx(context, paddingBottom);
        canvas.drawBitmap(watermark, left, top, null);
        return result;
    }
}
