/*
 * Finds the title view, pager and cover label for a ShowBigImgActivity inside a source view and
 * stores them in the activity's fields. The one-argument constructor searches the window's decor
 * view. unbind nulls those fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.garlatro.mmdealer.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ShowBigImgActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ShowBigImgActivity target;

    @UiThread
    public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target, View source) {
        this.target = target;

        // Each lookup fails at once, with the field named in the message, if the id is missing or
        // the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommonTitleView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvSetCover = Utils.findRequiredViewAsType(source, R.id.tv_set_cover, "field 'tvSetCover'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowBigImgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first, so the binding counts as released before any field is
        // nulled.
        this.target = null;

        target.titleView = null;
        target.viewPager = null;
        target.tvSetCover = null;
    }
}
