/*
 * Links the brand fragment to its views. The constructor looks up the list, the index bar and the
 * hint text by id in the given root and forwards back-button taps to onClick, while unbind nulls
 * those fields and removes the tap handler.
 */
package com.garlatro.mmdealer.activity.pick.linkselect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;

public class LinkSelectBrandFragment_ViewBinding implements Unbinder {
    private LinkSelectBrandFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backView;

    @UiThread
    public LinkSelectBrandFragment_ViewBinding(final LinkSelectBrandFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        // If the iv_back view is missing, this lookup fails with a message naming onClick as the
        // member that needed it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing wrapper drops a tap that closely follows another, so a quick double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkSelectBrandFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
