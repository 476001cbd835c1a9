/*
 * Turns a luminance image into black and white with one threshold taken from a 32-bucket
 * histogram. getBlackRow builds the histogram from the requested row and thresholds a sharpened
 * copy of it; getBlackMatrix builds it from a sample of the central area and applies it to every
 * pixel. Both go through resetBuffers, so calls on one instance share the row buffer and the
 * histogram. estimateBlackPoint throws NotFoundException when the two peaks lie too close
 * together.
 */
package com.google.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

/**
 * 此类使用亮度直方图估计黑点阈值，对图像进行二值化。
 * <p>
 * 行缓冲区和直方图在同一个二值化器的多次调用之间重复使用。
 *
 */
public class HistogramBinarizer extends Binarizer {
  private static final byte[] EMPTY_ROW = new byte[0];
  //选择最小宽度以使用直方图算法
  private static final int MIN_WIDTH = 3;
  //垂直块用于确定二进制化位图时的黑点,使用这5个点来评估
  private static final int BLOCKS = 5;
  //直方图针对亮度8位像素(256位)的桶计数
  private static final int BUCKET_COUNT = 32;

  //对于可重复使用,缓存单行
  private byte[] rowBuffer;
  //亮度直方图
  private final int[] histogram;

  public HistogramBinarizer(LuminanceSource source) {
    super(source);
    rowBuffer = EMPTY_ROW;
    histogram = new int[BUCKET_COUNT];
  }

  // 使用直方图估计黑点并对单行进行二值化
  @Override
  public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    // A row that is passed in is reused only if it is large enough, and it is cleared first.
    if (row == null || row.getSize() < width) {
      row = new BitArray(width);
    } else {
      row.clear();
    }

    resetBuffers(width);

    byte[] localLuminances = source.getRow(y, rowBuffer);
    int[] localBuckets = histogram;
    for (int x = 0; x < width; x++) {
      // The mask turns the signed byte into 0..255, and each bucket spans 8 levels, so luminance
      // 200 goes to bucket 25.
      localBuckets[(localLuminances[x] & 0xff) >> 3]++;
    }
    int blackPoint = estimateBlackPoint(localBuckets);

    // A row narrower than 3 px has no neighbours to sharpen with, so it is thresholded directly.
    if (width < 3) {
      // 如果非常窄,只是在黑点以下进行二进制处理
      for (int x = 0; x < width; x++) {
        if ((localLuminances[x] & 0xff) < blackPoint) {
          row.set(x);
        }
      }
    } else {
      // 使用简单的锐化滤波
      int left = localLuminances[0] & 0xff;
      int center = localLuminances[1] & 0xff;
      for (int x = 1; x < width - 1; x++) {
        int right = localLuminances[x + 1] & 0xff;
        // (4c-l-r)/2 leaves a flat run unchanged (100, 100, 100 gives 100) and darkens a pixel
        // between brighter ones (150, 100, 150 gives 50); the first and last pixels are never set.
        if (((center * 4) - left - right) / 2 < blackPoint) {
          row.set(x);
        }
        left = center;
        center = right;
      }
    }
    return row;
  }

  /**
   * 使用图像中部若干行的灰度直方图估计黑点，并据此对整张图像进行二值化。
   *
   */
  @Override
  public BitMatrix getBlackMatrix() throws NotFoundException {
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    int height = source.getHeight();
    BitMatrix matrix = new BitMatrix(width, height);

    resetBuffers(width);

    int[] histogram = this.histogram;
    // 采样图像中间部分的四行，将像素分配到桶中
    for (int y = 1; y < 5; y++) {
      // Samples rows at 1/5 to 4/5 of the height and columns from width/5 to 4*width/5; a height
      // of 100 gives rows 20, 40, 60 and 80.
      int row = height * y / 5;
      byte[] localLuminances = source.getRow(row, rowBuffer);
      int right = (width << 2) / 5;
      for (int x = width / 5; x < right; x++) {
        int pixel = (localLuminances[x] & 0xff);
        histogram[pixel >> 3]++;
      }
    }

    int blackPoint = estimateBlackPoint(histogram);

    // 一次获取整个亮度数组
    byte[] localLuminances = source.getMatrix();

    // Every pixel is compared against the same black point, reading the array at y*width+x.
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        int pixel = (localLuminances[offset + x] & 0xff);
        if (pixel < blackPoint) {
          matrix.set(x, y);
        }
      }
    }

    return matrix;
  }

  @Override
  public Binarizer createBinarizer(LuminanceSource source) {
    return new HistogramBinarizer(source);
  }

  /**
   * rowBuffer only grows, never shrinks; the histogram must be zeroed because both public methods
   * add to it.
   */
  private void resetBuffers(int size) {
    if (rowBuffer.length < size) {
      rowBuffer = new byte[size];
    }
    for (int x = 0; x < BUCKET_COUNT; x++) {
      histogram[x] = 0;
    }
  }

  /**
   * Picks the valley between the two main peaks and returns that bucket's lowest luminance, so
   * bucket 12 gives 96.
   */
  private static int estimateBlackPoint(int[] buckets) throws NotFoundException {
    // Find the tallest peak in the histogram.
    int numBuckets = buckets.length;
    int maxBucketCount = 0;
    int firstPeak = 0;
    int firstPeakSize = 0;
    for (int x = 0; x < numBuckets; x++) {
      if (buckets[x] > firstPeakSize) {
        firstPeak = x;
        firstPeakSize = buckets[x];
      }
      if (buckets[x] > maxBucketCount) {
        maxBucketCount = buckets[x];
      }
    }

    // 在峰的另一边找到第二个峰
    int secondPeak = 0;
    int secondPeakScore = 0;
    for (int x = 0; x < numBuckets; x++) {
      int distanceToBiggest = x - firstPeak;
      // Encourage more distant second peaks by multiplying by square of distance.
      int score = buckets[x] * distanceToBiggest * distanceToBiggest;
      if (score > secondPeakScore) {
        secondPeak = x;
        secondPeakScore = score;
      }
    }

    // Make sure firstPeak corresponds to the black peak.
    if (firstPeak > secondPeak) {
      int temp = firstPeak;
      firstPeak = secondPeak;
      secondPeak = temp;
    }

    // If there is too little contrast in the image to pick a meaningful black point, throw rather
    // than waste time trying to decode the image, and risk false positives.
    if (secondPeak - firstPeak <= numBuckets / 16) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 找到两个峰值之间最低的谷
    int bestValley = secondPeak - 1;
    int bestValleyScore = -1;
    for (int x = secondPeak - 1; x > firstPeak; x--) {
      int fromFirst = x - firstPeak;
      // 偏向远离第一峰且计数较低的谷
      int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
      if (score > bestValleyScore) {
        bestValley = x;
        bestValleyScore = score;
      }
    }

    return bestValley << 3;
  }

}
