/*
 * Binds a list of UserInfo rows, each showing an avatar, a name and a follow icon, and reports
 * taps through an OnCareClickListener given at construction. bindItemViewHolder derives a display
 * status from the row's care status and the careMode flag, picks the icon from it, and hands that
 * same status to onCareClick. A tap anywhere else on the row calls openUserPage with the user's id
 * and name. All rows use one view type and one layout.
 */
package com.garlatro.mmdealer.activity.shop.shop_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.model.normal.UserInfo;

import java.util.ArrayList;

/**
 * 关注、粉丝、销售列表：头像、店名和关注按钮，点行打开聊天，点按钮关注或取消关注。
 */
public class ShopListAdapter extends BaseListAdapter<UserInfo> {

    /**
     * May be null; both click handlers check it, and taps then do nothing.
     */
    private OnCareClickListener listener;
    /**
     * setCareMode does not notify the adapter, so rows already bound keep their icons until they
     * are bound again.
     */
    private boolean careMode; //我关注的列表：行都是我关注的店铺

    public interface OnCareClickListener {
        /**
         * status is the display status computed in bindItemViewHolder, not the raw value from
         * UserInfo, and position is the one the row had when it was bound.
         */
        void onCareClick(int shopId, int status, int position);

        void openUserPage(int id, String name);
    }

    public ShopListAdapter(Context context, OnCareClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setData(ArrayList<UserInfo> list) {
        setItems(list);
    }

    public void setCareMode(boolean careMode) {
        this.careMode = careMode;
    }

    public void setEmptyImage(int resId) {
        setEmptyIcon(resId);
    }

    @Override
    public int getItemType(int position) {
        // Every position maps to type 0, so all rows share the one holder built in
        // createItemViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so the layout's own size parameters apply and
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.shop_list_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        final UserInfo info = items.get(position);
        viewHolder.tvName.setText(info.getName());
        // Glide's into replaces any earlier load on the same recycled ImageView, so a reused row
        // does not keep the previous user's picture.
        Glide.with(context).load(info.getIcon()).into(viewHolder.ivIcon);
        // 我关注的列表里未标状态的行按已关注显示
        final int status = careMode && info.getCareStatus() == 0 ? 1 : info.getCareStatus();
        switch (status) {
            case 1:
                viewHolder.ivCare.setImageResource(R.mipmap.ic_care_single);
                break;
            case 2:
                viewHolder.ivCare.setImageResource(R.mipmap.ic_care_both);
                break;
            // Any status other than 1 or 2, including 0 and unknown values, shows the add icon.
            default:
                viewHolder.ivCare.setImageResource(R.mipmap.ic_care_add);
                break;
        }
        viewHolder.ivCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the derived status, so in careMode a row whose raw status is 0 reports
                    // 1 to the listener.
                    listener.onCareClick(info.getId(), status, position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openUserPage(info.getId(), info.getName());
                }
            }
        });
    }

    /**
     * Caches the three child views, looked up once per inflated row, so binding does not search
     * the view tree again.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        ImageView ivCare;

        UserViewHolder(View itemView) {
            super(itemView);
            // The casts require shop_list_item to use an ImageView and a TextView for these ids;
            // findViewById returns null for a missing id, and the first bind then fails.
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_shop_list_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_shop_list_name);
            ivCare = (ImageView) itemView.findViewById(R.id.iv_shop_list_care);
        }
    }
}
