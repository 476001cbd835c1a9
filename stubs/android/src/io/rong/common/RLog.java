// Stand-in for RongCloud IMLib's io.rong.common.RLog (not the vendor's code): logs to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
