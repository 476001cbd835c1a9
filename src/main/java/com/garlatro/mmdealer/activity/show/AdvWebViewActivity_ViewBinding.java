/*
 * Looks up the views an AdvWebViewActivity needs inside a source view, stores them in the
 * activity's fields, and sends clicks on the back, close and refresh views to the activity's
 * onClick. The one-argument constructor uses the window's decor view as the source. unbind later
 * nulls those fields and detaches the three click listeners, and it may run only once per binding.
 */
package com.garlatro.mmdealer.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class AdvWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the bindings as already released, so a second unbind
     * throws.
     */
    private AdvWebViewActivity target;

    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still remove their listeners after it has nulled those fields.
     */
    private View goBackView;
    private View closeView;
    private View refreshView;

    @UiThread
    public AdvWebViewActivity_ViewBinding(AdvWebViewActivity target) {
        // Passes the decor view, so every id is searched across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvWebViewActivity_ViewBinding(final AdvWebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent. The description string names the field and
        // the method for that error message.
        view = Utils.findRequiredView(source, R.id.image_goBack, "field 'image_goBack' and method 'onClick'");
        target.image_goBack = Utils.castView(view, R.id.image_goBack, "field 'image_goBack'", ImageView.class);
        goBackView = view;
        // The listener reaches doClick only through DebouncingOnClickListener, which filters rapid
        // repeat taps before they get to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lable_close, "field 'tv_lable_close' and method 'onClick'");
        // Despite its name, tv_lable_close is cast to ImageView, so the layout's view with this id
        // must be an ImageView or castView fails.
        target.tv_lable_close = Utils.castView(view, R.id.tv_lable_close, "field 'tv_lable_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_lable_Title = Utils.findRequiredViewAsType(source, R.id.tv_lable_Title, "field 'tv_lable_Title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_lable_refresh, "field 'tv_lable_refresh' and method 'onClick'");
        target.tv_lable_refresh = Utils.castView(view, R.id.tv_lable_refresh, "field 'tv_lable_refresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.advWebView = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'advWebView'", WebView.class);
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvWebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The stored target is cleared before the fields, so the binding counts as released even
        // if a later step throws.
        this.target = null;

        target.image_goBack = null;
        target.tv_lable_close = null;
        target.tv_lable_Title = null;
        target.tv_lable_refresh = null;
        target.myProgressBar = null;
        target.advWebView = null;
        target.viewStub = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        goBackView.setOnClickListener(null);
        goBackView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
