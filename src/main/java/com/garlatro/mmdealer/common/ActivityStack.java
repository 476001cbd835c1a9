/*
 * Tracks open activities in one static stack, so any code can finish the newest one, all of them,
 * or all but MainActivity, and can ask whether an activity of a given class is open. Activities
 * enter through push or add and leave through remove or the finish methods. The finish methods
 * first take an activity off the stack and then finish it unless it is already finishing. exitApp
 * finishes everything and then kills the process.
 */
package com.garlatro.mmdealer.common;

import android.app.Activity;
import android.content.Context;

import com.garlatro.mmdealer.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用内打开的 Activity 栈
 */
public class ActivityStack {
    /**
     * Static, so every caller of getInstance shares the same stack; it holds strong references,
     * and an activity stays reachable until it is removed.
     */
    private static final Stack<Activity> activities = new Stack<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; the stack methods below
     * add no locking of their own.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so a caller that modifies it changes what the finish
     * methods see.
     */
    public static Stack<Activity> getActivities() {
        return activities;
    }

    public void push(Activity activity) {
        // An activity already present is not pushed again, so it keeps its original position and
        // one remove takes it out.
        if (!activities.contains(activity)) {
            activities.push(activity);
        }
    }

    public void add(Activity activity) {
        // Same as push, including the duplicate check.
        push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 从栈中移除并结束 Activity
     */
    public void finishActivity(Activity activity) {
        // Removing first takes the activity off the stack even when it is already finishing; the
        // isFinishing check then avoids a second finish call.
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishTopActivity() {
        if (!activities.isEmpty()) {
            // lastElement is the most recently pushed activity still on the stack; on an empty
            // stack nothing happens.
            finishActivity(activities.lastElement());
        }
    }

    public void finishAllActivities() {
        // Iterates over a copy because finishActivity removes from activities, which would
        // otherwise break the loop with a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    public void finishAllExceptMain() {
        for (Activity activity : new ArrayList<>(activities)) {
            // instanceof also keeps subclasses of MainActivity open.
            if (!(activity instanceof MainActivity)) {
                finishActivity(activity);
            }
        }
    }

    public boolean hasActivityOf(Class<?> cls) {
        for (Activity activity : activities) {
            // Compares exact classes, so a subclass of cls does not count: an open subclass of
            // MainActivity makes hasActivityOf(MainActivity.class) return false.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity(Class<?> cls) {
        return hasActivityOf(cls);
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        finishAllActivities();
        // finish only requests closing, so the destroy callbacks of those activities may never run
        // once the process is killed right after.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
