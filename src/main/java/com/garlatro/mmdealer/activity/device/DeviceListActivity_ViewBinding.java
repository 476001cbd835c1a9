/*
 * Connects DeviceListActivity to its layout. The constructor looks up the title view and the five
 * state tabs under the source view and stores them in the activity's fields. It gives each tab a
 * debounced click listener that forwards to the activity's onClick. The tab views are also kept
 * here so unbind can detach their listeners before it nulls the activity's fields. unbind may run
 * only once.
 */
package com.garlatro.mmdealer.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class DeviceListActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a second unbind is detected.
     */
    private DeviceListActivity target;

    /**
     * Tab views kept here so unbind can remove the click listeners without going through the
     * activity.
     */
    private View viewTvDeviceState1;

    private View viewTvDeviceState2;

    private View viewTvDeviceState3;

    private View viewTvDeviceState4;

    private View viewTvDeviceState5;

    /**
     * Uses the window's decor view as the root to search, so the activity's content must be set
     * before binding.
     */
    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing or of another
        // type, and the description strings name the field and method in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
        view = Utils.findRequiredView(source, R.id.tvDeviceState1, "field 'tvDeviceState1' and method 'onClick'");
        target.tvDeviceState1 = Utils.castView(view, R.id.tvDeviceState1, "field 'tvDeviceState1'", TextView.class);
        viewTvDeviceState1 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeviceState2, "field 'tvDeviceState2' and method 'onClick'");
        target.tvDeviceState2 = Utils.castView(view, R.id.tvDeviceState2, "field 'tvDeviceState2'", TextView.class);
        viewTvDeviceState2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeviceState3, "field 'tvDeviceState3' and method 'onClick'");
        target.tvDeviceState3 = Utils.castView(view, R.id.tvDeviceState3, "field 'tvDeviceState3'", TextView.class);
        viewTvDeviceState3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeviceState4, "field 'tvDeviceState4' and method 'onClick'");
        target.tvDeviceState4 = Utils.castView(view, R.id.tvDeviceState4, "field 'tvDeviceState4'", TextView.class);
        viewTvDeviceState4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeviceState5, "field 'tvDeviceState5' and method 'onClick'");
        target.tvDeviceState5 = Utils.castView(view, R.id.tvDeviceState5, "field 'tvDeviceState5'", TextView.class);
        viewTvDeviceState5 = view;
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
        DeviceListActivity target = this.target;
        // Clearing target first means a repeated call fails this check instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvDeviceState1 = null;
        target.tvDeviceState2 = null;
        target.tvDeviceState3 = null;
        target.tvDeviceState4 = null;
        target.tvDeviceState5 = null;

        // Listeners are removed from the kept views so they stop calling into the released
        // activity.
        viewTvDeviceState1.setOnClickListener(null);
        viewTvDeviceState1 = null;
        viewTvDeviceState2.setOnClickListener(null);
        viewTvDeviceState2 = null;
        viewTvDeviceState3.setOnClickListener(null);
        viewTvDeviceState3 = null;
        viewTvDeviceState4.setOnClickListener(null);
        viewTvDeviceState4 = null;
        viewTvDeviceState5.setOnClickListener(null);
        viewTvDeviceState5 = null;
    }
}
