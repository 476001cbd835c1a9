/*
 * Fragment for ViewPager pages that runs onLazyLoad whenever the page has a view and is marked
 * visible to the user, and onInvisible when a page that has loaded is swiped away. Both
 * onCreateView and setUserVisibleHint call the same dispatch, since the hint can arrive before or
 * after the view exists.
 */
package com.garlatro.mmdealer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载fragment，当fragment用viewPager加载时，其生命周期是同处于resume状态
 * 其onResume方法和onPause方法，不随viewPager的切换而唤起执行
 * 为了在fragment真正可见的情况下加载数据，用本类来解决该问题
 */
public abstract class LazyLoadFragment extends Fragment {

    private View rootView;
    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;
    protected Unbinder unbinder;
    protected final String tag = "LazyLoadFragment";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        dispatchLazyLoad();
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchLazyLoad();//分发懒载请求
    }

    private void dispatchLazyLoad() {
        // Example: a true hint before the view exists does nothing, and onCreateView then loads.
        // Every later true hint loads again. A false hint calls onInvisible only after some load.
        if (viewCreated) {
            if (getUserVisibleHint()) {
                this.onLazyLoad();
                dataLoaded = true;
            } else {
                if (dataLoaded) {
                    onInvisible();
                }
            }
        }
    }

    /**
     * 实现懒载逻辑
     */
    protected abstract void onLazyLoad();

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
        // Reset so that a recreated view loads again and onInvisible is not called on behalf of
        // the destroyed view.
        viewCreated = false;
        dataLoaded = false;
    }
}
