/*
 * Shows a list of PopupMenuModel entries as rows of titles and reports taps by list position. Each
 * bound title view carries its position as a tag and shares one click listener, which parses the
 * tag back to an int and passes it to the ItemClickListener. setDataList only stores the
 * reference, so the list must be in place before the adapter is attached. A null list yields zero
 * rows.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.Logger;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import java.util.ArrayList;

public class SellDetailMoreAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PopupMenuModel> dataList;
    private ItemClickListener itemClickListener;
    private View.OnClickListener clickListener;

    public SellDetailMoreAdapter(Context context) {
        this.context = context;
        initClickListener();
    }

    /**
     * Built once in the constructor and shared by every row, so binding does not create a listener
     * per row. A view without a tag is ignored.
     */
    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // -1 marks a tag that did not parse as an int. A tag of 3 becomes "3" and then 3,
                // while a non-numeric tag is logged and the click is dropped.
                int pos = -1;
                try {
                    String posStr = tag.toString();
                    pos = Integer.parseInt(posStr);
                } catch (Exception e) {
                    Logger.error(e);
                }
                if (pos != -1) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            }
        };
    }

    public ArrayList<PopupMenuModel> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PopupMenuModel> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.sell_detail_more_item, parent, false);
        ItemHolder holder = new ItemHolder(inflate);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItemHolder((ItemHolder) holder, position);
    }

    /**
     * Called only for positions below getItemCount, so dataList is non-null here. Only the title
     * view is made clickable, and its tag must be the int position for the shared listener to
     * resolve it.
     */
    public void bindItemHolder(ItemHolder holder, int pos) {
        PopupMenuModel model = dataList.get(pos);

        holder.titleView.setText(model.getTitle());
        holder.titleView.setTag(pos);
        holder.titleView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {

        return dataList == null ? 0 : dataList.size();
    }


    class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        /**
         * Constructor for all ViewHolder instances.
         *
         * @param itemView The {@link View} being hosted in this ViewHolder.
         */
        public ItemHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.textView);
        }
    }


    /**
     * Receives the position in the data list of the title that was tapped.
     */
    public interface ItemClickListener {

        void onItemClick(int pos);
    }

}
