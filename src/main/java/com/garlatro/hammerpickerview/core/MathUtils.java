/*
 * Blends colours, ints and floats linearly by a proportion clamped to 0..1. The colour version
 * splits each ARGB channel out and blends them separately through interpolateInt.
 */
package com.garlatro.hammerpickerview.core;

import android.graphics.Color;

public class MathUtils {
    private static final String TAG = MathUtils.class.getSimpleName();

    /**
     * Returns an interpolated color, between <code>a</code> and <code>b</code>
     */
    public static int interpolateColor(int a, int b, float proportion) {
        // Proportions outside 0..1 are clamped, so the result stays between the two inputs.
        if (proportion < 0) {
            proportion = 0;
        } else if (proportion > 1) {
            proportion = 1;
        }
        int alphaA = (a & 0xFF000000) >>> 24;
        // Shifting left drops the higher bytes, and the unsigned shift right brings the channel
        // down to 0..255; for example, the red channel of 0xFF336699 comes out as 0x33.
        int redA = (a & 0x00FF0000) << 8 >>> 24;
        int greenA = (a & 0x0000FF00) << 16 >>> 24;
        int blueA = (a & 0x000000FF) << 24 >>> 24;
        int alphaB = (b & 0xFF000000) >>> 24;
        int redB = (b & 0x00FF0000) << 8 >>> 24;
        int greenB = (b & 0x0000FF00) << 16 >>> 24;
        int blueB = (b & 0x000000FF) << 24 >>> 24;
        return Color.argb(interpolateInt(alphaA, alphaB, proportion), interpolateInt(redA, redB,
                proportion), interpolateInt(greenA, greenB, proportion), interpolateInt(blueA, blueB,
                proportion));
    }

    /**
     * Returns an interpolated int, between <code>a</code> and <code>b</code>
     */
    public static int interpolateInt(int a, int b, float proportion) {
        if (proportion < 0) {
            proportion = 0;
        } else if (proportion > 1) {
            proportion = 1;
        }
        // The cast truncates toward zero, so going from 0 to 255 at 0.5 gives 127, not 128.
        return (int) (a + (b - a) * proportion);
    }

    /**
     * Returns an interpolated float, between <code>a</code> and <code>b</code>
     */
    public static float interpolateFloat(float a, float b, float proportion) {
        if (proportion < 0) {
            proportion = 0;
        } else if (proportion > 1) {
            proportion = 1;
        }
        return a + (b - a) * proportion;
    }
}
