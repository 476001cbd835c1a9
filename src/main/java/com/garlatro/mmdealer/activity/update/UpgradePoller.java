/*
 * Checks a condition on a new background thread once per check interval until it holds or the
 * timeout passes, then reports through one of two callbacks on that thread. Each getInstance call
 * returns a new poller with no shared state, and null arguments start nothing.
 */
package com.garlatro.mmdealer.activity.update;

import app.util.Logger;

public class UpgradePoller {

    public static UpgradePoller getInstance () {
        return new UpgradePoller();
    }

    public interface PollCondition {
        boolean isSatisfied ();
        int getTimeoutSeconds ();
        int getCheckInterval ();
    }

    public interface PollCallback {
        void onSuccess ();
        void onTimeout ();
    }

    public void poll (final PollCondition condition, final PollCallback callback) {
        if(condition != null && callback != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean callbackCalled = false; //回调标记
                        // Each pass covers one second. With timeout 60 and interval 3 the
                        // condition is checked at t = 0, 3, ..., 57, which is twenty checks in
                        // about 60 seconds. A timeout of 0 calls onTimeout at once, and an
                        // interval of 0 throws in the modulo, which the catch logs without calling
                        // back.
                        for (int t = 0; t < condition.getTimeoutSeconds(); t++) {
                            if ((t % condition.getCheckInterval()) != 0) {
                                Thread.sleep(1000);
                                continue;
                            } else {
                                if (condition.isSatisfied()) {
                                    callbackCalled = true;
                                    callback.onSuccess();
                                    break;
                                } else {
                                    Thread.sleep(1000);
                                }
                            }
                        }
                        if (!callbackCalled) {
                            callback.onTimeout();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }
}
