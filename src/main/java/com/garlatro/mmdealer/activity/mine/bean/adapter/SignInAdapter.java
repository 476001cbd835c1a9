/*
 * Renders a sign-in calendar in which each cell shows an amount and a label from a
 * SignInCalendarBean. bindData replaces the list and redraws every cell. A signed cell is enabled
 * on the white-circle style, an unsigned first cell is disabled on that same style, and any other
 * unsigned cell is restyled with grey text and a bordered background.
 */
package com.garlatro.mmdealer.activity.mine.bean.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.entity.SignInCalendarBean;

import app.adapter.base.BaseViewHolder;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<SignInCalendarBean> beanLists;

    public SignInAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and rebinds every cell, with no diffing.
     */
    public void bindData(List<SignInCalendarBean> beanLists) {
        this.beanLists = beanLists;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, inflater.inflate(R.layout.item_signin_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SignInCalendarBean bean = beanLists.get(position);
        TextView tv_sign_money = holder.getView(R.id.tv_sign_money);
        TextView tv_sign_data = holder.getView(R.id.tv_sign_data);
        tv_sign_money.setText(bean.getNums());
        tv_sign_data.setText(bean.getTitle());
        // The colour and background are reset on every bind because holders are recycled. Without
        // this reset, a cell restyled grey would keep that look when it is reused for a signed
        // day.
        tv_sign_money.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_sign_money.setBackgroundResource(R.drawable.select_circle_bj);
        if (bean.isStatus()) {
            tv_sign_money.setEnabled(true);
        } else {
            // Only the first cell uses the disabled state when unsigned. Later unsigned cells
            // change their colour and background instead.
            if (position == 0) {
                tv_sign_money.setEnabled(false);
            } else {
                tv_sign_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                tv_sign_money.setBackgroundResource(R.drawable.shape_border_b1b1b1);
            }

        }
    }

    @Override
    public int getItemCount() {
        return beanLists == null ? 0 : beanLists.size();
    }

}
