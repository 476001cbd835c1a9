/*
 * Binds SelectDeviceChildActivity's recycler view and bottom checked text view from a root view,
 * and routes clicks on that text view to the activity's onClick. unbind reverses this: it clears
 * the fields and detaches the listener, and it can run only once.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SelectDeviceChildActivity_ViewBinding implements Unbinder {
    private SelectDeviceChildActivity target;
    /**
     * Kept only so that unbind can remove the click listener it set on this same view.
     */
    private View clickedView;
    @UiThread
    public SelectDeviceChildActivity_ViewBinding(SelectDeviceChildActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SelectDeviceChildActivity_ViewBinding(final SelectDeviceChildActivity activity, View source) {
        this.target = activity;
        activity.recyclerView=Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'recyclerView'",RecyclerView.class);
        // One lookup serves both the field and the click handler, so a missing view fails binding
        // for both.
        View view = Utils.findRequiredView(source,R.id.tv_select_bottom,"field 'checkedTextView' and method 'onClick'");
        activity.checkedTextView=Utils.castView(view,R.id.tv_select_bottom,"field 'checkedTextView'",CheckedTextView.class);
        clickedView=view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so onClick does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        SelectDeviceChildActivity selectDeviceChildActivity = this.target;
        // A second unbind finds target already null and throws.
        if(selectDeviceChildActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            selectDeviceChildActivity.recyclerView = null;
            selectDeviceChildActivity.checkedTextView = null;
            this.clickedView.setOnClickListener(null);
            this.clickedView = null;
        }
    }
}
