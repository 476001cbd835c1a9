/*
 * Spaces the cells of a three-column grid: pt20 on the left in column 0, pt10 in column 1, none in
 * column 2, and pt10 below every cell.
 */
package com.garlatro.mmdealer.activity.filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlatro.mmdealer.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // The column is position modulo 3, so position 4 lands in column 1.
        if (itemPosition % 3 == 0) {
            outRect.left = (int) view.getResources().getDimension(R.dimen.pt20);
        } else if (itemPosition % 3 == 1) {
            outRect.left = (int) view.getResources().getDimension(R.dimen.pt10);
        }
        outRect.bottom = (int) view.getResources().getDimension(R.dimen.pt10);
    }
}
