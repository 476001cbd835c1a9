/*
 * Binds MoreDialogFragment's image, the four text fields and the flow layout to views found in the
 * given root. unbind nulls those fields again. The fragment's fillDeviceInfo and buildMenu rely on
 * these fields being set before they run.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

public class MoreDialogFragment_ViewBinding implements Unbinder {
    private MoreDialogFragment target;

    @UiThread
    public MoreDialogFragment_ViewBinding(MoreDialogFragment target, View source) {
        this.target = target;

        target.iv_device_image = Utils.findRequiredViewAsType(source, R.id.iv_device_image, "field 'iv_device_image'", ImageView.class);
        target.tv_device_title = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tv_device_title'", TextView.class);
        target.tv_device_content = Utils.findRequiredViewAsType(source, R.id.tv_device_content, "field 'tv_device_content'", TextView.class);
        target.tv_device_price = Utils.findRequiredViewAsType(source, R.id.tv_device_price, "field 'tv_device_price'", TextView.class);
        target.tv_device_time = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tv_device_time'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null. Nulling each field stops the
        // dialog fragment from keeping views of a destroyed layout.
        MoreDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_device_image = null;
        target.tv_device_title = null;
        target.tv_device_content = null;
        target.tv_device_price = null;
        target.tv_device_time = null;
        target.flowLayout = null;
    }
}
