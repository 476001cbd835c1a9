/*
 * Binds HomePageFragment's annotated fields to the inflated layout. The constructor looks up each
 * view by id, assigns it to the fragment and, for the three click ids, installs a
 * DebouncingOnClickListener that forwards to the fragment's onClick. The clickable views are kept
 * in this object so unbind can detach their listeners. unbind clears every bound field and
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.garlatro.mmdealer.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.MarqueeViewLayout;
import com.garlatro.mmdealer.view.bannerview.ViewPageAdvSlider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
	private HomePageFragment target;

	/**
	 * Kept only so unbind can remove the click listeners; the car-all view has no matching
	 * fragment field.
	 */
	private View imgHomeCalenderView;
	private View messageBtnView;
	private View tvHomeCarAllView;

	@UiThread
	public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another class; the
		// description string names the field in that error.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
		target.recyclerviewHot = Utils.findRequiredViewAsType(source, R.id.recyclerviewHot, "field 'recyclerviewHot'", RecyclerView.class);
		target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
		target.editHomeQuery = Utils.findRequiredViewAsType(source, R.id.edit_home_query, "field 'editHomeQuery'", EditText.class);
		target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.cl = Utils.findRequiredView(source, R.id.cl, "field 'cl'");
		target.message_txt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'message_txt'", TextView.class);
		// One lookup serves both the fragment field and the stored reference used by unbind.
		view = Utils.findRequiredView(source, R.id.message_btn, "field 'message_btn' and method 'onClick'");
		target.message_btn = view;
		messageBtnView = view;
		// The debouncing listener drops clicks that arrive before the previous click has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_home_layout, "field 'appbarLayout'", AppBarLayout.class);
		target.layViewSearchRoot = Utils.findRequiredViewAsType(source, R.id.lay_home_search_root, "field 'layViewSearchRoot'", LinearLayout.class);
		target.advViewPage = Utils.findRequiredViewAsType(source, R.id.advViewPage, "field 'advViewPage'", ViewPageAdvSlider.class);
		target.marqueeLayout = Utils.findRequiredViewAsType(source, R.id.marqueeLayout, "field 'marqueeLayout'", MarqueeViewLayout.class);
		view = Utils.findRequiredView(source, R.id.img_home_calender, "field 'imgHomeCalender' and method 'onClick'");
		// The cast is done separately because the lookup's description also names the onClick
		// method.
		target.imgHomeCalender = Utils.castView(view, R.id.img_home_calender, "field 'imgHomeCalender'", ImageView.class);
		imgHomeCalenderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.layMarqueeRoot = Utils.findRequiredView(source, R.id.lay_marquee_root, "field 'layMarqueeRoot'");
		target.recyclerviewTop = Utils.findRequiredViewAsType(source, R.id.recyclerviewTop, "field 'recyclerviewTop'", RecyclerView.class);
		// This id only gets a click listener and is stored in no fragment field.
		view = Utils.findRequiredView(source, R.id.tv_home_car_all, "method 'onClick'");
		tvHomeCarAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomePageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before anything else, so a repeated unbind fails at the guard above.
		this.target = null;

		// After this, the fragment's null checks in onResume, onPause, onDestroyView and
		// startRefresh skip these views.
		target.recyclerView = null;
		target.recyclerviewHot = null;
		target.nestedScrollView = null;
		target.editHomeQuery = null;
		target.toolbar = null;
		target.cl = null;
		target.message_txt = null;
		target.message_btn = null;
		target.appbarLayout = null;
		target.layViewSearchRoot = null;
		target.advViewPage = null;
		target.marqueeLayout = null;
		target.imgHomeCalender = null;
		target.refreshLayout = null;
		target.layMarqueeRoot = null;
		target.recyclerviewTop = null;

		// Removing the listeners stops these views from keeping a reference to the fragment after
		// unbind.
		messageBtnView.setOnClickListener(null);
		messageBtnView = null;
		imgHomeCalenderView.setOnClickListener(null);
		imgHomeCalenderView = null;
		tvHomeCarAllView.setOnClickListener(null);
		tvHomeCarAllView = null;
	}
}
