/*
 * Adapter for favorited "sell" entries. It draws each MySellItemModel with a SellItemView plus an
 * edit checkbox, or a single empty-state row when the list is null or empty. Checkbox visibility
 * and checked state come from each model's expanded and selected flags, so the owner changes the
 * flags and then notifies. Row clicks and checkbox changes go back to the CollectionListener by
 * the position bound at that time.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.MySellItemModel;
import com.garlatro.mmdealer.view.EmptyViewHolder;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import app.util.SmsUtil;

import java.util.List;

public class MineCollectionSellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MineCollectionSellAdapt";
    /**
     * VIEW_TYPE_ITEM is for entry rows and VIEW_TYPE_EMPTY for the empty-state row; any unknown
     * type also falls back to the empty row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_EMPTY = 2;
    private Context mContext;
    private LayoutInflater inflater;
    private CollectionListener collectionListener;
    /**
     * Held by reference. setDataList swaps it without notifying, so the caller has to trigger a
     * redraw.
     */
    private List<MySellItemModel> dataList;

    public MineCollectionSellAdapter(Context context, CollectionListener listener, List<MySellItemModel> dataList) {
        this.mContext = context;
        this.collectionListener = listener;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<MySellItemModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = inflater.inflate(R.layout.mine_collection_sale_item, parent, false);
                result = new ItemHolder(itemView);
                break;
            case VIEW_TYPE_EMPTY:
            default:
                View emptyView = inflater.inflate(R.layout.empty_new_layout, parent, false);
                result = new EmptyViewHolder(emptyView);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Captured at bind time; both listeners below report this position until the row is
            // bound again.
            final int position = i;
            MySellItemModel itemModel = dataList.get(position);
            if (null != itemModel) {
                itemHolder.sellItemView.bind(itemModel);

                if (itemModel.isExpanded()) {
                    itemHolder.cb_edit.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.cb_edit.setVisibility(View.GONE);
                }
                //用于防止触发OnChecked事件，恢复状态
                Log.i(TAG, "onBindViewHolder: selected= " + itemModel.isSelected());
                itemHolder.cb_edit.setOnCheckedChangeListener(null);
                if (itemModel.isSelected()) {
                    itemHolder.cb_edit.setChecked(true);
                } else {
                    itemHolder.cb_edit.setChecked(false);
                }
                // A new listener is made on each bind so it carries this row's position, not the
                // one from a recycled holder.
                itemHolder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (null != collectionListener) {
                            collectionListener.collection_onCheckedChange(position, b);
                        }
                    }
                });

                itemHolder.sellItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != collectionListener) {
                            collectionListener.collection_onClick(position);
                        }
                    }
                });
            }

        } else {
            // Any holder that is not an ItemHolder is treated as the empty row. Its picture and
            // text depend on whether the network is available.
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            if (SmsUtil.isNetworkAvailable()) {
                emptyViewHolder.setEmptyState(R.mipmap.img_empty_car, R.string.smdoumy2);
            } else {
                emptyViewHolder.setEmptyState(R.mipmap.img_off_the_net, R.string.string_off_net);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still counts one row so the empty state can show: 0 entries give 1 row of
        // type EMPTY, and 3 entries give 3 item rows.
        return null == dataList || dataList.isEmpty() ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return null == dataList || dataList.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    /**
     * Finds the checkbox and the row view by id once per inflated row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox cb_edit;
        SellItemView sellItemView;

        public ItemHolder(View itemView) {
            super(itemView);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            sellItemView = (SellItemView) itemView.findViewById(R.id.sellItemView);
        }
    }
}
