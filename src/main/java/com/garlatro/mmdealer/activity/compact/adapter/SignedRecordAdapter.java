/*
 * Binds each CompactListBean to a row. Times are multiplied by 1000 and formatted; names, title
 * and price are copied in. Rows with finish == 1 hide the sign and cancel buttons and show the
 * completion time. Button taps go to the OnClickSignSelectItem listener if one is set.
 */
package com.garlatro.mmdealer.activity.compact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.compact.entity.CompactListBean;

import java.util.ArrayList;

import app.util.DateUtils;

/**
 * 签约记录列表：未完成的合同可去签署或取消，已完成的显示完成时间；都可查看合同
 */
public class SignedRecordAdapter extends RecyclerView.Adapter<SignedViewHoder> {
    private final Context context;
    /**
     * Starts empty, so the list can be shown before any data arrives.
     */
    private ArrayList<CompactListBean> list = new ArrayList<>();
    private OnClickSignSelectItem listener;

    public SignedRecordAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickSignSelectItem(OnClickSignSelectItem listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<CompactListBean> list) {
        // Keeps the reference without copying and without notifying; callers must call
        // notifyDataSetChanged afterwards for rows to update. A null list shows zero rows.
        this.list = list;
    }

    @Override
    public SignedViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignedViewHoder(LayoutInflater.from(context).inflate(R.layout.mine_item_signed_record, parent, false));
    }

    @Override
    public void onBindViewHolder(SignedViewHoder holder, int position) {
        final CompactListBean bean = list.get(position);
        // ctime is multiplied by 1000 before formatting, so a value of 60 becomes 60000 and prints
        // in yyyy-MM-dd HH:mm.
        holder.getTvSignedTime().setText(DateUtils.format(bean.getCtime() * 1000, "yyyy-MM-dd HH:mm"));
        holder.getTvSignedUserName().setText(bean.getManager_name());
        holder.getTvSignedDevice().setText(bean.getTitle());
        holder.getTvSignedPrice().setText(bean.getPrice());
        holder.getTvSignedJIaName().setText(bean.getSeller_name());
        holder.getTvSignYiName().setText(bean.getBuyer_name());
        // Any finish value other than 1, including 0, counts as unfinished.
        boolean finished = bean.getFinish() == 1;
        holder.getTvSignedGo().setVisibility(finished ? View.GONE : View.VISIBLE);
        holder.getTvSignedCancel().setVisibility(finished ? View.GONE : View.VISIBLE);
        holder.getLaystartTime().setVisibility(finished ? View.VISIBLE : View.GONE);
        // Only finished rows set this text; a recycled row may keep stale text, but its container
        // is hidden when the row is unfinished.
        if (finished) {
            holder.getTvStartTime().setText(DateUtils.format(bean.getRtime() * 1000, "yyyy-MM-dd HH:mm"));
        }
        // Listeners are reattached on each bind so a recycled row acts on its current bean, not
        // the one it showed before.
        holder.getTvSignedGo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so one set after binding still gets
                // taps; with none set, taps do nothing.
                if (listener != null) {
                    listener.onClickGoSign(bean);
                }
            }
        });
        holder.getTvSignedCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(bean);
                }
            }
        });
        holder.getTvSigneLookAndSome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLookUrl(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from setList by reporting zero rows.
        return list == null ? 0 : list.size();
    }
}
