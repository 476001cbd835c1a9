/*
 * Shows a list of sell items in a RecyclerView with three row kinds. Plain rows are drawn by
 * SellItemView, and recommended rows use their own layout when showRecommend is on and the item's
 * is_rec is 1. A null or empty list shows a single empty-state row. Tapping a plain or recommended
 * row logs an analytics event and opens the detail screen with the sell id. For plain rows, the
 * adapter-wide sold flag replaces this with a toast.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AnalyticsUtil;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.SmsUtil;
import app.util.ToastUtils;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.EmptyViewHolder;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import java.util.List;

public class SellListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG           = "SellListAdapter";
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int    TYPE_RECOMMEND= 1;
    private static final int    TYPE_EMPTY    = 2;
    private static final int    TYPE_ITEM     = 3;

    private Context               context;
    private LayoutInflater        inflater;
    private List<SellItemModel>   items;
    /**
     * Recommended items use the recommend layout only while this is true; otherwise they render as
     * plain rows.
     */
    private boolean               showRecommend;

    /**
     * Only swaps the list reference; rows on screen change once the RecyclerView is notified.
     */
    public void setItems(List<SellItemModel> items) {
        this.items = items;
    }

    public SellListAdapter(Context context, List<SellItemModel> items,int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public SellListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any other type leaves the holder null; getItemViewType only returns these three.
        switch (viewType) {
            case TYPE_RECOMMEND:
                viewHolder = new RecommendViewHolder(
                        inflater.inflate(R.layout.item_recomment_layout, parent, false));
                break;
            case TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(
                        inflater.inflate(R.layout.empty_new_layout, parent, false));
                break;
            case TYPE_ITEM:
                viewHolder = new SellItemViewHolder(
                        inflater.inflate(R.layout.item_cardeal_lyout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SellItemViewHolder){
            // sellId is read at bind time and captured by the click listener for this row.
            final SellItemModel sellItemModel = items.get(position);
            int sellId=sellItemModel.getSell_id();
            ((SellItemViewHolder) holder).sellItemView.bind(sellItemModel);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sold is read at tap time, not bind time, so setSold affects every plain row
                    // at once, including rows already on screen.
                    if(!sold){
                        AnalyticsUtil.onEvent(context,"list_sale_access_info");
                        NewSellDetailActivity.start(context,String.valueOf(sellId));
                    }else {
                        ToastUtils.showToast("该设备已售出");
                    }
                }
            });
        }else if(holder instanceof RecommendViewHolder){
            final SellItemModel sellItemModel = items.get(position);
            int sellId=sellItemModel.getSell_id();
            ((RecommendViewHolder) holder).bind(sellItemModel);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recommended rows always open the detail, whatever the sold flag says.
                    AnalyticsUtil.onEvent(context,"list_sale_access_info");
                    NewSellDetailActivity.start(context,String.valueOf(sellId));
                }
            });
        }else {
            // Only the empty placeholder reaches this branch, because getItemViewType returns
            // TYPE_EMPTY exactly when the list is null or empty.
            EmptyViewHolder emptyViewHolder= (EmptyViewHolder) holder;
            // With a network, the empty-list picture and text are shown; without one, the offline
            // picture and text.
            if(SmsUtil.isNetworkAvailable()){
                emptyViewHolder.setEmptyState(R.mipmap.img_empty_car,R.string.smdoumy2);
            }else {
                emptyViewHolder.setEmptyState(R.mipmap.img_off_the_net,R.string.string_off_net);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row for the placeholder: 0 items gives a count of
        // 1, and 5 items gives 5.
        return (items == null || items.isEmpty()) ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        boolean isEmpty = (items == null || items.isEmpty());
        if (isEmpty) {
            return TYPE_EMPTY;
        }
        SellItemModel sellItemModel = items.get(position);
        // A row is recommended only when the model is non-null, is_rec is 1 and showRecommend is
        // on.
        if(sellItemModel!=null&&sellItemModel.getIs_rec()==1&&showRecommend){
            return TYPE_RECOMMEND;
        }
        return TYPE_ITEM;
    }

    public static class SellItemViewHolder extends RecyclerView.ViewHolder {
        public SellItemView sellItemView;


        public SellItemViewHolder(View itemView) {
            super(itemView);
            sellItemView = (SellItemView) itemView.findViewById(R.id.sellItemView);
        }
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView  title;
        private TextView  info;
        private TextView  price;
        private TextView  time;
        private ImageView agentIcon;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_rec_body);
            title = (TextView) itemView.findViewById(R.id.tv_rec_title);
            info = (TextView) itemView.findViewById(R.id.tv_rec_info);
            price = (TextView) itemView.findViewById(R.id.tv_rec_price);
            time = (TextView) itemView.findViewById(R.id.tv_rec_time);
            agentIcon = (ImageView) itemView.findViewById(R.id.ic_manman_daili);
        }

        public void bind(SellItemModel sellItemModel) {

            // The image URL is the media base plus the icon path, with a resize query asking for a
            // width of 200 px.
            String imgUrl = ServerConfig.ossMediaBaseUrl + sellItemModel.getCar_icon() + "?x-oss-process=image/resize,w_200";
            String titleStr = sellItemModel.getBrand_name() + sellItemModel.getName() + sellItemModel.getCate_name();
            // Multiplying the stored seconds by 1000L gives milliseconds as a long: 1,700,000,000
            // s becomes 1,700,000,000,000 ms with no int overflow.
            String infoStr = itemView.getContext().getString(R.string.string_car_info,
                    DateUtils.formatDate(sellItemModel.getDate() * 1000L, "yyyy年"),
                    sellItemModel.getUse_time(),
                    sellItemModel.getAddress());
            String priceStr = sellItemModel.getPrice();
            String timeStr = String.format("%1s更新", DateUtils.formatFriendly(sellItemModel.getCtime() * 1000L, "yyyy-MM-dd"));
            sellItemModel.getTag_list();

            GlideImageLoader.getInstance().loadRounded(itemView.getContext(), image,
                    imgUrl, R.mipmap.ic_device_image_default);
            title.setText(titleStr);
            info.setText(infoStr);
            // The price is wrapped in the currency string before the spans are applied, so
            // formatPrice works on the final text.
            priceStr = itemView.getContext().getString(R.string.string_monery_new, priceStr);
            price.setTypeface(MainApp.getInstance().getTypeface_Roboto());
            price.setText(formatPrice(priceStr, itemView.getContext()));
            time.setText(timeStr);

            if(!TextUtils.isEmpty(sellItemModel.getManager_id())){
                agentIcon.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the icon's space, so rows with and without a manager keep the
                // same layout.
                agentIcon.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * The first character and the decimal part are drawn at 12sp and the last character at
         * 10sp; the rest keep the view's size. For "A123.45B" (length 8), index 0 gets 12sp, the
         * span 4..7 covers ".45", and 7..8 covers "B" at 10sp. The text needs at least one
         * character, since spans start at 0 and end at length-1.
         */
        private SpannableString formatPrice(String price, Context context) {
            SpannableString spannableString = new SpannableString(price);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int PiceSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    12, dm);
            int unitSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    10, dm);


            spannableString.setSpan(new AbsoluteSizeSpan(PiceSize), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (price.contains(".")) {
                spannableString.setSpan(new AbsoluteSizeSpan(PiceSize), price.indexOf("."), price.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            spannableString.setSpan(new AbsoluteSizeSpan(unitSize), price.length() - 1, price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * One flag for the whole adapter, not per item: while it is true, every plain row shows a
     * toast instead of opening the detail.
     */
    private boolean sold;

    public void setSold(boolean sold) {
        this.sold = sold;
    }
}
