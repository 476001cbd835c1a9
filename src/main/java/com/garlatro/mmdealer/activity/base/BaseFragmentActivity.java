/*
 * Base activity that inflates the layout given by getLayoutId, binds views with Butter Knife,
 * registers itself in ActivityStack and tints the status and navigation bars. It also keeps a
 * five-minute alarm that starts TimeoutService. initTimeout builds that alarm during onCreate,
 * onStop and onTrimMemory(UI_HIDDEN) schedule it, and onResume cancels it. The paused and
 * destroyed flags follow the lifecycle so subclasses can check them. Restoring from a saved bundle
 * calls LoginUtils.requireLogin.
 */
package com.garlatro.mmdealer.activity.base;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.service.ScreenObserver;
import com.garlatro.mmdealer.service.TimeoutService;
import com.garlatro.mmdealer.view.StatusBarTintManager;

import app.util.DensityUtil;
import app.util.Logger;
import app.util.LoginUtils;
import app.util.AnalyticsUtil;

public abstract class BaseFragmentActivity extends AppCompatActivity {
    private static final String TAG = "BaseFragmentActivity";
    /**
     * Set in onCreate; initTimeout reads it, so nothing here that uses it may run earlier.
     */
    protected Context context;

    protected Unbinder unbinder;

    protected boolean paused;
    protected boolean destroyed;
    private StatusBarTintManager statusBar;


    private PendingIntent timeoutIntent;
    private Intent timeoutServiceIntent;
    private AlarmManager alarmManager;


    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        context = this;
        destroyed = false;
        ActivityStack.getInstance().add(this);

        // FLAG_TRANSLUCENT_STATUS only exists from API 19 on, which matches the @TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        statusBar = new StatusBarTintManager(this);
        statusBar.setStatusBarTintEnabled(true);
        if (DensityUtil.hasNavigationBar(this)) {
            statusBar.setNavigationBarTintEnabled(true);
            statusBar.setNavigationBarTintResource(R.color.black);
        }
        Logger.info(this.getClass().getSimpleName());
        // This must follow the context assignment above, because initTimeout calls
        // context.getSystemService.
        initTimeout();
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Does nothing when called before onCreate has created statusBar.
     */
    public void setStatusBarColor(int res) {
        if (statusBar != null) {
            statusBar.setStatusBarTintResource(res);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A fixed entry is added so the saved bundle always carries at least one key.
        outState.putString("save", "save");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Each time this activity is restored from saved state, requireLogin is invoked.
            LoginUtils.requireLogin(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("BaseFragmentActivity" + "onResume");
        AnalyticsUtil.onResume(this);
        paused = false;

        // Coming back to the foreground cancels any timeout alarm set while the app was hidden.
        cancelTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("BaseFragmentActivity" + "onPause");
        AnalyticsUtil.onPause(this);
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // Butter Knife bindings are released before super.onDestroy, and destroyed is set before
        // the activity leaves ActivityStack.
        unbinder.unbind();
        destroyed = true;
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The alarm is set only if ScreenObserver reports the app in the background. Cancelling
        // first restarts the five-minute countdown from now.
        if (ScreenObserver.isBackground(this)) {
            cancelTimeout();
            scheduleTimeout();//超时提醒
        }
    }

    public void cancelTimeout() {
        Log.i("BaseActivity", "cancelAlarmManager: ");
        //停止定时器
        if (alarmManager != null)
            alarmManager.cancel(timeoutIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_MODERATE:
                // Under moderate memory pressure, the timeout service is started at once instead
                // of waiting for the alarm.
                if (timeoutServiceIntent != null)
                    startService(timeoutServiceIntent);
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                Log.d(TAG, "onTrimMemory: 消失了");
                cancelTimeout();
                scheduleTimeout();
                break;
        }
    }


    public void scheduleTimeout() {
        Log.i("BaseActivity", "setAlarmManager: ");
        long timeMillis = System.currentTimeMillis();
        long triggerAtTime = 0;
        // 5 * 60 * 1000 = 300000 ms, so for example a stop at 12:00:00 wall-clock time fires at
        // 12:05:00. RTC_WAKEUP uses wall-clock time and wakes the device.
        triggerAtTime = timeMillis + 5 * 60 * 1000L;
        //延时5分钟后发送闹钟
        if (alarmManager != null)
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, timeoutIntent);
    }

    private void initTimeout() {
        alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        timeoutServiceIntent = new Intent(context, TimeoutService.class);
        // Every activity builds this PendingIntent with the same request code 1024 and the same
        // service intent, so all instances refer to one alarm, and a cancel from any of them
        // clears it.
        timeoutIntent = PendingIntent.getService(context, 1024, timeoutServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
