/*
 * Binds ImageShareActivity's views by id and routes clicks on the back and commit texts to its
 * onClick. The constructor looks each view up in the given root. It fails fast, quoting the field
 * name, when a view is missing or has the wrong type, and it keeps the two clickable views so
 * unbind can detach their listeners. Clicks pass through DebouncingOnClickListener, which drops a
 * repeat click that arrives before the first one has been handled. unbind nulls every bound field
 * and may run only once.
 */
package com.garlatro.mmdealer.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class ImageShareActivity_ViewBinding implements Unbinder {
    private ImageShareActivity target;

    private View viewTvCommit;
    private View viewTvBack;

    @UiThread
    public ImageShareActivity_ViewBinding(ImageShareActivity target) {
        // Using the decor view as the root lets the lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageShareActivity_ViewBinding(final ImageShareActivity target, View source) {
        this.target = target;

        View view;
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
        target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShareActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_parent = null;
        target.tv_back = null;
        target.tv_commit = null;
        target.recyclerview = null;

        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
    }
}
