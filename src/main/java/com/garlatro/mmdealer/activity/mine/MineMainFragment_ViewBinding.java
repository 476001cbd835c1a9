/*
 * Butter Knife binding for MineMainFragment. The constructor finds each required view in source
 * and stores the display views and several clickable ones on target fields. It attaches debouncing
 * listeners: the name, bean, approve, mall and icon views call onClick, while the nine menu
 * entries call onClick_menu. Every view with a listener is also held privately, so unbind can
 * remove those listeners after nulling the target's fields. unbind then clears target, and any
 * later call throws.
 */
package com.garlatro.mmdealer.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class MineMainFragment_ViewBinding<T extends MineMainFragment> implements Unbinder {
    protected T target;

    /**
     * There are fourteen entries, one per view given a listener; far_mine_icon and the nine menu
     * views are referenced only here, not on the target.
     */
    private View tvMineNameView;
    private View tvBeanView;
    private View relApproveRootView;
    private View relMallRootView;
    private View farMineIconView;
    private View llVipView;
    private View llCheckRealnameView;
    private View tvBuyRecordView;
    private View tvMyCollectionView;
    private View rlMessageNoticeView;
    private View tvDownloadLinkView;
    private View tvAdviceFeedbackView;
    private View tvSettingView;
    private View llServicePhoneView;

    @UiThread
    public MineMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // This lookup is type-checked, so the layout must hold a PortraitImageView at this id or
        // binding throws.
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
        target.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
        View view;
        // The id tv_mine_name feeds the field tvUserName, and the description uses the field name,
        // so an error message names tvUserName rather than the id.
        view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = Utils.castView(view, R.id.tv_mine_name, "field 'tvUserName'", TextView.class);
        tvMineNameView = view;
        // The listener is debounced, so a quick second tap is dropped until it re-enables itself
        // on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_bean also goes to onClick, which tells it apart from the name text by the clicked
        // view.
        view = Utils.findRequiredView(source, R.id.tv_bean, "field 'tv_bean' and method 'onClick'");
        target.tv_bean = Utils.castView(view, R.id.tv_bean, "field 'tv_bean'", TextView.class);
        tvBeanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These are display-only views: they are bound to fields but get no listener and no
        // private copy.
        target.tv_vip_status = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tv_vip_status'", TextView.class);
        target.iv_message_notice = Utils.findRequiredViewAsType(source, R.id.iv_message_notice, "field 'iv_message_notice'", ImageView.class);
        // No castView is used here because RelApproveRoot takes a plain View; the same holds for
        // RelMallRoot below.
        view = Utils.findRequiredView(source, R.id.rel_mine_approve_root, "field 'RelApproveRoot' and method 'onClick'");
        target.RelApproveRoot = view;
        relApproveRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_mine_mall_root, "field 'RelMallRoot' and method 'onClick'");
        target.RelMallRoot = view;
        relMallRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMineApprove = Utils.findRequiredViewAsType(source, R.id.tv_mine_approve, "field 'tvMineApprove'", TextView.class);
        // far_mine_icon is clickable only: nothing on the target holds it, so farMineIconView is
        // its only reference.
        view = Utils.findRequiredView(source, R.id.far_mine_icon, "method 'onClick'");
        farMineIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, every view routes to onClick_menu and none is stored on the target. Adding
        // an entry means adding a private field, a lookup and matching unbind lines.
        view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick_menu'");
        llVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick_menu receives the clicked view and must branch on it for all nine
                // entries.
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_realname, "method 'onClick_menu'");
        llCheckRealnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_record, "method 'onClick_menu'");
        tvBuyRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onClick_menu'");
        tvMyCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message_notice, "method 'onClick_menu'");
        rlMessageNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download_link, "method 'onClick_menu'");
        tvDownloadLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_advice_feedback, "method 'onClick_menu'");
        tvAdviceFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick_menu'");
        tvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
        // This is the last menu entry; its description names only the handler, so a missing id is
        // reported against onClick_menu.
        view = Utils.findRequiredView(source, R.id.ll_service_phone, "method 'onClick_menu'");
        llServicePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_menu(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here because target was nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the nine target fields are cleared here, because the listener-only views were never
        // stored on the target.
        target.portraitImageView = null;
        target.iv_vip_tag = null;
        target.tvUserName = null;
        target.tv_bean = null;
        target.tv_vip_status = null;
        target.iv_message_notice = null;
        target.RelApproveRoot = null;
        target.RelMallRoot = null;
        target.tvMineApprove = null;

        // Listeners are detached in the order they were attached. Each one captured target, so
        // detaching it breaks the view's path back to the fragment.
        tvMineNameView.setOnClickListener(null);
        tvMineNameView = null;
        tvBeanView.setOnClickListener(null);
        tvBeanView = null;
        relApproveRootView.setOnClickListener(null);
        relApproveRootView = null;
        relMallRootView.setOnClickListener(null);
        relMallRootView = null;
        farMineIconView.setOnClickListener(null);
        farMineIconView = null;
        llVipView.setOnClickListener(null);
        llVipView = null;
        llCheckRealnameView.setOnClickListener(null);
        llCheckRealnameView = null;
        tvBuyRecordView.setOnClickListener(null);
        tvBuyRecordView = null;
        tvMyCollectionView.setOnClickListener(null);
        tvMyCollectionView = null;
        rlMessageNoticeView.setOnClickListener(null);
        rlMessageNoticeView = null;
        tvDownloadLinkView.setOnClickListener(null);
        tvDownloadLinkView = null;
        tvAdviceFeedbackView.setOnClickListener(null);
        tvAdviceFeedbackView = null;
        tvSettingView.setOnClickListener(null);
        tvSettingView = null;
        llServicePhoneView.setOnClickListener(null);
        llServicePhoneView = null;

        // This is nulled last, so the guard above rejects any later call.
        this.target = null;
    }
}
