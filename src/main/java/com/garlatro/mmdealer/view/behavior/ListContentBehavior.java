/*
 * Empty CoordinatorLayout behavior: it overrides no callbacks, and its (Context, AttributeSet)
 * constructor lets layout XML create it.
 */
package com.garlatro.mmdealer.view.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ListContentBehavior extends CoordinatorLayout.Behavior<View> {
	public ListContentBehavior() {
	}

	public ListContentBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
