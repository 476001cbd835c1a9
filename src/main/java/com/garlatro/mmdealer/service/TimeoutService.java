/*
 * Started service in which each start command spawns a thread that calls ActivityStack.exitApp and
 * then stopSelf, so every start closes the app's activities and ends the service. Binding is not
 * supported, because onBind returns null.
 */
package com.garlatro.mmdealer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.util.Logger;
import com.garlatro.mmdealer.common.ActivityStack;

public class TimeoutService extends Service {
    private static final String TAG = "TimeoutService";
    private boolean running=true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("TimeoutServiceonCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("TimeoutServiceonStartCommand: ");
        startCleanupThread();
        // Returns the superclass default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startCleanupThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and stopSelf is called only after exitApp has
                // returned.
                ActivityStack.getInstance().exitApp();
                stopSelf();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running=false;
    }

}
