/*
 * Feeds a RecyclerView with wanted-car posts. It can put an invisible header row in front, and it
 * shows a single empty-state row when the list is null or empty. The owner sets the list and the
 * header flag through setters and then calls a notify method. getItemCount and getItemViewType
 * read the same inputs so that their positions agree, and onBindViewHolder subtracts one from the
 * position when a header is present. Tapping a row logs an analytics event and, when the network
 * is up, opens the detail screen for that post's buy id.
 */
package com.garlatro.mmdealer.activity.car.buy.list;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.view.EmptyViewHolder;
import com.garlatro.mmdealer.view.itemview.WantedItemView;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;

import java.util.List;

@ViewIds(ids = R.layout.twohand_buy_list_item)
public class BuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<WantedItemModel> wantedItems;
    private boolean hasHeader;//是否含有顶部视图


    private ArrayMap<String, Object> baseParams;

    /**
     * View type codes shared by getItemViewType and the switch in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_EMPTY = 2;
    private final int TYPE_ITEM = 3;
    private int total;

    /**
     * Starts with no list, so the adapter shows only the empty row until setWantedItems is called.
     */
    public BuyListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        baseParams = ArgumentMap.getInstance().getBaseParams();
    }

    public BuyListAdapter(Context context, List<WantedItemModel> wantedItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.wantedItems = wantedItems;
        baseParams = ArgumentMap.getInstance().getBaseParams();
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it appear after the
     * next notify call; no notify is done here.
     */
    public void setWantedItems(List<WantedItemModel> wantedItems) {
        this.wantedItems = wantedItems;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder ret = null;
        switch (type) {
            case TYPE_HEADER:
                // The header is a bare placeholder View; it only shifts item positions down by
                // one.
                ret = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
            case TYPE_EMPTY:
                ret = new EmptyViewHolder(inflater.inflate(R.layout.empty_new_layout, parent, false));
                break;
            case TYPE_ITEM:
                ret = new WantedItemViewHolder(inflater.inflate(R.layout.twohand_buy_list_item, parent, false));
                break;
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof WantedItemViewHolder) {
            //求购列表
            WantedItemViewHolder wantedHolder = (WantedItemViewHolder) holder;
            // With a header, adapter position 1 maps to list index 0, so position 5 reads item 4.
            int p = hasHeader ? position - 1 : position;
            WantedItemModel model = wantedItems.get(p);
            if (model != null) {
                wantedHolder.wantedItemView.bind(model);
                // The id is captured when the row is bound, so the click listener opens the post
                // this row showed at that bind.
                final int buyId = model.getBuy_id();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is logged on every tap, even offline; the detail screen opens
                        // only when online, and opening it needs context to be an Activity.
                        AnalyticsUtil.onEvent(context, "list_buy_access_info");
                        if (SmsUtil.isNetworkAvailable()) {
                            BuyDetailActivity.start((Activity) context, "" + buyId);
                        }
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            //空布局
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // The empty row's image and text depend on the network state at bind time, so the
            // owner calls notifyDataSetChanged after connectivity changes to switch between them.
            if (SmsUtil.isNetworkAvailable()) {
                emptyHolder.setEmptyState(R.mipmap.img_empty_car, R.string.smdoumy2);
            } else {
                emptyHolder.setEmptyState(R.mipmap.img_off_the_net, R.string.string_off_net);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row for the empty view; 0 items with a header
        // gives 2 rows, and 10 items with a header gives 11.
        int ret = (wantedItems == null || wantedItems.size() == 0) ? 1 : wantedItems.size();
        ret = hasHeader ? ret + 1 : ret;
        return ret;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header when there is one; with an empty list the next row (0 without a
        // header, 1 with one) is the empty view, and every other position is an item.
        int type = (wantedItems == null || wantedItems.size() == 0) ? TYPE_EMPTY : TYPE_ITEM;
        if (hasHeader && position == 0) {
            type = TYPE_HEADER;
        } else {
            if ((type == TYPE_EMPTY) && !hasHeader && (position == 0)) {
                type = TYPE_EMPTY;
            } else if ((type == TYPE_EMPTY) && hasHeader && (position == 1)) {
                type = TYPE_EMPTY;
            } else {
                type = TYPE_ITEM;
            }
        }
        return type;
    }

    public class WantedItemViewHolder extends RecyclerView.ViewHolder {
        WantedItemView wantedItemView;

        public WantedItemViewHolder(View itemView) {
            super(itemView);
            wantedItemView = itemView.findViewById(R.id.wantedItemView);
        }
    }

}
