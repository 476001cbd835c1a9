/*
 * Holds the settings that ImageCompressor reads. These are a long-side pixel limit used for
 * downsampling and a byte limit used to lower JPEG quality, each with its own switch, and both
 * switches default to on.
 */
package com.garlatro.mmdealer.activity.gallery.compress;

/**
 * 图片压缩配置：像素压缩（限制长边）与质量压缩（限制文件大小）
 */
public class CompressConfig {
    /**
     * Target for the long side in pixels; decoding keeps halving the image while the halved long
     * side still reaches this value.
     */
    private int maxPixel = 1280;
    /**
     * Byte budget for the encoded JPEG, which is 204800 bytes.
     */
    private int maxSize = 200 * 1024;
    private boolean pixelCompress = true;
    private boolean qualityCompress = true;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public void enablePixelCompress(boolean enable) {
        this.pixelCompress = enable;
    }

    public void enableQualityCompress(boolean enable) {
        this.qualityCompress = enable;
    }

    public boolean isPixelCompress() {
        return pixelCompress;
    }

    public boolean isQualityCompress() {
        return qualityCompress;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
