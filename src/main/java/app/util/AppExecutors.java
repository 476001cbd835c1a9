/*
 * Provides two executors: one runs submitted tasks on a single background thread in submission
 * order, and the other posts tasks to the main thread's looper. Each AppExecutors instance creates
 * its own background thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Describe : 后台单线程与主线程的执行器
 */

public class AppExecutors {
    private Executor singleThreadExecutor;
    private Executor mainThreadExecutor;

    public AppExecutors() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        mainThreadExecutor = new MainThreadExecutor();
    }

    public Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    private class MainThreadExecutor implements Executor {
        Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting queues the task even when the caller is already on the main thread, so it
            // runs after the current message finishes.
            handler.post(command);
        }
    }
}
