/*
 * Callback for a change in connection state; it receives no argument.
 */
package com.garlatro.mmdealer.activity.base;

/**
 * 连接状态监听
 */
public interface ConnectionListener {
    void onConnectionChanged();
}
