/*
 * Connects UserInfoEditActivity's view fields to the views found by id under the given root, which
 * defaults to the window's decor view, and routes commit clicks to the activity's onClick through
 * a debouncing listener. unbind reverses this by nulling the fields and removing the listener, and
 * may run only once per binding.
 */
package com.garlatro.mmdealer.activity.setting.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
	private UserInfoEditActivity target;

	private View commitView;

	@UiThread
	public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
		this.target = target;

		View view;
		target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
		target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
		target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
		// The commit view is also kept in commitView so that unbind can remove its listener after
		// the activity's fields are cleared.
		view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
		target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
		commitView = view;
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
		UserInfoEditActivity target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleView = null;
		target.et_input = null;
		target.tv_count = null;
		target.tv_notice = null;
		target.tv_commit = null;

		commitView.setOnClickListener(null);
		commitView = null;
	}
}
