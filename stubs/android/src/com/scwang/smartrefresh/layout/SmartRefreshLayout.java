// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not the
// vendor's code), written from the app's calls: a layout that hosts one content view (from XML). Pulling
// the content down while its scrolling view is at its top refreshes, pulling it up at its bottom loads
// more (when enabled), and autoRefresh() refreshes at once; the listeners run on the main thread and finishRefresh() /
// finishLoadmore() end the state. A small spinner shows at the top or bottom meanwhile.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;

    private View content;
    private ProgressBar header;
    private ProgressBar footer;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    // 1: pulling down (refresh), -1: pulling up (load more), 0: not dragging
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child counts, and it is taken as the content. The library also picks
        // header and footer views out of the XML children, so a header declared first would be
        // treated as the content here.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = addSpinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = addSpinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        int size = (int) (triggerDistance / 2);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = params.bottomMargin = size / 2;
        spinner.setVisibility(GONE);
        addView(spinner, params);
        return spinner;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        // This starts the refresh at once, with no pull animation. The library's autoRefresh
        // animates the header open first and calls the listener after that.
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The spinner hides at once. The library's finishRefresh plays a closing animation on the
        // header before it goes back to rest.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    private void startLoadmore() {
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadmoreListener != null) loadmoreListener.onLoadmore(SmartRefreshLayout.this);
            }
        });
    }

    /**
     * The view that scrolls the content: the content itself when it scrolls, else the first scrolling
     * view inside it, nearest the top of the tree first (the content itself when none does).
     */
    private View scrollingView() {
        List<View> queue = new ArrayList<>();
        queue.add(content);
        for (int i = 0; i < queue.size(); i++) {
            View view = queue.get(i);
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    queue.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return content;
    }

    private int dragDirection(float dy) {
        if (refreshing || loading || content == null) return 0;
        if (dy > touchSlop && refreshListener != null && !scrollingView().canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && enableLoadmore && loadmoreListener != null
                && !scrollingView().canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragDirection(ev.getY() - downY);
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragging == 0) dragging = dragDirection(dy);
                if (dragging != 0 && content != null) {
                    // the content follows the finger at half speed, only in the pull direction
                    content.setTranslationY(dragging > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean pulledFar = content != null && Math.abs(content.getTranslationY()) >= triggerDistance / 2
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (content != null) content.animate().translationY(0).setDuration(200).start();
                if (pulledFar && dragging > 0) {
                    startRefresh();
                } else if (pulledFar && dragging < 0) {
                    startLoadmore();
                }
                dragging = 0;
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
