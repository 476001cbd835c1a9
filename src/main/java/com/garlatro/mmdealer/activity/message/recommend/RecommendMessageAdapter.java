/*
 * Renders recommendation messages as rows, each with a time, text, a sale-item card and a detail
 * link that opens the sale's detail screen. bindItemViewHolder parses each message's args JSON
 * into a SellItemModel, binds it to the card, and stores its sell id as the link's tag. One click
 * listener shared by all rows reads that tag back to decide whether to open NewSellDetailActivity.
 */
package com.garlatro.mmdealer.activity.message.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import app.util.Logger;
import app.util.DateUtils;

@ViewIds(ids = {R.layout.empty_new_layout,R.layout.mine_message_recommend_item})
public class RecommendMessageAdapter extends BaseListAdapter<MessageCommonResponse> {
    // Created once in the constructor and reused by every row, since each row's sell id travels in
    // the view tag rather than in the listener.
    private View.OnClickListener clickListener;

    public RecommendMessageAdapter(Context context) {
        super(context);
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tags 0 and -1 open nothing. 0 is what a row gets when its args fail to parse.
                int tag = (Integer) view.getTag();
                if (tag == 0 || tag == -1) {
                    return;
                }
                NewSellDetailActivity.start(context, tag + "");
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_message_recommend_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        MessageCommonResponse messageCommonResponse = items.get(position);
        // ctime is multiplied as a long, so a seconds value such as 1,700,000,000 becomes
        // 1,700,000,000,000 milliseconds without overflowing int.
        String time = DateUtils.formatDayOrDateTime(messageCommonResponse.getCtime() * 1000L);
        messageViewHolder.timeText.setText(time);
        messageViewHolder.titleText.setText(messageCommonResponse.getContent());
        int sellId = 0;
        SellItemModel sellItemModel = null;
        // Any exception here leaves sellId at 0 and sellItemModel as it was, possibly null, and
        // the row is still bound.
        try {
            sellItemModel = JSON.parseObject(messageCommonResponse.getArgs(), SellItemModel.class);
            sellId = sellItemModel.getSell_id();
        } catch (Exception e) {
            Logger.error(e);
        }
        messageViewHolder.sellItemView.bind(sellItemModel);
        messageViewHolder.detailText.setTag(sellId);
        messageViewHolder.detailText.setOnClickListener(clickListener);
    }

    @Override
    public int getItemType(int position) {
        // Every row reports the same type, and createItemViewHolder ignores viewType anyway,
        // inflating the message row layout each time.
        return 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;
        SellItemView sellItemView;
        TextView detailText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            sellItemView = (SellItemView) itemView.findViewById(R.id.sellItemView);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
}
