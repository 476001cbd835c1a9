/*
 * Binds PublishSaleSuccessActivity's annotated fields to views found under a given root view and
 * routes clicks on three of them to its onClick. The constructor looks up each required view,
 * casts it where needed and assigns the field. For each clickable view it also keeps the view so
 * that unbind can detach the listener. unbind nulls the activity's fields and these listeners, and
 * calling it a second time throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class PublishSaleSuccessActivity_ViewBinding<T extends PublishSaleSuccessActivity> implements Unbinder {
    protected T target;

    /**
     * Only the three clickable views are kept here, so unbind can remove their listeners;
     * tvRecommend and recyclerView have no listener and are not stored.
     */
    private View btnCheckBuyView;
    private View btnCheckPublishView;
    private View uploadImmediatelyView;

    @UiThread
    public PublishSaleSuccessActivity_ViewBinding(T target, View view) {
        this.target = target;

        View view2;
        // Butterknife's findRequiredView throws when the id is missing, and the description string
        // names the field and method in that error.
        view2 = Utils.findRequiredView(view, R.id.btn_check_buy, "field 'btnCheckBuy' and method 'onClick'");
        target.btnCheckBuy = Utils.castView(view2, R.id.btn_check_buy, "field 'btnCheckBuy'", Button.class);
        btnCheckBuyView = view2;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the
        // activity's single onClick, which switches on the view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.btn_check_publish, "field 'btnCheckPublish' and method 'onClick'");
        target.btnCheckPublish = Utils.castView(view2, R.id.btn_check_publish, "field 'btnCheckPublish'", Button.class);
        btnCheckPublishView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvRecommend = Utils.findRequiredViewAsType(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        view2 = Utils.findRequiredView(view, R.id.upload_immediately, "field 'upload_immediately' and method 'onClick'");
        // The field is typed as View, so no cast is needed here.
        target.upload_immediately = view2;
        uploadImmediatelyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnCheckBuy = null;
        target.btnCheckPublish = null;
        target.tvRecommend = null;
        target.recyclerView = null;
        target.upload_immediately = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the target.
        btnCheckBuyView.setOnClickListener(null);
        btnCheckBuyView = null;
        btnCheckPublishView.setOnClickListener(null);
        btnCheckPublishView = null;
        uploadImmediatelyView.setOnClickListener(null);
        uploadImmediatelyView = null;
        // Clearing target makes any later unbind call fail the check above.
        this.target = null;
    }
}
