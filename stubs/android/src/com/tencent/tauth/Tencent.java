// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not the vendor's code), written from the
// app's calls. It behaves as the SDK does on a device without the QQ client: no share succeeds, the
// listener gets onError, and no QQ result ever comes back to onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** 未安装QQ客户端 */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Shares params (title, summary, targetUrl, image) to QQ; without the QQ client it fails.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ client not installed", null));
        }
    }

    /**
     * Hands a QQ activity result to the listener; returns whether it was one. No QQ activity is ever
     * started here, so there is none.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
