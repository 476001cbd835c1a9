/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife, report page start and end to AnalyticsUtil on resume and pause, and show one
 * LoadingDialog at a time. It records its hidden state. When it is shown again or told of a
 * connection change, it sends a shown signal to its non-hidden child listeners, or to itself when
 * it has no child fragments. On destroy it releases the view bindings and clears the params held
 * by ArgumentMap.getInstance(), so that state is reset whenever any such fragment is destroyed.
 */
package com.garlatro.mmdealer.activity.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.view.LoadingDialog;

import app.util.AnalyticsUtil;

import java.util.List;

public abstract class BaseFragment extends Fragment implements ConnectionListener, VisibilityListener {
    private static final String TAG = "BaseFragment";

    /**
     * Set from getActivity() in onCreate, so it is null before onCreate runs; the LoadingDialog is
     * built with it.
     */
    protected Context mContext;
    protected Unbinder unbinder;
    protected View mRootView;
    /**
     * Holds the last value passed to onHiddenChanged and is what getHidden reports to a parent
     * fragment's visibility dispatch.
     */
    protected boolean isHidden = false;
    protected boolean isVisibleToUser;
    protected boolean networkIsConnected = true;
    private LoadingDialog loadingDialog;

    /**
     * 子类实现这个方法提供布局文件
     *
     * @return
     */
    protected abstract int getContentView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // 返回整体根布局
        mRootView = inflater.inflate(getContentView(), container, false);
        // Bound right after inflation so the subclass's bound fields point into this root view;
        // onDestroy releases the binding.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtil.onPageEnd(getClass().getName());
    }

    public void startProgressDialog() {
        try {
            // Shows only on the main thread and while added and attached. Calling
            // stopProgressDialog first dismisses and drops any open dialog, so the null check
            // below normally builds a fresh one and an older dialog is not left showing.
            if (Looper.myLooper() == Looper.getMainLooper() && isAdded() && !isDetached()) {
                stopProgressDialog();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void stopProgressDialog() {
        try {
            if (!isDetached()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Dropping the reference lets the next startProgressDialog create a new dialog
                    // rather than reuse a dismissed one.
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    public LifecycleOwner getViewLifeCycleOwner() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // ArgumentMap is reached through getInstance, so this clear reaches every user of that
        // instance, not just this fragment.
        ArgumentMap.getInstance().clearParams();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public boolean getHidden() {
        return isHidden;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Dispatch runs only on the change to shown; hiding updates the flag without notifying any
        // listener.
        if (!isHidden) {
            visibleChange(isHidden);
        }
    }

    //判断页面是否销毁
    public boolean isDestroyed() {
        // True once the fragment's own lifecycle has reached DESTROYED.
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * Empty by default; subclasses override it to react when visibleChange reports them shown, in
     * which case the argument is true.
     */
    @Override
    public void onVisibleChange(boolean hidden) {

    }

    @Override
    public void onConnectionChanged() {
        // Posted to the UI thread because the dispatch walks the child fragment manager and calls
        // listeners. False means shown, so a connection change re-sends the shown signal.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                visibleChange(false);
            }
        });
    }

    /**
     * With no child fragments, this fragment itself is told; with some, only non-hidden
     * VisibilityListener children are told, never this fragment. The value passed is !hidden, so
     * true means shown.
     */
    private void visibleChange(boolean hidden) {
        if (!hidden) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null || fragments.isEmpty()) {
                if (this instanceof VisibilityListener) {
                    onVisibleChange(!hidden);
                }
            } else {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof VisibilityListener) {
                        if (!((VisibilityListener) fragment).getHidden()) {
                            ((VisibilityListener) fragment).onVisibleChange(!hidden);
                        }
                    }
                }
            }
        }
    }
}
