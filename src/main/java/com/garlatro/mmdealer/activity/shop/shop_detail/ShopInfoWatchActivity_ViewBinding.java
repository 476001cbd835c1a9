/*
 * Connects ShopInfoWatchActivity to its layout. The constructor looks up each required view under
 * source, casts it and assigns it to the matching field on the target. For the four clickable
 * views, it also installs a debouncing listener that forwards to target.onClick, and it keeps
 * those views in its own fields so unbind can detach them. unbind clears every field it set and
 * then the target itself, so it works only once.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ShopInfoWatchActivity_ViewBinding<T extends ShopInfoWatchActivity> implements Unbinder {
	/**
	 * Null only after unbind, and the guard in unbind uses that as its already-unbound marker.
	 */
	protected T target;

	/**
	 * These four hold the clickable views only so unbind can remove their listeners.
	 */
	private View view2131690177;
	private View view2131690743;
	private View view2131690292;
	private View view2131690741;

	@UiThread
	public ShopInfoWatchActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Lookup and cast are split so the same View can be stored in view2131690177 and given the
		// listener.
		view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'onClick'");
		target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", PortraitImageView.class);
		view2131690177 = view;
		// Suppresses rapid repeat clicks before forwarding the click to the activity's single
		// onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Views without click handling are looked up and cast in one call.
		target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
		target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
		target.iv_verify_status = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'iv_verify_status'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ctv_care, "field 'ctv_care' and method 'onClick'");
		target.ctv_care = Utils.castView(view, R.id.ctv_care, "field 'ctv_care'", CheckedTextView.class);
		view2131690743 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ll_care = Utils.findRequiredViewAsType(source, R.id.ll_care, "field 'll_care'", LinearLayout.class);
		target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
		target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
		target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
		view2131690292 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
		target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_care_number = Utils.findRequiredViewAsType(source, R.id.tv_care_number, "field 'tv_care_number'", TextView.class);
		target.tv_fans_number = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tv_fans_number'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_user_level_info, "field 'tv_user_level_info' and method 'onClick'");
		target.tv_user_level_info = Utils.castView(view, R.id.tv_user_level_info, "field 'tv_user_level_info'", TextView.class);
		view2131690741 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Only the view is bound here. The activity installs the title's back listener itself.
		target.watchTitle = Utils.findRequiredViewAsType(source, R.id.watch_title, "field 'watchTitle'", CommonTitleView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call finds target already null and fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Drops the activity's references to its views.
		target.portraitImageView = null;
		target.iv_user_vip = null;
		target.tv_user_name = null;
		target.iv_verify_status = null;
		target.ctv_care = null;
		target.ll_care = null;
		target.ll_fans = null;
		target.tv_shop_name = null;
		target.tv_phone = null;
		target.tv_address = null;
		target.tv_description = null;
		target.tv_time = null;
		target.tv_care_number = null;
		target.tv_fans_number = null;
		target.tv_user_level_info = null;
		target.watchTitle = null;

		// Each listener must be removed before its view reference is nulled, because the call
		// needs the view.
		view2131690177.setOnClickListener(null);
		view2131690177 = null;
		view2131690743.setOnClickListener(null);
		view2131690743 = null;
		view2131690292.setOnClickListener(null);
		view2131690292 = null;
		view2131690741.setOnClickListener(null);
		view2131690741 = null;

		// Clearing target last is what arms the guard against a repeated unbind.
		this.target = null;
	}
}
