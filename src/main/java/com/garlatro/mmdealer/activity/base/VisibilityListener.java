/*
 * Lets a parent fragment skip hidden children and tell shown ones that they became visible.
 */
package com.garlatro.mmdealer.activity.base;

/**
 * 是否可见
 */
public interface VisibilityListener {

    boolean getHidden();

    /**
     * 切换fragment的时候是否可见
     *
     * @param hidden
     */
    void onVisibleChange(boolean hidden);
}
