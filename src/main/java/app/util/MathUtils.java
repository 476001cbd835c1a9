package app.util;

import android.graphics.Color;

/**
 Combine two RGBA color into one color. The argument puncture is in the range of [0...1] and represent
 the interpolation puncture of color src to color dst.

 For example: 0 will map to src, 1 will map to dst, 0.5 will color-mixed, 0.25 will more color to src...

 If puncture is greater than 1 it will be 1, if it is less than 0 it will be 0.

 And obviously, the color must formatted as 0xAARRGGBB, of which the alpha component also been concerned.
 */
public class MathUtils
{
	/**
	 * Values are clamped to [0, 1] here and again inside lerpInt.
	 */
	private final static String TAG = "MathUtils";

	public static int blendColor (int src, int dst, float puncture)
	{
		puncture = puncture < 0 ? 0: puncture;
		puncture = puncture > 1 ? 1: puncture;

		int aa = (src & 0xff000000) >>> 24;
		// Shifting left and then unsigned-right isolates one byte as 0..255 with no sign
		// extension. For example, 0x80FF4020 gives a 128, r 255, g 64 and b 32.
		int ar = (src & 0x00ff0000) << 8 >>> 24;
		int ag = (src & 0x0000ff00) << 16 >>> 24;
		int ab = (src & 0x000000ff) << 24 >>> 24;

		int ba = (dst & 0xff000000) >>> 24;
		int br = (dst & 0x00ff0000) << 8 >>> 24;
		int bg = (dst & 0x0000ff00) << 16 >>> 24;
		int bb = (dst & 0x000000ff) << 24 >>> 24;

		aa = lerpInt(aa, ba, puncture);
		ar = lerpInt(ar, br, puncture);
		ag = lerpInt(ag, bg, puncture);
		ab = lerpInt(ab, bb, puncture);

		return Color.argb(aa, ar, ag, ab);
	}

	public static int lerpInt(int min, int max, float puncture)
	{
		float value = puncture < 0 ? 0: puncture;
		value = value > 1 ? 1: value;

		// The cast truncates, so lerpInt(0, 255, 0.5f) is 127, not 128.
		return (int) (min + (max - min) * value);
	}

	public static float lerp(float min, float max, float puncture)
	{
		float value = puncture < 0 ? 0: puncture;
		value = value > 1 ? 1: value;

		return min + (max - min) * value;
	}
}
