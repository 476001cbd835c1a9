package app.gallery.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.util.ImageUtil;
import app.util.Logger;

/**
 * 拍照文件与图片方向处理
 */
public class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * 拍照（type 0，.jpg）或录像（type 1，.mp4）用的新文件，位于应用的外部图片/视频目录
     */
    public static File getCameraImageFile(Context context, int type) {
        String dirType = type == 1 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirType);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = (type == 1 ? "VID_" : "IMG_") + System.currentTimeMillis() + (type == 1 ? ".mp4" : ".jpg");
        return new File(dir, name);
    }

    /**
     * 按 EXIF 信息读取图片需要旋转的角度（0、90、180 或 270）
     */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.logException(e);
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        ImageUtil.saveBitmap(bitmap, file.getAbsolutePath(), 100);
    }
}
