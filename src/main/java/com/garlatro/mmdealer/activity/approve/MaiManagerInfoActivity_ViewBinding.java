/*
 * Assigns MaiManagerInfoActivity's list view and portrait image from the layout by id, and sets
 * both back to null in unbind.
 */
package com.garlatro.mmdealer.activity.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

public class MaiManagerInfoActivity_ViewBinding implements Unbinder {
    private MaiManagerInfoActivity target;

    @UiThread
    public MaiManagerInfoActivity_ViewBinding(MaiManagerInfoActivity target) {
        // Searches from the window's decor view, which holds the content set in
        // BaseActivity.onCreate before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaiManagerInfoActivity_ViewBinding(MaiManagerInfoActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.imgManagerIcon = Utils.findRequiredViewAsType(source, R.id.img_manager_icon, "field 'imgManagerIcon'", PortraitImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaiManagerInfoActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind reaches this check and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.imgManagerIcon = null;
    }
}
