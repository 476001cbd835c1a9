/*
 * String helpers used across the app: blank checks, format checks, number formatting, phone
 * masking, local media paths, upload object names, query-string parsing and styled text. The two
 * patterns are compiled once and shared. Upload names join a user id, a random UUID-based name and
 * the source file's lowercase extension. Several methods are aliases that forward to another, and
 * the styled-text methods read colors and drawables through MainApp.getAppContext.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、价格格式化、手机号校验、上传路径、链接参数与带样式文字
 */
public class StringUtils {

    /**
     * Exactly 11 digits starting with 1, e.g. 13800000001. Spaces, dashes or a +86 prefix make the
     * match fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * One or more ASCII letters or characters in the range U+4E00 to U+9FA5. Digits, spaces and
     * the empty string fail.
     */
    private static final Pattern ALPHABETIC_OR_CHINESE = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5]+$");

    private StringUtils() {
    }

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a full-width space still counts as
        // content.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        // Unlike isBlank, " " is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 手机号中间四位显示为 *，如 138****0001；不是 11 位时原样返回
     */
    public static String maskPhone(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps the first three and last four characters. Any 11-character string is masked,
        // whether or not it is all digits.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 只含中文或英文字母
     */
    public static boolean isAlphabeticOrChinese(String s) {
        // The + in the pattern needs at least one character, so "" gives false.
        return s != null && ALPHABETIC_OR_CHINESE.matcher(s).matches();
    }

    /**
     * 去掉末尾多余的 0，如 12.50 显示 12.5，12.00 显示 12
     */
    public static String formatPrice(float price) {
        // Going through Float.toString avoids the binary noise of converting the float as a
        // double. 12.5f gives "12.5", 12.0f gives "12", and 100f strips to 1E+2, which
        // toPlainString writes as "100".
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }

    public static String formatInteger(float value) {
        // The cast truncates toward zero: 3.9 gives "3" and -3.9 gives "-3".
        return String.valueOf((int) value);
    }

    public static String formatTwoDecimals(float value) {
        // Rounds to two places with a dot separator, e.g. 3.14159 gives "3.14".
        return String.format(Locale.CHINA, "%.2f", value);
    }

    public static String formatWholeDouble(double value) {
        // Formatter rounds half up, so 2.5 gives "3".
        return String.format(Locale.CHINA, "%.0f", value);
    }

    /**
     * 媒体的本地路径：已压缩的取压缩后的路径
     */
    public static String getMediaPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        return media.isCompressed() ? media.getCompressPath() : media.getPath();
    }

    public static String getFilePath(LocalMedia media) {
        return getMediaPath(media);
    }

    /**
     * 图片上传到 OSS 的对象名：sell/用户id/随机名+原扩展名
     */
    public static String buildImagePath(String uid, String path) {
        // E.g. uid 7 and "/x/a.PNG" give "sell/7/" followed by 32 hex characters and ".png". A
        // path without an extension gets ".jpg".
        return "sell/" + uid + "/" + randomName() + extension(path, ".jpg");
    }

    public static String buildObjectKey(String uid, String path) {
        return buildImagePath(uid, path);
    }

    /**
     * 视频上传的两个对象名：[0] 首帧图片（.png），[1] 视频本身，二者同名
     */
    public static String[] buildVideoPaths(String uid, String path) {
        // Both names share one random base, so the frame image and the video can be matched by
        // name. A path without an extension gets ".mp4".
        String base = "sell/" + uid + "/" + randomName();
        return new String[]{base + ".png", base + extension(path, ".mp4")};
    }

    /**
     * 视频（.mp4）的缩略图是同名的 .png 首帧图，图片路径不变
     */
    public static String toThumbnailPath(String path) {
        // Every ".mp4" in the string is replaced, not only a final one, and the match is
        // case-sensitive, so ".MP4" stays.
        return path == null ? null : path.replace(".mp4", ".png");
    }

    private static String randomName() {
        // A UUID without its dashes: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String extension(String path, String def) {
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // The dot must come after the last slash and must not be the last character, so
            // "/a.b/c" and "c." both give def.
            if (dot > path.lastIndexOf('/') && dot < path.length() - 1) {
                // The dot is kept, and Locale.US makes the lowercasing independent of the device
                // language.
                return path.substring(dot).toLowerCase(Locale.US);
            }
        }
        return def;
    }

    /**
     * 解析链接中 ? 之后的参数，decode 为 true 时做 URL 解码；链接为空时返回 null
     */
    public static Map<String, String> parseQuery(String url, boolean decode) {
        // A null or blank url gives null, while a url without a query gives an empty map.
        if (isBlank(url)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        // "a?" has nothing after the mark, so it also gives an empty map.
        if (start < 0 || start == url.length() - 1) {
            return params;
        }
        String query = url.substring(start + 1);
        // A fragment after # is dropped before splitting.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Example: "p?a=1&&b&c=x%20y#top" with decode gives a="1", b="" and c="x y". Empty pairs
        // are skipped, and a repeated key keeps its last value.
        for (String pair : query.split("&")) {
            if (isEmpty(pair)) {
                continue;
            }
            // Only the first = splits the pair, so "k=a=b" gives key "k" and value "a=b".
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                try {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    Logger.logException(e);
                }
            }
            params.put(key, value);
        }
        return params;
    }

    public static Map<String, String> parseUrlParams(String url) {
        return parseQuery(url, true);
    }

    /**
     * 带 html 标签（如 font 颜色）的文字转为带样式的文字
     */
    public static CharSequence toStyledText(String html) {
        return Html.fromHtml(html);
    }

    /**
     * 整段文字显示为绿色
     */
    public static CharSequence colorizeGreen(String text) {
        SpannableString spannable = new SpannableString(text);
        // The color is looked up from resources on every call.
        int color = ContextCompat.getColor(MainApp.getAppContext(), R.color.green);
        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE leaves text inserted at either
        // end unstyled.
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 文字前加一个提示图标
     */
    public static CharSequence prependIconHint(String text) {
        Context context = MainApp.getAppContext();
        // Two leading spaces: the first is covered by the icon span, and the second keeps a gap
        // before the text.
        SpannableString spannable = new SpannableString("  " + text);
        Drawable icon = ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_alert);
        // If the drawable cannot be loaded, the text comes back with its two spaces and no icon.
        if (icon != null) {
            int size = DensityUtil.dpToPx(context, 14);
            // ImageSpan draws the drawable at its bounds, so without setBounds the icon would have
            // no size. Here it is made 14 dp square.
            icon.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
