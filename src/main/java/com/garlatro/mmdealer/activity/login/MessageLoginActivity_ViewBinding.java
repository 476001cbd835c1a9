/*
 * Binds 31 views of the activity's window into fields of MessageLoginActivity and clears them
 * again on unbind. One constructor searches the window's decor view and the other searches a root
 * it is given. Both hold the activity until unbind. Each lookup fails during construction if its
 * id is missing, so a layout that drops an id breaks the screen at once rather than leaving a null
 * field. unbind is meant to run once per binding instance.
 */
package com.garlatro.mmdealer.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class MessageLoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. unbind nulls it to mark this binding as spent, which is how a
     * second unbind call is detected.
     */
    private MessageLoginActivity target;

    @UiThread
    public MessageLoginActivity_ViewBinding(MessageLoginActivity target) {
        // Delegates with the decor view as the search root, so ids anywhere in the window can be
        // found, including the framework content container.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageLoginActivity_ViewBinding(MessageLoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and the quoted text names the field in that
        // error. Plain lookups return a View, so the field's declared type must accept one.
        target.bottom_login_register = Utils.findRequiredView(source, R.id.bottom_login_register, "field 'bottom_login_register'");
        target.bottom_login_password = Utils.findRequiredView(source, R.id.bottom_login_password, "field 'bottom_login_password'");
        target.bottom_login_message = Utils.findRequiredView(source, R.id.bottom_login_message, "field 'bottom_login_message'");
        target.bottom_btn_commit = Utils.findRequiredView(source, R.id.bottom_btn_commit, "field 'bottom_btn_commit'");
        target.ll_login_white = Utils.findRequiredView(source, R.id.ll_login_white, "field 'll_login_white'");
        // The AsType variant also checks the found view's class and fails with the same field name
        // if it is not a TextView.
        target.login_title_black = Utils.findRequiredViewAsType(source, R.id.login_title_black, "field 'login_title_black'", TextView.class);
        target.login_title_white = Utils.findRequiredViewAsType(source, R.id.login_title_white, "field 'login_title_white'", TextView.class);
        target.sc_context = Utils.findRequiredView(source, R.id.sc_context, "field 'sc_context'");
        target.preemption_focus = Utils.findRequiredView(source, R.id.preemption_focus, "field 'preemption_focus'");
        target.ll_login_message = Utils.findRequiredView(source, R.id.ll_login_message, "field 'll_login_message'");
        target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
        // This id is the framework's content container, not one from the app's R class, so it
        // resolves only because the search root is the whole window.
        target.content = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'content'", ViewGroup.class);
        target.et_preemption_focus = Utils.findRequiredViewAsType(source, R.id.et_preemption_focus, "field 'et_preemption_focus'", EditText.class);
        target.login_close_black_back = Utils.findRequiredView(source, R.id.login_close_black_back, "field 'login_close_black_back'");
        target.login_close_white_back = Utils.findRequiredView(source, R.id.login_close_white_back, "field 'login_close_white_back'");
        target.login_close_black = Utils.findRequiredView(source, R.id.login_close_black, "field 'login_close_black'");
        target.login_close_white = Utils.findRequiredView(source, R.id.login_close_white, "field 'login_close_white'");
        target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
        target.ll_btn_bg = Utils.findRequiredView(source, R.id.ll_btn_bg, "field 'll_btn_bg'");
        target.login_register_btn = Utils.findRequiredView(source, R.id.login_register_btn, "field 'login_register_btn'");
        target.login_register_layout = Utils.findRequiredView(source, R.id.login_register_layout, "field 'login_register_layout'");
        target.iv_triangle_cursor = Utils.findRequiredView(source, R.id.iv_triangle_cursor, "field 'iv_triangle_cursor'");
        target.re_carousel = Utils.findRequiredViewAsType(source, R.id.re_carousel, "field 're_carousel'", RelativeLayout.class);
        target.iv_04 = Utils.findRequiredView(source, R.id.iv_04, "field 'iv_04'");
        target.iv_03 = Utils.findRequiredView(source, R.id.iv_03, "field 'iv_03'");
        // Only these two image fields are checked as ImageView; iv_04 and iv_03 are taken as plain
        // views.
        target.iv_02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
        target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
        target.tv_erification_code = Utils.findRequiredView(source, R.id.tv_erification_code, "field 'tv_erification_code'");
        target.tv_password = Utils.findRequiredView(source, R.id.tv_password, "field 'tv_password'");
        target.tv_login_title = Utils.findRequiredView(source, R.id.tv_login_title, "field 'tv_login_title'");
        target.tv_register_title = Utils.findRequiredView(source, R.id.tv_register_title, "field 'tv_register_title'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLoginActivity target = this.target;
        // A second call fails here instead of running the clearing again on an activity that is no
        // longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked spent before the fields are cleared, so it counts as released even
        // if the nulling below is interrupted.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order, so the
        // activity keeps no view references after unbind. A new field must be added in both
        // places.
        target.bottom_login_register = null;
        target.bottom_login_password = null;
        target.bottom_login_message = null;
        target.bottom_btn_commit = null;
        target.ll_login_white = null;
        target.login_title_black = null;
        target.login_title_white = null;
        target.sc_context = null;
        target.preemption_focus = null;
        target.ll_login_message = null;
        target.head = null;
        target.content = null;
        target.et_preemption_focus = null;
        target.login_close_black_back = null;
        target.login_close_white_back = null;
        target.login_close_black = null;
        target.login_close_white = null;
        target.cursor = null;
        target.ll_btn_bg = null;
        target.login_register_btn = null;
        target.login_register_layout = null;
        target.iv_triangle_cursor = null;
        target.re_carousel = null;
        target.iv_04 = null;
        target.iv_03 = null;
        target.iv_02 = null;
        target.iv_01 = null;
        target.tv_erification_code = null;
        target.tv_password = null;
        target.tv_login_title = null;
        target.tv_register_title = null;
    }
}
