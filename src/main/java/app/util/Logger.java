/*
 * Sends log lines to android.util.Log under one fixed tag. info and debug write a message, and
 * every Throwable method passes straight to logException, which logs at error level with the stack
 * trace.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具类：信息与调试日志，以及 catch 块里的异常记录，都写入 android.util.Log。
 */
public class Logger {

    private static final String TAG = "MMDealer";

    private Logger() {
    }

    public static void info(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * 记录异常及其堆栈
     */
    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    public static void e(Throwable t) {
        logException(t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void printException(Throwable t) {
        logException(t);
    }

    public static void report(Throwable t) {
        logException(t);
    }
}
