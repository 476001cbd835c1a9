// Stand-in for RongCloud's io.rong.push.RongPushClient (not the vendor's code). There is no push
// service behind the stand-in, so it posts no push notifications and has none to clear.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void clearAllPushNotifications(Context context) {
    }
}
