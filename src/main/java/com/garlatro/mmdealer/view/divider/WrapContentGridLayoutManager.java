/*
 * A GridLayoutManager subclass whose one constructor passes the context and span count straight to
 * GridLayoutManager, so it lays out as the parent does.
 */
package com.garlatro.mmdealer.view.divider;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器，用于高度为 wrap_content、嵌在滚动视图里的列表
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
