/*
 * Binds the chat activity's hint, title and close views from its layout. The close-hint and
 * title-right clicks are routed to the activity's onClick through debouncing listeners. unbind
 * nulls the fields and detaches both listeners, and a second unbind throws.
 */
package com.garlatro.mmdealer.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

public class ImChatActivity_ViewBinding implements Unbinder {
    private ImChatActivity target;

    private View closeHintView;
    private View rightButtonView;

    @UiThread
    public ImChatActivity_ViewBinding(ImChatActivity target) {
        // Using the decor view as the root lets the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImChatActivity_ViewBinding(final ImChatActivity target, View source) {
        this.target = target;

        target.llImHintRoot = Utils.findRequiredViewAsType(source, R.id.ll_im_hint, "field 'llImHintRoot'", LinearLayout.class);
        // findRequiredView throws when the id is missing, so the layout must contain both
        // clickable views.
        View temp = Utils.findRequiredView(source, R.id.iv_close_hint, "field 'ivCloseHint' and method 'onClick'");
        target.ivCloseHint = Utils.castView(temp, R.id.iv_close_hint, "field 'ivCloseHint'", ImageView.class);
        // Kept so that unbind can detach the listener from this view.
        closeHintView = temp;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap calls onClick once.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvImHint = Utils.findRequiredViewAsType(source, R.id.tv_im_hint, "field 'tvImHint'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.im_titleView, "field 'titleView'", CommonTitleView.class);

        temp = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
        rightButtonView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImChatActivity target = this.target;
        // target is nulled on the first unbind, so this marks a repeated unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.llImHintRoot = null;
        target.ivCloseHint = null;
        target.tvImHint = null;
        target.titleView = null;

        closeHintView.setOnClickListener(null);
        closeHintView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
