/*
 * RecyclerView adapter for the buy-side collection list. It shows one WantedItemView row with an
 * edit checkbox per MyWantedItemModel, or a single empty-state row when the list is null or empty.
 * Row taps and checkbox toggles go to a CollectionListener by position. Checkbox visibility and
 * checked state come from each model's expanded and selected flags, so the owner drives edit mode
 * by changing the models and rebinding.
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
import com.garlatro.mmdealer.model.normal.MyWantedItemModel;
import com.garlatro.mmdealer.view.EmptyViewHolder;
import com.garlatro.mmdealer.view.itemview.WantedItemView;

import app.util.SmsUtil;

import java.util.List;

public class MineCollectionBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG="MineCollectionBuyAdapte";

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_EMPTY = 2;
    /**
     * Held by reference, so the owner's changes appear after a notify call. A null list counts as
     * empty.
     */
    private List<MyWantedItemModel> dataList;
    private LayoutInflater inflater;

    private CollectionListener collectionListener;

    public MineCollectionBuyAdapter(Context context, CollectionListener collectionListener, List<MyWantedItemModel> dataList) {
        this.collectionListener = collectionListener;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Any viewType other than VIEW_TYPE_ITEM, in practice VIEW_TYPE_EMPTY, gets the empty
        // layout.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new ItemHolder(inflater.inflate(R.layout.mine_collection_buy_item, parent, false));
                break;
            default:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.empty_new_layout, parent, false));
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int itemPosition) {
        // The holder type chooses the branch. When data is present, every position is an
        // ItemHolder.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            final MyWantedItemModel model = dataList.get(itemPosition);
            // A null entry is skipped, and nothing is bound for that row.
            if (model != null) {
                itemHolder.wantedItemView.bind(model);

                if (model.isExpanded()) {
                    itemHolder.cb_edit.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.cb_edit.setVisibility(View.GONE);
                }

                Log.i(TAG, "onBindViewHolder: position= "+itemPosition+",selected= "+model.isSelected());
                // Clearing the listener before setChecked stops a recycled row's old listener from
                // firing, which would report a change the user never made.
                itemHolder.cb_edit.setOnCheckedChangeListener(null);
                if(model.isSelected()){
                    itemHolder.cb_edit.setChecked(true);
                }else{
                    itemHolder.cb_edit.setChecked(false);
                }
                itemHolder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // itemPosition is captured at bind time, so it is the row's position as of
                        // its last bind.
                        if (collectionListener != null)
                            collectionListener.collection_onCheckedChange(itemPosition, isChecked);
                    }
                });

                itemHolder.wantedItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (collectionListener != null)
                            collectionListener.collection_onClick(itemPosition);
                    }
                });

            }

        } else {

            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;

            // The empty row picks its image and text at bind time: the empty-list art when online,
            // the offline art otherwise.
            if (SmsUtil.isNetworkAvailable()) {
                emptyHolder.setEmptyState(R.mipmap.img_empty_car, R.string.smdoumy2);
            } else {
                emptyHolder.setEmptyState(R.mipmap.img_off_the_net, R.string.string_off_net);
            }
        }
    }

    /**
     * Returns 1 for a null or empty list so that the empty row is shown. For example, 0 models
     * give 1 row and 3 models give 3 rows.
     */
    @Override
    public int getItemCount() {
        if (dataList == null || dataList.isEmpty()) {
            return 1;
        }

        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Uses the same empty check as getItemCount, so the single row at position 0 is
        // VIEW_TYPE_EMPTY.
        if (dataList == null || dataList.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }

        return VIEW_TYPE_ITEM;
    }

    /**
     * Looks up the checkbox and the item view once per inflated row. Rebinding reuses them.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox cb_edit;
        WantedItemView wantedItemView;

        public ItemHolder(View itemView) {
            super(itemView);
            cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
            wantedItemView = (WantedItemView) itemView.findViewById(R.id.wantedItemView);
        }
    }


}
