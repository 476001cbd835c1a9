/*
 * Connects SellPartActivity's annotated fields to views in the source hierarchy and routes clicks
 * on the report, disclaimer and back views to target.onClick. The constructor looks up each
 * required view by id and casts it to the field's type. unbind nulls those fields, detaches the
 * three click listeners and clears the target, after which a second unbind throws
 * IllegalStateException.
 */
package com.garlatro.mmdealer.activity.car.sale.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;

public class SellPartActivity_ViewBinding<T extends SellPartActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views are held so unbind can remove the listeners set in the constructor.
     */
    private View view2131689655;
    private View view2131690288;
    private View view2131690290;

    @UiThread
    public SellPartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;

        target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
        target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
        // The report view is looked up once and used both for the field and for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_include_accuse, "field 'tv_include_accuse' and method 'onClick'");
        target.tv_include_accuse = Utils.castView(view, R.id.tv_include_accuse, "field 'tv_include_accuse'", TextView.class);
        view2131690288 = view;
        // DebouncingOnClickListener forwards a click to doClick and suppresses rapid repeats, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_include_disclaimer, "field 'tv_include_disclaimer' and method 'onClick'");
        target.tv_include_disclaimer = Utils.castView(view, R.id.tv_include_disclaimer, "field 'tv_include_disclaimer'", TextView.class);
        view2131690290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.declareView = Utils.findRequiredViewAsType(source, R.id.responsibilityDeclareView, "field 'declareView'", ResponsibilityDeclareView.class);
        // The back view has only a click handler and no field on the target.
        view = Utils.findRequiredView(source, R.id.img_include_back, "method 'onClick'");
        view2131689655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the second call fails instead of touching
        // cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layer_content = null;
        target.layer_no_internet = null;
        target.tv_include_accuse = null;
        target.tv_include_disclaimer = null;
        target.declareView = null;

        view2131690288.setOnClickListener(null);
        view2131690288 = null;
        view2131690290.setOnClickListener(null);
        view2131690290 = null;
        view2131689655.setOnClickListener(null);
        view2131689655 = null;

        this.target = null;
    }
}
