/*
 * Extracts raw values from the APK Signing Block by id. getAllIdValueMap opens the file read-only,
 * locates the block through ApkUtil and splits it into an id-to-buffer map. get copies the chosen
 * buffer's readable bytes, and getString decodes them as UTF-8. I/O errors and a missing signature
 * block both produce null rather than an exception.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

import app.util.Logger;

/**
 * Signing Block块内容读取工具类
 */
public final class PayloadReader {

    private PayloadReader() {
    }

    public static String getString(File apkFile, int id) {
        byte[] bytes = get(apkFile, id);
        if (bytes != null) {
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
               Logger.error(e);
            }
        }
        return null;
    }

    public static byte[] get(File apkFile, int id) {
        Map<Integer, ByteBuffer> idValuePairs = getAllIdValueMap(apkFile);
        if (idValuePairs == null) {
            return null;
        } else {
            ByteBuffer payload = idValuePairs.get(id);
            // An unknown id gives null instead of an empty array.
            return payload == null ? null : getBytes(payload);
        }
    }

    private static byte[] getBytes(ByteBuffer payload) {
        byte[] bytes = payload.array();
        int arrayOffset = payload.arrayOffset();
        // Only the bytes between position and limit are copied, shifted by arrayOffset because the
        // buffer may share a larger backing array. For example, with an arrayOffset of 100, a
        // position of 8 and a limit of 40, bytes 108 to 139 are copied.
        return Arrays.copyOfRange(bytes,
                arrayOffset + payload.position(),
                arrayOffset + payload.limit());
    }

    /**
     * 读取id-value段内容
     */
    private static Map<Integer, ByteBuffer> getAllIdValueMap(File apkFile) {
        RandomAccessFile apk = null;
        FileChannel fc = null;
        try {
            //noinspection IOResourceOpenedButNotSafelyClosed
            apk = new RandomAccessFile(apkFile, "r");
            fc = apk.getChannel();
            // The signing block is located through the channel and then split into id-value pairs.
            ByteBuffer buffer = ApkUtil.findApkSigningBlock(fc).buffer();
            return ApkUtil.findIdValues(buffer);
        } catch (IOException ignored) {
        } catch (SignatureNotFoundException ignored) {
        } finally {
            // The channel and the file each close in their own try, so a failure closing one still
            // lets the other close.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ignored) {
                }
            }
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
