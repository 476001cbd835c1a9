/*
 * Turns ViewPager visibility hints into onUserVisibilityChanged calls for subclasses.
 * visibleNotified makes sure a hide is reported only after a show. hasBeenVisible records that a
 * hint was handled while the view existed, so onViewCreated doesn't report the same show again.
 * Nothing here assigns contentView, so setUserVisibleHint only reports changes after a subclass
 * has set it.
 */
package com.garlatro.mmdealer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * ViewPager中的Fragment通过判断是否显示猜测是否可见
 * {@link #setUserVisibleHint}可能早于{@link #onViewCreated}调用,
 * 因此在{@link #onViewCreated}时也需要判断是否可见
 */
public abstract class ViewPagerFragment extends Fragment {

    protected View contentView;
    private boolean visibleNotified;
    private boolean hasBeenVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != contentView) {
            // Marks that a hint arrived with the view already present; onViewCreated then skips
            // its own check.
            hasBeenVisible = true;
            if (isVisibleToUser) {
                onUserVisibilityChanged(true);
                visibleNotified = true;
            } else if (visibleNotified) {
                onUserVisibilityChanged(false);
                visibleNotified = false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears both flags each time the fragment is created, so a re-created fragment starts
        // with no visibility reported.
        resetState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a visible hint that arrived before the view existed: setUserVisibleHint ignored
        // it, so the show is reported here.
        if (!hasBeenVisible && getUserVisibleHint()) {
            onUserVisibilityChanged(true);
            visibleNotified = true;
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        hasBeenVisible = false;
        visibleNotified = false;
    }

    /**
     * 可见性变化时通知
     */
    protected void onUserVisibilityChanged(boolean visible) {
        // noop
    }

}
