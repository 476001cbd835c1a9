/*
 * Static helpers for files under the app's cache, files and photo directories: recursive deletion,
 * creating directories on demand, naming a timestamped picture file, existence checks, one cached
 * JSON text file that one method writes and another reads back, and reading a bundled asset as
 * text. The methods share no state except the fixed picture cache folder name. clearPhotoCache
 * relies on deleteRecursively to empty the photo folder before removing it.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 文件工具类
 */

public class CacheFiles {

    private static String pictureCacheDirName = "picture_cache";

    /**
     * Depth-first: children are deleted before their directory, because a non-empty directory
     * can't be removed. A directory whose listing is null or empty gets a single delete attempt.
     * The results of delete are ignored, so a failure leaves the entry in place without any
     * signal.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        } else if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
                file.delete();
            }
        }
    }

    public static void ensureDefaultDir() {
        String dirName = ImageUtil.getPhotoDir();
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns a File named by the current millisecond clock inside cacheDir/picture_cache, for
     * example 123.png when the clock reads 123, without creating the file itself. If the cache dir
     * is null or the folder can't be made, the passed-in file is returned unchanged.
     */
    public static File createPictureFile(Context context, File file) {
        final File dir = context.getCacheDir();
        if (dir != null) {
            final File picDir = new File(dir, pictureCacheDirName);
            // mkdirs returns false when the folder already exists, so the exists and isDirectory
            // check keeps an existing folder usable.
            if (picDir.mkdirs() || (picDir.exists() && picDir.isDirectory())) {
                String fileName = System.currentTimeMillis() + ".png";
                file = new File(picDir, fileName);
            }
        }
        return file;
    }

    /**
     * Any exception from building the File, such as one from a null path, is swallowed and
     * reported as false.
     */
    public static boolean fileExists(String path) {
        boolean exists = false;
        try {
            exists = new File(path).exists();
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * 获取 mecfile 目录，不存在则创建
     */
    public static File getMecDir(Context context) {
        File mecFile = null;
        // Only one level is created with mkdir, and the directory File is returned whether or not
        // creation succeeded.
        String dirName = context.getFilesDir() + "/mecfile";
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdir();
            dir = new File(dirName);
        }
        mecFile = dir;
        return mecFile;
    }

    /**
     * 缓存Json
     */
    public static void saveJsonToCache(Context context, String json) {
        if (StringUtils.isBlank(json))
            return;

        File file = new File(context.getCacheDir(), "outjson.txt");
        try {
            // The cache is written only when outjson.txt does not already exist, so a later call
            // keeps the first JSON and drops the new one. A blank string never reaches this point.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                    bufferedSink.writeUtf8(json).close();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 读取outjson.txt文件
     */
    public static String readJsonCache(Context context) {
        String result = null;
        File file = new File(context.getCacheDir(), "outjson.txt");
        // Returns null both when the file is missing and when reading fails. The inner finally
        // closes the source even if readUtf8 throws.
        if (file.exists()) {
            try {
                BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
                try {
                    result = bufferedSource.readUtf8();
                } finally {
                    bufferedSource.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return result;
    }

    /**
     * 读取assets中的address.txt
     */
    public static String readAddressFile(Context context) {
        InputStream in = null;
        String outJson = null;
        try {
            in = context.getAssets().open("address.txt");
            // The buffer is sized from available(), filled by one read call and decoded as UTF-8.
            // On any exception null is returned after the finally block closes the stream.
            int available = in.available();
            byte[] buffer = new byte[available];
            in.read(buffer);
            outJson = new String(buffer, "utf-8");
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return outJson;
    }

    /**
     * 清理图片缓存
     */
    public static void clearPhotoCache(Context ctx) {
        String directory = ctx.getCacheDir() + "/photo/";
        File file = new File(directory);
        deleteRecursively(file);
    }

}
