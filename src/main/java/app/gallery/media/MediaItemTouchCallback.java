package app.gallery.media;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garlatro.mmdealer.activity.gallery.adapter.GridImageAdapter;

import app.gallery.listener.OnDragFinishListener;

/**
 * 图片网格（GridImageAdapter）的拖动排序。拖动由调用方通过 ItemTouchHelper.startDrag 开始，
 * 每次移动交给适配器的 onItemMoved，拖动结束时通知可选的 clear 监听。
 */
public class MediaItemTouchCallback extends ItemTouchHelper.Callback {
    private GridImageAdapter mAdapter;
    private OnDragFinishListener mClearListener;

    public MediaItemTouchCallback(GridImageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (!mAdapter.hasHeaderItem() && toPosition == 0) {
            return false;
        }
        mAdapter.onItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mClearListener != null) {
            mClearListener.onDragFinish();
        }
    }

    public MediaItemTouchCallback setClearListener(OnDragFinishListener listener) {
        mClearListener = listener;
        return this;
    }
}
