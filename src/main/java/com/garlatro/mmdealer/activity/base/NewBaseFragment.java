/*
 * Same analytics, loading dialog, hidden tracking and visibility dispatch as BaseFragment, but
 * concrete and without inflating or binding a view, so subclasses build their own view. The
 * context field is set in onCreate from getActivity and is used to build the LoadingDialog.
 * onDestroy clears the ArgumentMap params. Showing the fragment or a connection change sends a
 * shown signal to its non-hidden child listeners, or to itself when it has no child fragments.
 */
package com.garlatro.mmdealer.activity.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.view.LoadingDialog;

import app.util.AnalyticsUtil;

import java.util.List;

public class NewBaseFragment extends Fragment implements ConnectionListener, VisibilityListener {
    private static final String TAG = "BaseFragment";
    /**
     * Null until onCreate runs; startProgressDialog builds the dialog with it.
     */
    protected Context context;
    protected boolean isHidden = false;
    protected boolean isVisibleToUser;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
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
            // Runs only on the main thread while added and attached. The stop call first dismisses
            // any open dialog, so a fresh one is normally created and shown.
            if (Looper.myLooper() == Looper.getMainLooper() && isAdded() && !isDetached()) {
                stopProgressDialog();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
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
                    // Cleared so the next start builds a new dialog.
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
        // The instance from getInstance is shared, so this clear reaches every user of those
        // params.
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
        // Hiding only records the flag; the dispatch runs only when the fragment becomes shown.
        if (!isHidden) {
            visibleChange(isHidden);
        }
    }

    /**
     * 是否销毁
     * @return
     */
    public boolean isDestroyed() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * 是否可见
     * @param hidden
     */
    @Override
    public void onVisibleChange(boolean hidden) {

    }

    /**
     * 网络状态切换
     */
    @Override
    public void onConnectionChanged() {
        // Runs on the UI thread. False means shown, so a connection change re-sends the shown
        // signal to visible children or to this fragment.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                visibleChange(false);
            }
        });
    }

    /**
     * With no child fragments, this fragment itself is told; otherwise only non-hidden
     * VisibilityListener children are, not this fragment. Passes !hidden, so true means shown.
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
