/*
 * Renders text as a QR code bitmap of the requested size using ZXing, with UTF-8 encoding, no
 * quiet-zone margin and the highest error-correction level; an encoding error is logged and null
 * is returned.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        Bitmap bitmap = null;
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, "0");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so module (x, y) lands at y * width + x; with width
            // 200, x 5 and y 2 the index is 405. Set modules get 0x00000000, which RGB_565 renders
            // as black because it keeps no alpha, and unset ones become white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(pixels, 0, width,
                    width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            Logger.error(e);
        }
        return bitmap;
    }

}
