/*
 * Binds a list of popup menu entries to rows showing an icon, a title and a divider, with at most
 * one row highlighted. Every row's title shares one click listener and carries its position as a
 * tag, which that listener uses to find the entry. Setting items or the highlight only stores the
 * value, so the caller must notify the adapter for rows to redraw.
 */
package com.garlatro.mmdealer.view.popupmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;

import java.util.ArrayList;

@ViewIds(ids = R.layout.popup_menu_item)
public class PopupMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<PopupMenuModel> items;
    /**
     * -1 matches no row, since positions start at 0.
     */
    private int highlightedPosition = -1;
    private View.OnClickListener itemClickListener;

    public PopupMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<PopupMenuModel> items) {
        this.items = items;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        bindViewHolder((MenuViewHolder) holder, position);
    }

    public void bindViewHolder(MenuViewHolder holder, int position) {
        PopupMenuModel model = items.get(position);

        holder.titleView.setText(model.getTitle());
        // The icon is drawn to the left of the title at its intrinsic size.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(model.getIconRes(), 0, 0, 0);
        holder.titleView.setOnClickListener(itemClickListener);

        // 标题颜色
        if (position == highlightedPosition) {
            holder.titleView.setTextColor(0xff529e29);
        } else {
            holder.titleView.setTextColor(0xffffffff);
        }

        // 分割线，最后一条item不显示
        if (position == items.size() - 1) {
            // For example, with four items only position 3 hides its divider.
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // 位置
        holder.titleView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any items are set.
        return items == null ? 0 : items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View dividerView;

        public MenuViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_text);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
