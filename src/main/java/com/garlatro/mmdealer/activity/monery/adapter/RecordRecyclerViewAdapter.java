/*
 * Shows a list of MoneryOrderBean records in a RecyclerView, or a single empty-state row when
 * there are none. getItemCount and getItemViewType test the same null-or-empty condition, so
 * onCreateViewHolder and onBindViewHolder see either real rows of VIEW_TYPE_ITEM or exactly one
 * VIEW_TYPE_EMPTY row. Data only arrives through setRecords, which redraws the whole list. Each
 * row maps its order's status and loan product to a flag, icon and title, and tapping it opens
 * MoneryRecordInfoActivity for that order.
 */
package com.garlatro.mmdealer.activity.monery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.monery.MoneryRecordInfoActivity;
import com.garlatro.mmdealer.model.response.MoneryOrderBean;
import com.garlatro.mmdealer.view.EmptyViewHolder;

import app.util.SmsUtil;
import app.util.StringUtils;

import java.util.List;

public class RecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view-type values only need to differ from each other; onCreateViewHolder treats
     * anything other than VIEW_TYPE_ITEM as empty.
     */
    private static final int VIEW_TYPE_EMPTY = 551;

    private static final int VIEW_TYPE_ITEM = 552;

    /**
     * Status codes from MoneryOrderBean.getStatus that select the flag image in onBindViewHolder.
     */
    private static final int STATUS_SUCCESS = 3;
    private static final int STATUS_FAILURE = 4;


    private LayoutInflater inflater;

    private Context context;

    private List<MoneryOrderBean> records;

    public RecordRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 for a null or empty list, so the empty-state row is drawn.
        return records != null && !records.isEmpty() ? records.size() : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_ITEM ?
                new RecordRecyclerViewAdapter.ViewHolder(inflater.inflate(R.layout.item_monery_record_layout, parent, false)) :
                new EmptyViewHolder(inflater.inflate(R.layout.empty_new_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An item holder only exists when records is non-empty, so records.get(position) below
        // stays in range.
        if (holder instanceof RecordRecyclerViewAdapter.ViewHolder) {
            RecordRecyclerViewAdapter.ViewHolder holder1 = (RecordRecyclerViewAdapter.ViewHolder) holder;
            final MoneryOrderBean bean = records.get(position);
            // A blank remark shows the placeholder string instead of empty text.
            if (StringUtils.isBlank(bean.getRemark())) {
                holder1.tvInfo.setText(R.string.zanwushuoming);
            } else {
                holder1.tvInfo.setText(bean.getRemark());
            }
            // The amount is passed as the format argument of the jiedaiunit string resource.
            holder1.tvMonery.setText(context.getString(R.string.jiedaiunit, bean.getAmount()));
            holder1.tvTime.setText(bean.getCreate_time());

            // Any other status clears the flag image.
            switch (bean.getStatus()) {
                case STATUS_SUCCESS:
                    holder1.imgFlag.setImageResource(R.mipmap.img_monery_success);
                    break;
                case STATUS_FAILURE:
                    holder1.imgFlag.setImageResource(R.mipmap.img_monery_error);
                    break;
                default:
                    holder1.imgFlag.setImageDrawable(null);
                    break;
            }

            // Loan product 1, 2 or 3 picks the title and icon; for product 2, loan_type 0 picks
            // the first pledge variant and any other value picks the second. Other product values
            // leave the title and icon unchanged.
            switch (bean.getLoan_product()) {
                case 1: //极速贷
                    holder1.tvTitle.setText(R.string.jisudaishenqing);
                    holder1.imgIcon.setImageResource(R.mipmap.img_monery_record_loans);
                    break;
                case 2: //抵押或质押
                    if (bean.getLoan_type() == 0) {
                        holder1.tvTitle.setText(R.string.jidiyashenqing);
                        holder1.imgIcon.setImageResource(R.mipmap.img_monery_record_pledge_diya);
                    } else {
                        holder1.tvTitle.setText(R.string.jizhiyashenqing);
                        holder1.imgIcon.setImageResource(R.mipmap.img_monery_record_pledge_zhiya);
                    }
                    break;
                case 3: //分期
                    holder1.tvTitle.setText(R.string.jifenqishenqing);
                    holder1.imgIcon.setImageResource(R.mipmap.img_monery_record_stages);
                    break;
            }

            // The listener captures this row's final bean, and rebinding the holder replaces it,
            // so a tap always opens the order currently shown.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoneryRecordInfoActivity.start(context, bean.getOrder_id());
                }
            });
        } else {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // The empty image and text are chosen by network state at bind time: no network shows
            // the offline message instead of the no-records one.
            if (SmsUtil.isNetworkAvailable()) {
                emptyHolder.setEmptyState(R.mipmap.img_empty_car, R.string.smdoumy2);
            } else {
                emptyHolder.setEmptyState(R.mipmap.img_off_the_net, R.string.string_off_net);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        return records != null && !records.isEmpty() ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY;
    }

    /**
     * Keeps the caller's list object, not a copy, and redraws everything; a null or empty list
     * switches the adapter to its single empty row.
     */
    public void setRecords(List<MoneryOrderBean> records) {
        if (records == null || records.isEmpty()) {
            this.records = records;
            notifyDataSetChanged();
        } else {
            this.records = records;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the caller's list in place before dropping the reference, and sends no change
     * notification, so the screen changes only after a later refresh.
     */
    public void clearRecords() {
        if (records != null) {
            records.clear();
            records = null;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_item_monery_record_icon)
        ImageView imgIcon;

        @BindView(R.id.img_item_monery_record_flag)
        ImageView imgFlag;

        @BindView(R.id.tv_item_monery_record_title)
        TextView tvTitle;

        @BindView(R.id.tv_item_monery_record_monery)
        TextView tvMonery;

        @BindView(R.id.tv_item_monery_record_time)
        TextView tvTime;

        @BindView(R.id.tv_item_monery_record_info)
        TextView tvInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
