/*
 * View binding for the more-operations dialog. The constructor fills the fragment's six view
 * fields, each looked up in the source view by the id of the same name. unbind sets those fields
 * back to null.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

public class ShopMoreDialogFragment_ViewBinding<T extends ShopMoreDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the target so unbind can later clear the same fields.
     */
    @UiThread
    public ShopMoreDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Field names and ids match one to one; the quoted text is the label passed with each
        // lookup.
        target.iv_device_image = Utils.b(source, R.id.iv_device_image, "field 'iv_device_image'", ImageView.class);
        target.tv_device_title = Utils.b(source, R.id.tv_device_title, "field 'tv_device_title'", TextView.class);
        target.tv_device_content = Utils.b(source, R.id.tv_device_content, "field 'tv_device_content'", TextView.class);
        target.tv_device_price = Utils.b(source, R.id.tv_device_price, "field 'tv_device_price'", TextView.class);
        target.tv_device_time = Utils.b(source, R.id.tv_device_time, "field 'tv_device_time'", TextView.class);
        target.flowLayout = Utils.b(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_device_image = null;
        target.tv_device_title = null;
        target.tv_device_content = null;
        target.tv_device_price = null;
        target.tv_device_time = null;
        target.flowLayout = null;

        // Dropping target marks this binding as used up.
        this.target = null;
    }
}
