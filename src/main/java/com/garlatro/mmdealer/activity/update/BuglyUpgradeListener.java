/*
 * Reacts to Beta's upgrade check result by choosing when to open BuglyUpdateActivity. Forced and
 * manual checks wait until MainActivity is anywhere in the activity stack. An automatic optional
 * check first downloads on Wi-Fi, or goes straight on when the package is already saved or Wi-Fi
 * is absent, and then waits until MainActivity is on top. Each wait hands a condition to
 * UpgradePoller, which checks it on its own thread every 3 seconds for up to 60 seconds and
 * launches the update screen from that thread on success.
 */
package com.garlatro.mmdealer.activity.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.util.Stack;

import app.util.SmsUtil;

public class BuglyUpgradeListener implements UpgradeListener {
    private static final String TAG = "BuglyUpdateListener";

    @Override
    public void onUpgrade(int resultCode, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
        Log.i(TAG, "onUpgrade: " );
        // With no upgrade info nothing happens.
        if(upgradeInfo != null) {
            boolean forceUpgrade = (upgradeInfo.upgradeType == 2);
            if (forceUpgrade) {
                //强制升级
                waitUntilMainInStack();
            } else {
                if (isManual) {
                    waitUntilMainInStack();
                } else {
                    //检查更新
                    DownloadTask task = Beta.getStrategyTask();     //获取下载任务及状态
                    // Status 1 is the finished state, so no download is started and only the wait
                    // for MainActivity follows.
                    if (task.getStatus() == 1) {
                        waitUntilTopIsMain();
                    } else {
                        if(SmsUtil.isWifi()) {
                            //WIFI下下载最新安装包
                            task = Beta.startDownload();
                            Log.i(TAG, "onUpgrade: downloadUrl= " + task.getDownloadUrl());
                            task.addListener(new DownloadListener() {
                                @Override
                                public void onReceive(DownloadTask downloadTask) {

                                }

                                @Override
                                public void onCompleted(DownloadTask downloadTask) {
                                    downloadTask.removeListener(this);
                                    waitUntilTopIsMain();
                                }

                                @Override
                                public void onFailed(DownloadTask downloadTask, int code, String msg) {

                                }
                            });
                        } else {
                            // Off Wi-Fi nothing is downloaded here, and the update screen asks
                            // before downloading.
                            waitUntilTopIsMain();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both wait methods use the same 60-second timeout and 3-second check interval and differ only
     * in the condition. A timeout only logs, so the screen is not shown for this check.
     */
    private void waitUntilTopIsMain() {
        UpgradePoller.PollCondition condition = new UpgradePoller.PollCondition() {

            @Override
            public boolean isSatisfied() {
                return isTopMainActivity();
            }

            @Override
            public int getTimeoutSeconds() {
                return 60;
            }

            @Override
            public int getCheckInterval() {
                return 3;
            }
        };
        UpgradePoller.PollCallback callback = new UpgradePoller.PollCallback() {

            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                launchUpdateActivity();
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "onTimeOut: ");
            }
        };
        UpgradePoller.getInstance().poll(condition, callback);
    }


    private void waitUntilMainInStack () {
        UpgradePoller.PollCondition condition = new UpgradePoller.PollCondition() {

            @Override
            public boolean isSatisfied() {
                return isMainActivityInStack();
            }

            @Override
            public int getTimeoutSeconds() {
                return 60;
            }

            @Override
            public int getCheckInterval() {
                return 3;
            }
        };
        UpgradePoller.PollCallback callback = new UpgradePoller.PollCallback() {

            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                launchUpdateActivity();
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "onTimeOut: ");
            }
        };
        UpgradePoller.getInstance().poll(condition, callback);
    }

    /**
     * The stack's last element is the most recently pushed activity. On an empty stack lastElement
     * throws; the poller catches and logs that, ending the wait with neither callback.
     */
    private boolean isTopMainActivity() {
        boolean result = false;
        Stack<Activity> activities = ActivityStack.getActivities();
        Activity activity = activities.lastElement();
        if(activity instanceof MainActivity) {
            result = true;
        }
        return result;
    }

    private boolean isMainActivityInStack () {
        boolean result = false;
        for(Activity activity : ActivityStack.getActivities()) {
            if(activity instanceof MainActivity) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs on the poller's thread. It starts the update screen from the current top activity,
     * using an intent built from the application context with NEW_TASK set.
     */
    private void launchUpdateActivity() {
        Stack<Activity> activities = ActivityStack.getActivities();
        Activity activity = activities.lastElement();
        Context context = activity.getApplicationContext();
        Intent updateIntent = new Intent(context, BuglyUpdateActivity.class);
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(updateIntent);
    }
}
