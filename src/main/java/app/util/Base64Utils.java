/*
 * Converts between bitmaps and Base64 text. Bitmaps are encoded as full-quality JPEG into a single
 * unwrapped Base64 line, and decoding first drops any header that comes before an image marker.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;


import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Utils {

    private static final String TAG = "Base64Utils";

    /**
     * 将bitmap转换为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality; NO_WRAP keeps the output on one line
                // without newlines.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        return result;
    }

    /**
     * 将base64转换为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        // Inputs of 100 characters or fewer return null. The length floor keeps both prefix
        // substrings in range: trimming removes at most 25 characters and so leaves at least 76
        // for the 50-character log.
        if (base64Data != null && base64Data.length() > 100) {
            String subStr = base64Data.substring(0, 30);
            if (subStr.contains("jpg") || subStr.contains("jpeg")) {
                int index = subStr.indexOf("/9j/4");
                // Only the first 30 characters are searched for the marker, and a marker at index
                // 0 leaves the text unchanged; a marker found at index 23 drops the first 23
                // characters.
                if (index > 0) {
                    base64Data = base64Data.substring(index);
                }
            } else if (subStr.contains("png")) {
                int index = subStr.indexOf("iVBOR");
                if (index > 0) {
                    base64Data = base64Data.substring(index);
                }
            }

            Log.i(TAG, "base64ToBitmap: base64Data= " + base64Data.substring(0, 50));
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return bitmap;
    }

}
