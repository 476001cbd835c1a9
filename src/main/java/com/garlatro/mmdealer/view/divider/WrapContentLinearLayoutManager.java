/*
 * A LinearLayoutManager subclass whose two constructors pass their arguments straight to
 * LinearLayoutManager: vertical by default, or the given orientation and reverse flag.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 线性布局管理器，用于高度为 wrap_content、嵌在滚动视图里的列表
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
