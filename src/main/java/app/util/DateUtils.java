/*
 * Formats millisecond timestamps as text in the Chinese locale and the device time zone. Times
 * within the last day get relative labels, and times from today can be shown as time only.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：时间参数均为毫秒（服务器给的秒数由调用方乘以 1000）。
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    /**
     * 按 pattern 格式化毫秒时间，例如 formatDate(ms, "yyyy年")
     */
    public static String formatDate(long millis, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat holds mutable state and is
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * 一天以内显示“刚刚”、“N分钟前”、“N小时前”，更早的按 pattern 显示日期
     */
    public static String formatFriendly(long millis, String pattern) {
        long diff = System.currentTimeMillis() - millis;
        // A negative diff, meaning a time in the future, skips every relative case and falls
        // through to the pattern. For example, 90 minutes ago gives 1小时前, since 5,400,000 /
        // 3,600,000 = 1.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return formatDate(millis, pattern);
    }

    /**
     * millis 之后 days 天的日期，按 pattern 格式化
     */
    public static String getDateAfter(long millis, int days, String pattern) {
        // DAY is a long, so days * DAY is computed as a long and cannot overflow int.
        return formatDate(millis + days * DAY, pattern);
    }

    /**
     * 今天的日期，如 20190301
     */
    public static String getToday() {
        return formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天的显示时间（HH:mm），更早的显示日期（yyyy-MM-dd）
     */
    public static String formatDayOrTime(long millis) {
        return formatDate(millis, isToday(millis) ? "HH:mm" : "yyyy-MM-dd");
    }

    /**
     * 今天的显示时间（HH:mm），更早的显示日期和时间（yyyy-MM-dd HH:mm）
     */
    public static String formatDayOrDateTime(long millis) {
        return formatDate(millis, isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm");
    }

    private static boolean isToday(long millis) {
        // Today means the same yyyyMMdd calendar day, not within the last 24 hours.
        return getToday().equals(formatDate(millis, "yyyyMMdd"));
    }
}
