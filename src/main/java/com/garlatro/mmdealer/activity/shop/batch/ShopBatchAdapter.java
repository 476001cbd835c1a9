/*
 * Feeds a RecyclerView from ShopBatchModel items, each shown as a checkbox plus a SellItemView, or
 * one placeholder row showing noDataHint when the list is null or empty. The checkbox and the row
 * view each carry their adapter position as a tag. Two shared listeners read that tag to report
 * check changes and row clicks to the single ShopBatchItemListener. On each bind, the model's
 * selected flag sets the checkbox.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import java.util.ArrayList;

public class ShopBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ShopBatchAdapter";

    private final int VIEW_TYPE_EMPTY=2;
    private final int VIEW_TYPE_CONTENT=3;

    private Context mContext;
    private ArrayList<ShopBatchModel> dataList;
    private String noDataHint;

    CompoundButton.OnCheckedChangeListener lis_onCheckedChange;
    View.OnClickListener lis_onClick;

    public ShopBatchAdapter(Context context){
        this.mContext=context;
        init();
    }

    private ShopBatchItemListener shopBatchItemListener;

    /**
     * Stores the reference as given; this call neither copies the list nor redraws anything.
     */
    public void setDataList(ArrayList<ShopBatchModel> dataList) {
        this.dataList = dataList;
    }

    private void init(){
        // Shared by every row: the position comes from the tag set in onBindViewHolder, and events
        // are dropped while no ShopBatchItemListener is set.
        lis_onCheckedChange = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position= (int) buttonView.getTag();
                if(shopBatchItemListener!=null){
                    shopBatchItemListener.onCheckChange(position,isChecked);
                }
            }
        };

        lis_onClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position= (int) view.getTag();
                if(shopBatchItemListener!=null){
                    shopBatchItemListener.onItemClick(position);
                }
            }
        };
    }

    public void setShopBatchItemListener(ShopBatchItemListener shopBatchItemListener) {
        this.shopBatchItemListener = shopBatchItemListener;
    }

    public void setNoDataHint(String noDataHint) {
        this.noDataHint = noDataHint;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case VIEW_TYPE_EMPTY:
                holder=new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.shop_manage_item_empty,parent,false));
                break;
            case VIEW_TYPE_CONTENT:
                holder=new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.shop_batch_child_item,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据不同的item类型，进行不同的绑定
        if(holder instanceof EmptyHolder){
            EmptyHolder emptyHolder= (EmptyHolder) holder;
            // Falls back to "暂无数据" when no hint was set or it is empty.
            emptyHolder.tv_empty.setText(!TextUtils.isEmpty(noDataHint)?noDataHint:"暂无数据");
        }else if(holder instanceof ItemHolder){
            ItemHolder itemHolder= (ItemHolder) holder;
            ShopBatchModel model=dataList.get(position);

            // The listener is detached before setChecked so that restoring a recycled row's box
            // does not report a change for the row it showed before; it is attached again only
            // after the new position tag is set.
            itemHolder.cb_select.setOnCheckedChangeListener(null);
            itemHolder.cb_select.setChecked(model.isSelected());
            itemHolder.sellItemView.bind(model.getSellItemModel());

            itemHolder.cb_select.setTag(position);
            itemHolder.sellItemView.setTag(position);

            itemHolder.cb_select.setOnCheckedChangeListener(lis_onCheckedChange);
            itemHolder.sellItemView.setOnClickListener(lis_onClick);


        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one placeholder row: 0 items gives a count of 1 with
        // VIEW_TYPE_EMPTY at position 0, while 4 items give 4 content rows.
        return dataList==null || dataList.size()==0?1:dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same emptiness test as getItemCount, so the placeholder row and the content
        // rows never appear together.
        return dataList==null || dataList.size()==0?VIEW_TYPE_EMPTY:VIEW_TYPE_CONTENT;
    }

    public class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty;
        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty=(TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        CheckBox cb_select;
        SellItemView sellItemView;
        public ItemHolder(View itemView) {
            super(itemView);
            cb_select=(CheckBox) itemView.findViewById(R.id.cb_select);
            sellItemView=(SellItemView) itemView.findViewById(R.id.sellItemView);
        }
    }
}
