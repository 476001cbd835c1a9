/*
 * Binds the six views that SettingAboutUsActivity reads (version text, upgrade icon and four
 * action rows) from a root view into its fields, and clears them again on unbind. It attaches no
 * listeners; the activity sets those itself.
 */
package com.garlatro.mmdealer.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class SettingAboutUsActivity_ViewBinding implements Unbinder {
    private SettingAboutUsActivity target;

    @UiThread
    public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target) {
        // With no root view given, the window's decor view is searched, so every id must be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target, View source) {
        this.target = target;

        // Each findRequiredView call throws if the id is absent or has the wrong view type, naming
        // the field in the message, so a layout change fails at bind time rather than later at
        // first use.
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source,R.id.tv_current_version,"field 'tvCurrentVersion'",TextView.class);
        target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
        target.ll_check_update = Utils.findRequiredView(source, R.id.ll_check_update, "field 'll_check_update'");
        target.rl_copy_public = Utils.findRequiredView(source, R.id.rl_copy_public, "field 'rl_copy_public'");
        target.rl_copy_server = Utils.findRequiredView(source, R.id.rl_copy_server, "field 'rl_copy_server'");
        target.rl_call = Utils.findRequiredView(source, R.id.rl_call, "field 'rl_call'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingAboutUsActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once they are no longer
        // needed.
        target.tvCurrentVersion = null;
        target.ivNewVersion = null;
        target.ll_check_update = null;
        target.rl_copy_public = null;
        target.rl_copy_server = null;
        target.rl_call = null;

    }
}
