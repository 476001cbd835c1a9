/*
 * Binds SettingMessageActivity's auto-start text view and its four switches by ID, and routes
 * clicks on the auto-start view to the activity's onClick. The switch listeners are not set here;
 * the activity attaches them itself once it has its data. unbind clears the fields and the click
 * listener, and it may run only once.
 */
package com.garlatro.mmdealer.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SettingMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private SettingMessageActivity   target;
    /**
     * Kept so unbind can remove the click listener after the activity's tvAutoStart field has been
     * nulled.
     */
    private View autoStartView;

    @UiThread
    public SettingMessageActivity_ViewBinding(SettingMessageActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettingMessageActivity_ViewBinding(final SettingMessageActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, so an error message names both.
        view = Utils.findRequiredView(source, R.id.tv_auto_start, "field 'tvAutoStart' and method 'onClick'");
        target.tvAutoStart = Utils.castView(view, R.id.tv_auto_start, "field 'tvAutoStart'", TextView.class);
        autoStartView = view;
        // A DebouncingOnClickListener filters rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.swImMessage = Utils.findRequiredViewAsType(source, R.id.sw_im_message, "field 'swImMessage'", SwitchCompat.class);
        target.swSystemMessage = Utils.findRequiredViewAsType(source, R.id.sw_system_message, "field 'swSystemMessage'", SwitchCompat.class);
        target.swInteractionMessage = Utils.findRequiredViewAsType(source, R.id.sw_interaction_message, "field 'swInteractionMessage'", SwitchCompat.class);
        target.swRecommendMessage = Utils.findRequiredViewAsType(source, R.id.sw_recommend_message, "field 'swRecommendMessage'", SwitchCompat.class);
     }

    @CallSuper
    @Override
    public void unbind() {
        SettingMessageActivity target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAutoStart = null;
        target.swImMessage = null;
        target.swSystemMessage = null;
        target.swInteractionMessage = null;
        target.swRecommendMessage = null;

        // Removing the listener drops the view's reference to the activity held through the
        // anonymous listener.
        autoStartView.setOnClickListener(null);
        autoStartView = null;
    }
}
