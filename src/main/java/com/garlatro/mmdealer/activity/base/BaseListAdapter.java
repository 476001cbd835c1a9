/*
 * Base RecyclerView adapter that shows a single placeholder row, inflated from common_item_empty,
 * whenever its list is null or empty, and otherwise hands view types, holder creation and binding
 * to the subclass. The empty text and top icon are set by the caller and applied when the
 * placeholder row is bound.
 */
package com.garlatro.mmdealer.activity.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //空白列表的itemType
    protected static final int EMPTY_VIEW_TYPE = -100;
    protected Context context;
    protected ArrayList<T> items;
    private String emptyText;
    /**
     * Zero means no icon has been set, and onBindViewHolder then leaves the placeholder's
     * drawables as the layout defines them.
     */
    private int emptyIconRes;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Only swaps the list reference; the RecyclerView shows the new items after one of the
     * adapter's notify calls.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    public void setEmptyText(int resId) {
        // Resolves the string at once through context, so the adapter must be built with a
        // non-null context.
        this.emptyText = context.getResources().getString(resId);
    }

    public void setEmptyIcon(int resId) {
        this.emptyIconRes = resId;
    }

    @Override
    public int getItemCount() {
        // 为0的时候返回1，用来显示空数据时的界面
        return items == null || items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check runs first. With an empty list the count is 1 and position 0 gets
        // EMPTY_VIEW_TYPE, so getItemType is only asked about real items; a subclass returning
        // -100 would have its real items given the placeholder holder.
        return items == null || items.size() == 0 ? EMPTY_VIEW_TYPE : getItemType(position);
    }

    protected static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == EMPTY_VIEW_TYPE) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.common_item_empty, parent, false);
            holder = new EmptyViewHolder(emptyView);
        } else {
            holder = createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, not on the list. A null emptyText keeps the text the
        // layout already has.
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (emptyText != null) {
                emptyViewHolder.textView.setText(emptyText);
            }
            if (emptyIconRes != 0) {
                // Places the icon above the text as the top compound drawable.
                emptyViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, emptyIconRes, 0, 0);
            }
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemType(int position);
}
