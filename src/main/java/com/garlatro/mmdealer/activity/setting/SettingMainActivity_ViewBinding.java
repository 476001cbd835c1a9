/*
 * Binds SettingMainActivity's view fields to views found by ID under a root view, and sends
 * auto-download switch toggles to the activity's onCheckedChange. The one-argument constructor
 * uses the window's decor view as that root. The two-argument constructor looks up every view as
 * required, so a missing ID or a view of the wrong type fails at bind time. unbind clears the
 * fields and the switch listener, and it may run only once.
 */
package com.garlatro.mmdealer.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class SettingMainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; unbind sets it to null, and a null value here
     * means the bindings are already cleared.
     */
    private SettingMainActivity target;
    /**
     * Keeps its own reference to the switch because unbind nulls the activity's sw_auto_download
     * field before it removes the listener.
     */
    private View switchView;

    @UiThread
    public SettingMainActivity_ViewBinding(SettingMainActivity activity) {
        // Searching from the decor view lets the lookup reach every view in the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
        this.target = target;

        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portrait_image, "field 'portraitImageView'", PortraitImageView.class);
        target.ll_user_setting = Utils.findRequiredViewAsType(source, R.id.ll_user_setting, "field 'll_user_setting'", LinearLayout.class);
        target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
        View view;
        // A single lookup serves both the field and the listener, so the description names both,
        // and either one shows up in the error if the ID is missing.
        view = Utils.findRequiredView(source, R.id.sw_auto_download, "field 'sw_auto_download' and method 'onCheckedChange'");
        target.sw_auto_download = Utils.castView(view, R.id.sw_auto_download, "field 'sw_auto_download'", SwitchCompat.class);
        switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Passes the button and its new checked state to the activity unchanged.
                target.onCheckedChange(compoundButton, b);
            }
        });
        target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        // These views are bound as plain View with no cast, so any view type with the ID is
        // accepted.
        target.ll_user_portrait = Utils.findRequiredView(source, R.id.ll_user_portrait, "field 'll_user_portrait'");
        target.tv_change_nickname = Utils.findRequiredView(source, R.id.tv_change_nickname, "field 'tv_change_nickname'");
        target.tv_change_password = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tv_change_password'");
        target.tv_message_setting = Utils.findRequiredView(source, R.id.tv_message_setting, "field 'tv_message_setting'");
        target.ll_clear_cache = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache'");
        target.tv_about_us = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tv_about_us'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingMainActivity target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitImageView = null;
        target.ll_user_setting = null;
        target.tv_cache_size = null;
        target.sw_auto_download = null;
        target.tv_logout = null;
        target.ll_user_portrait = null;
        target.tv_change_nickname = null;
        target.tv_change_password = null;
        target.tv_message_setting = null;
        target.ll_clear_cache = null;
        target.tv_about_us = null;

        ((CompoundButton) switchView).setOnCheckedChangeListener(null);
        switchView = null;
    }
}
