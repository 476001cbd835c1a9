/*
 * Reports screen on/off changes to one ScreenStateListener. startObserving stores the listener,
 * registers the inner ScreenReceiver for screen-on, screen-off and user-present broadcasts, then
 * pushes the current state once. That state comes from PowerManager.isScreenOn, looked up by
 * reflection in the constructor. The Context is held weakly, so startObserving and stopObserving
 * need it still alive, and stopObserving unregisters the same receiver instance that was
 * registered. Static helpers separately check the keyguard and whether this app's package owns a
 * running task's top or base activity.
 */
package com.garlatro.mmdealer.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.garlatro.mmdealer.MainApp;

import app.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

public class ScreenObserver {
    /**
     * Static and reassigned by every constructor; it stays null if the lookup fails, and
     * isScreenOn then reports false.
     */
    private static Method isScreenOnMethod;
    private static String TAG = "ScreenObserver";
    /**
     * Held weakly so the observer does not keep the Context alive; get() returns null once it has
     * been collected.
     */
    private WeakReference<Context> contextRef;
    private ScreenReceiver receiver;
    private ScreenStateListener listener;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    public ScreenObserver(Context context) {
        contextRef = new WeakReference<>(context);
        receiver = new ScreenReceiver();
        try {
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "API < 7," + e);
        }
    }

    public void startObserving(ScreenStateListener listener) {
        this.listener = listener;
        registerScreenReceiver();
        // The listener is assigned before registration, so a broadcast arriving right after
        // registerReceiver already has a target.
        notifyCurrentState(); // 立即通知当前屏幕状态
    }

    private void notifyCurrentState() {
        Context context = contextRef.get();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A failed reflective call yields false here, so the listener then gets onScreenOff.
        if (isScreenOn(pm)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    public void stopObserving() {
        Context context = contextRef.get();
        context.unregisterReceiver(receiver);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        contextRef.get().registerReceiver(receiver, filter);
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds only the most recent action and is overwritten on every broadcast.
         */
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                // 屏幕解锁
                Logger.info(TAG+"屏幕解锁完成");
            }
        }
    }

    private static boolean isScreenOn(PowerManager pm) {
        boolean screenState = false;
        try {
            // invoke returns a Boolean that is unboxed. Any exception, including a
            // NullPointerException when the method was not found, is swallowed and leaves false.
            screenState = (Boolean) isScreenOnMethod.invoke(pm);
        } catch (Exception ignored) {
        }
        return screenState;
    }

    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is in restricted input mode.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    // isBackground
    public static boolean isBackground(Context context) {
        boolean isBackground = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task only; an empty list leaves the result false, which counts as
        // foreground.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            // The app is in the background when the top activity of that task belongs to another
            // package.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                isBackground = true;
                Log.i(TAG, "isBackground: 后台" + topActivity.getPackageName());
            } else {
                Log.i(TAG, "isBackground: 前台" + topActivity.getPackageName());
            }
        }
        return isBackground;
    }


    public static boolean isAppInForeground() {
        ActivityManager mActivityManager = (ActivityManager) MainApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and returns true if any of them has this package as its top or
        // base activity, even a task that sits behind others. The context comes from MainApp
        // rather than a parameter.
        List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(100);
        String packageName = MainApp.getAppContext().getPackageName();
        //遍历调用栈中的的上层Activity和最底层的Activity
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            if (taskInfo.topActivity.getPackageName().equals(packageName) || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;

    }

}
