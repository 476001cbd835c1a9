/*
 * Static queries for the external storage state and path, the free bytes on the partition holding
 * a path, and the system root directory.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils
{

    private StorageUtils()
    {
        // Throws, so even reflective construction fails; the class is only used through its static
        // methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @return 外部存储设备是否可用
     */
    public static boolean isExternalStorageMounted()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        return false;
    }

    /**
     * @return 外部存储设备的路径
     */
    public static String getExternalStoragePath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * @return 外部设备的可用字节数
     */
    public static long getExternalStorageAvailableSize()
    {
        if (isExternalStorageMounted())
        {
            StatFs sf = new StatFs(getExternalStoragePath());
            // Four blocks are held back from the count, e.g. 1000 free blocks of 4096 bytes report
            // 996 × 4096 = 4,079,616 bytes; 4L makes the arithmetic long.
            return (sf.getAvailableBlocks() - 4L) * sf.getBlockSize();
        }
        return 0;
    }

    /**
     * @param path 路径
     * @return 某个分区路径的可用大小
     */
    public static long getAvailableSize(String path)
    {
        String usePath;
        // A path under external storage is measured there. Any other path is measured on the data
        // partition, whatever partition it actually lives on.
        if (path.startsWith(getExternalStoragePath()))
        {
            usePath = getExternalStoragePath();
        }
        else
        {
            usePath = Environment.getDataDirectory().getAbsolutePath();
        }

        StatFs statFs = new StatFs(usePath);

        return (statFs.getAvailableBlocks() - 4L) * (statFs.getBlockSize());
    }

    public static String getRootPath()
    {
        return Environment.getRootDirectory().getAbsolutePath();
    }


}
