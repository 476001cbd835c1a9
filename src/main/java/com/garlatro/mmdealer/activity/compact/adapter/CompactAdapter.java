/*
 * RecyclerView adapter that shows one kind of row for the whole list, fixed by the viewType given
 * to the constructor: 0 shows user info and 1 reuses the sell-list item view. Rows arrive through
 * setItems as a list of Object. Every element must therefore be a ConPactUserInfoBean for type 0
 * or a SellItemModel for type 1, or the casts in binding and clicking throw. Tapping a row sends
 * its item and the constructor's tag to the SelectDataListener, and the same viewType picks which
 * callback runs.
 */
package com.garlatro.mmdealer.activity.compact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.compact.SelectDataListener;
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean;
import com.garlatro.mmdealer.activity.device.adapter.SellListAdapter;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.SellItemModel;

import app.util.GlideImageLoader;

import java.util.List;

/**
 *签章
 */
public class CompactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned for every position by getItemViewType. It also decides which listener method a
     * click calls.
     */
    private int viewType;
    /**
     * Handed back unchanged with every click, whichever callback runs.
     */
    private String tag;
    private LayoutInflater inflater;
    private List<Object> items;
    private SelectDataListener listener;


    public CompactAdapter(int viewType,String tag, Context context, SelectDataListener listener) {
        this.viewType = viewType;
        this.tag = tag;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only 0 and 1 are handled. Any other value leaves holder null.
        switch (viewType) {
            case 0:
                holder = new UserInfoViewHolder(inflater.inflate(R.layout.item_userinfo_layout, parent, false));
                break;
            case 1:
                holder = new SellListAdapter.SellItemViewHolder(inflater.inflate(R.layout.item_cardeal_lyout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding chooses by the holder's class, not by the viewType field. Any holder that is not
        // a UserInfoViewHolder is treated as a sell-item holder.
        if (holder instanceof  UserInfoViewHolder) {
            ((UserInfoViewHolder) holder).bind((ConPactUserInfoBean) items.get(position));
        } else{
            ((SellListAdapter.SellItemViewHolder) holder).sellItemView.bind((SellItemModel) items.get(position));
        }
        // A fresh listener is attached on every bind. It keeps the position captured at bind time
        // and reads that index from the current items list when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing. Otherwise the viewType field picks the
                // callback, so type 1 sends a SellItemModel and every other value sends a
                // ConPactUserInfoBean.
                if(listener != null){
                    if(viewType == 1){
                        listener.onSelectTytpeOne((SellItemModel) items.get(position),tag);
                    }else{
                        listener.OnSelectTypeZero((ConPactUserInfoBean) items.get(position),tag);
                    }
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference as given and redraws all rows. Later changes to that list
     * show up only after another notify call.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setItems is first called, the list is null and counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * 用户信息
     */
    private static class UserInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView phoneView;
        private TextView nameView;
        private TextView infoView;
        /**
         * Kept so that bind can format strings and load images without holding a separate
         * reference.
         */
        private Context context;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.imgInfoicon);
            phoneView = (TextView) itemView.findViewById(R.id.tvInfoPhone);
            nameView = (TextView) itemView.findViewById(R.id.tvInfoNiceName);
            infoView = (TextView) itemView.findViewById(R.id.tvInfoObj);
            context = itemView.getContext();
        }

        /**
         * A null bean returns at once. A recycled holder then keeps the name, phone, info line and
         * avatar from its previous item.
         */
        public void bind(ConPactUserInfoBean infoBean) {
            if (infoBean != null) {
                nameView.setText(infoBean.getRealname());
                phoneView.setText(infoBean.getMobile());
                // The info line fills the string_place resource with the shop name and ID card
                // number.
                infoView.setText(context.getString(R.string.string_place, infoBean.getShopname(), infoBean.getIdcard()));
                // The avatar URL is ServerConfig.ossMediaBaseUrl with the bean's icon path
                // appended directly.
                GlideImageLoader.getInstance().loadHighPriority(context, avatar, ServerConfig.ossMediaBaseUrl + infoBean.getIcon());
            }
        }
    }
}
