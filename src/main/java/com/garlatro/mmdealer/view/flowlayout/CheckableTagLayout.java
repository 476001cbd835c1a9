/*
 * Keeps a checked flag on a FrameLayout and, while it is set, adds the checked state to the
 * drawable state so that state-list drawables on this view react to selection.
 */
package com.garlatro.mmdealer.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableTagLayout extends FrameLayout implements Checkable{

    public CheckableTagLayout(Context context) {
        super(context);
    }

    private boolean checked;

    /**
     * Null when there is no child yet.
     */
    public View getTagView(){
        return   getChildAt(0);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked

    };
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean select) {
        // Redraws only when the value really changes.
        if (checked != select) {
            checked = select;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
