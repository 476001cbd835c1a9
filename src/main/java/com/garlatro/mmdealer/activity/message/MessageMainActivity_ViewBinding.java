/*
 * Butter Knife binding for MessageMainActivity. The constructor looks up each required view in
 * source and stores most of them on target fields. It attaches debouncing click listeners that
 * route the two auto-start images to onClick_autoStart, and the three message rows plus the
 * title's right button to onClick. Every view given a listener is also kept privately, so unbind
 * can detach those listeners after clearing the target's fields. Construction and unbind are
 * marked for the UI thread, and unbind succeeds only once.
 */
package com.garlatro.mmdealer.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class MessageMainActivity_ViewBinding<T extends MessageMainActivity> implements Unbinder {
    protected T target;

    /**
     * There is one private reference for each of the six views given a listener, including
     * btn_title_right, which has no target field.
     */
    private View autostartNevershowView;
    private View autostartGoaheadView;
    private View systemView;
    private View interactionView;
    private View recommendView;
    private View titleRightView;

    @UiThread
    public MessageMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // layer_content is found without a type check, so its target field accepts any View; a
        // missing id throws with the quoted description.
        target.layer_content = Utils.findRequiredView(source, R.id.layer_content, "field 'layer_content'");
        target.layer_no_internet = Utils.findRequiredViewAsType(source, R.id.layer_no_internet, "field 'layer_no_internet'", NoInternetLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
        target.rl_autostart = Utils.findRequiredViewAsType(source, R.id.rl_autostart, "field 'rl_autostart'", RelativeLayout.class);
        // This scratch variable is reused for each clickable view: the view is found untyped, cast
        // into its target field, saved privately, and then given a listener.
        View view;
        // The description names both the field and the handler, so a missing id reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.iv_autostart_nevershow, "field 'iv_autostart_nevershow' and method 'onClick_autoStart'");
        target.iv_autostart_nevershow = Utils.castView(view, R.id.iv_autostart_nevershow, "field 'iv_autostart_nevershow'", ImageView.class);
        autostartNevershowView = view;
        // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on
        // the main thread, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_autoStart(v);
            }
        });
        // Both auto-start images share onClick_autoStart, which has to tell them apart by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.iv_autostart_goahead, "field 'iv_autostart_goahead' and method 'onClick_autoStart'");
        target.iv_autostart_goahead = Utils.castView(view, R.id.iv_autostart_goahead, "field 'iv_autostart_goahead'", ImageView.class);
        autostartGoaheadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_autoStart(v);
            }
        });
        // rl_system, rl_interaction, rl_recommend and btn_title_right all call the same onClick
        // with the clicked view.
        view = Utils.findRequiredView(source, R.id.rl_system, "field 'rl_system' and method 'onClick'");
        target.rl_system = Utils.castView(view, R.id.rl_system, "field 'rl_system'", RelativeLayout.class);
        systemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each row's count, latest-message and time texts are display-only, so they get no
        // listener and no private copy.
        target.tv_number_system = Utils.findRequiredViewAsType(source, R.id.tv_number_system, "field 'tv_number_system'", TextView.class);
        target.tv_latest_system = Utils.findRequiredViewAsType(source, R.id.tv_latest_system, "field 'tv_latest_system'", TextView.class);
        target.tv_time_system = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tv_time_system'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_interaction, "field 'rl_interaction' and method 'onClick'");
        target.rl_interaction = Utils.castView(view, R.id.rl_interaction, "field 'rl_interaction'", RelativeLayout.class);
        interactionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_number_interaction = Utils.findRequiredViewAsType(source, R.id.tv_number_interaction, "field 'tv_number_interaction'", TextView.class);
        target.tv_latest_interaction = Utils.findRequiredViewAsType(source, R.id.tv_latest_interaction, "field 'tv_latest_interaction'", TextView.class);
        target.tv_time_interaction = Utils.findRequiredViewAsType(source, R.id.tv_time_interaction, "field 'tv_time_interaction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_recommend, "field 'rl_recommend' and method 'onClick'");
        target.rl_recommend = Utils.castView(view, R.id.rl_recommend, "field 'rl_recommend'", RelativeLayout.class);
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_number_recommend = Utils.findRequiredViewAsType(source, R.id.tv_number_recommend, "field 'tv_number_recommend'", TextView.class);
        target.tv_latest_recommend = Utils.findRequiredViewAsType(source, R.id.tv_latest_recommend, "field 'tv_latest_recommend'", TextView.class);
        target.tv_time_recommend = Utils.findRequiredViewAsType(source, R.id.tv_time_recommend, "field 'tv_time_recommend'", TextView.class);
        // This button is bound only for its click: the target has no field for it, so
        // titleRightView is its sole reference here.
        view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
        titleRightView = view;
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
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call fails here instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields means the activity no longer references the bound views after
        // unbind.
        target.layer_content = null;
        target.layer_no_internet = null;
        target.titleView = null;
        target.rl_autostart = null;
        target.iv_autostart_nevershow = null;
        target.iv_autostart_goahead = null;
        target.rl_system = null;
        target.tv_number_system = null;
        target.tv_latest_system = null;
        target.tv_time_system = null;
        target.rl_interaction = null;
        target.tv_number_interaction = null;
        target.tv_latest_interaction = null;
        target.tv_time_interaction = null;
        target.rl_recommend = null;
        target.tv_number_recommend = null;
        target.tv_latest_recommend = null;
        target.tv_time_recommend = null;

        // Each anonymous listener captures target, so removing it breaks the path from the view
        // back to the activity.
        autostartNevershowView.setOnClickListener(null);
        autostartNevershowView = null;

        autostartGoaheadView.setOnClickListener(null);
        autostartGoaheadView = null;
        systemView.setOnClickListener(null);
        systemView = null;
        interactionView.setOnClickListener(null);
        interactionView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        // This is nulled last, so the guard above rejects any later call.
        this.target = null;
    }
}
