/*
 * Puts a FrameLayout in the target view's place and stacks a hidden image badge over the target.
 * The constructor wraps at once, so the target must already have a ViewGroup parent. The wrapper
 * takes the target's index and layout params, the target fills the wrapper, and the badge is added
 * last so it draws on top.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ImageBadgeView extends AppCompatImageView
{
    private Context context;
    private View target;
    private FrameLayout wrapper;

    public ImageBadgeView(Context context,View target) {
        super(context);
        this.context = context;
        this.target = target;
        wrapTargetView();
    }

    private void wrapTargetView()
    {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        wrapper = new FrameLayout(context);
        ViewGroup targetParent = (ViewGroup) parent;
        int index = targetParent.indexOfChild(target);
        targetParent.removeView(target);
        targetParent.addView(wrapper,index,lp);
        wrapper.addView(target,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        // The badge stays hidden until its visibility is changed.
        setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        wrapper.addView(ImageBadgeView.this);
        targetParent.invalidate();
    }

    public void setBadgeMargins(int left,int top,int right,int bottom)
    {
        // The cast holds because wrapTargetView gave the badge FrameLayout params; margins offset
        // it from the wrapper's top-left corner.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left,top,right,bottom);
        setLayoutParams(params);
    }
}
