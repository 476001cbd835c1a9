/*
 * Lets gallery grid items be dragged in any of the four directions and hands each accepted move to
 * an OnItemActionListener, which does the reordering. Moves are accepted only when the
 * RecyclerView's adapter is a MediaGridAdapter. When a drag or swipe interaction ends,
 * ItemTouchHelper calls clearView, which then notifies an optional OnDragFinishListener.
 */
package app.gallery.media;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garlatro.mmdealer.activity.gallery.adapter.MediaGridAdapter;

import app.gallery.listener.OnDragFinishListener;
import app.gallery.listener.OnItemActionListener;

/**
 * The action listener comes in through the constructor and receives every accepted move. The
 * finish listener is optional and is attached later through setFinishListener.
 */
public class GalleryTouchCallback extends ItemTouchHelper.Callback {
    private OnItemActionListener mActionListener;
    private OnDragFinishListener mFinishListener;

    public GalleryTouchCallback(OnItemActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * With long-press drag turned off, ItemTouchHelper only begins a drag when its startDrag
     * method is called for a holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Allows dragging in all four directions. The swipe flags are zero, so no swipe direction is
     * granted.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter instanceof MediaGridAdapter) {
            MediaGridAdapter mediaAdapter = (MediaGridAdapter) adapter;
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            // When hasHeaderOffset() is false, a drop onto adapter position 0 is refused, so the
            // first slot keeps its item. For example, dragging from 3 to 2 reports onItemMoved(3,
            // 2), but dragging from 3 to 0 returns false.
            if(!mediaAdapter.hasHeaderOffset() && toPosition == 0) {
                return false;
            }

            // Returning true tells ItemTouchHelper that the move took effect, so the listener must
            // reorder the data and notify the adapter.
            mActionListener.onItemMoved(fromPosition, toPosition);
            return true;
        }

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The super call comes first so that ItemTouchHelper restores the view's translation and
        // elevation before the finish callback runs.
        super.clearView(recyclerView, viewHolder);
        if (mFinishListener != null) {
            mFinishListener.onDragFinish();
        }
    }

    /**
     * Returns this so that the call can be chained onto the constructor.
     */
    public GalleryTouchCallback setFinishListener(OnDragFinishListener listener) {
        mFinishListener = listener;
        return this;
    }
}
