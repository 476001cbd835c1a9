/*
 * Tells whether an inputType value asks for one of the text or number password variations.
 */
package app.util;

import android.text.InputType;

/**
 * 输入类型判断
 */
public class TabLayoutUtils {

    private TabLayoutUtils() {
    }

    /**
     * inputType 是否为密码类输入（文本、网页、可见密码或数字密码）
     */
    public static boolean isPasswordInputType(int inputType) {
        // Keeping only the class and variation bits drops the flags, so TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS still matches the first
        // case.
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
