/*
 * Adds two full-width views to the window's decor view, one pinned to the top at the status bar's
 * height and one to the bottom at the navigation bar's height, both hidden until enabled. The
 * setters only toggle visibility or background, so a background set while hidden appears once the
 * bar is enabled.
 */
package com.garlatro.mmdealer.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下，在状态栏和导航栏后面各放一块着色的视图
 */
public class StatusBarTintManager {
    private final View statusBarView;
    private final View navigationBarView;

    public StatusBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBar(decorView, barHeight(activity.getResources(), "status_bar_height"), Gravity.TOP);
        navigationBarView = addBar(decorView, barHeight(activity.getResources(), "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static View addBar(ViewGroup decorView, int height, int gravity) {
        View view = new View(decorView.getContext());
        // The decor view is a FrameLayout, so FrameLayout params with a gravity place the bar at
        // the top or bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    private static int barHeight(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        // When the system has no such dimension the height is 0, and the bar takes no space even
        // when shown.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resId) {
        statusBarView.setBackgroundResource(resId);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintResource(int resId) {
        navigationBarView.setBackgroundResource(resId);
    }
}
