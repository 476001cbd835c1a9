/*
 * Shows short or long Toast messages with the application context, so no Activity is needed. Most
 * methods build a new Toast per call, so messages queue one after another. The Reuse pair shares
 * one static Toast, showReward centers its message, and the plain aliases all forward to
 * showToast.
 */
package app.util;

import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.garlatro.mmdealer.MainApp;

/**
 * 吐司工具类：用应用上下文显示 Toast。Reuse 系列复用同一个 Toast，连续调用只更新文字。
 */
public class ToastUtils {

    private static Toast reusedToast;

    private ToastUtils() {
    }

    public static void showToast(CharSequence text) {
        Toast.makeText(MainApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void showText(CharSequence text) {
        showToast(text);
    }

    public static void showMessage(CharSequence text) {
        showToast(text);
    }

    public static void showNotice(CharSequence text) {
        showToast(text);
    }

    /**
     * 奖励提示（如获得麦豆），显示在屏幕中间
     */
    public static void showReward(CharSequence text) {
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // at its default position.
        Toast toast = Toast.makeText(MainApp.getAppContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastRes(@StringRes int resId) {
        showToast(MainApp.getAppContext().getString(resId));
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(MainApp.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showToastReuse(CharSequence text) {
        showReused(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToastReuse(CharSequence text) {
        showReused(text, Toast.LENGTH_LONG);
    }

    /**
     * The first call creates the shared Toast. Later calls change its text and duration and show
     * it again, so quick calls replace the message instead of queuing behind it.
     */
    private static void showReused(CharSequence text, int duration) {
        if (reusedToast == null) {
            reusedToast = Toast.makeText(MainApp.getAppContext(), text, duration);
        } else {
            reusedToast.setText(text);
            reusedToast.setDuration(duration);
        }
        reusedToast.show();
    }
}
