/*
 * Binds a list of MineBeanModel records to rows showing a title, a signed bean change and a
 * formatted timestamp. The list is held by reference, so the owner changes it and then notifies
 * the adapter; getItemCount treats a null list as empty. The plus and minus strings are read once
 * in the constructor and picked for each row from getOperators.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import app.util.DateUtils;

import java.util.List;

/**
 * 买豆明细适配器
 */
public class MineBeanAdapter extends RecyclerView.Adapter<MineBeanAdapter.Holder> {

    private List<MineBeanModel> thisList;
    private LayoutInflater inflater;
    private Context mContext;
    private String minus;
    private String add;
    private static final int TYPE_ONE  = 1;//正数表示增加
    private static final int TYPE_ZERO  = 0;//负数表示减少

    public MineBeanAdapter(Context mContext, List<MineBeanModel> thisList) {
        this.thisList = thisList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        minus = mContext.getString(R.string.minus);
        add = mContext.getString(R.string.add);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.mine_bean_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(MineBeanAdapter.Holder holder, int position) {
        MineBeanModel mineBeanModel = thisList.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (mineBeanModel != null) {
            String operate;
            int type = mineBeanModel.getOperators();//0负数1正数
            // Only 0 counts as a decrease, shown with the minus string in red; any other operator
            // value is treated as an increase in green.
            if (type== 0) {
                operate = minus;
                holder.tvBeanChange.setTextColor(ContextCompat.getColor(mContext,R.color.color_FD6363));//红色
            }else {
                operate = add;
                holder.tvBeanChange.setTextColor(ContextCompat.getColor(mContext,R.color.color_55A32A));//绿色
            }
            holder.tvName .setText(mineBeanModel.getTitle());
            // Example: operator 0 and quantity 5 format the minus string and 5 into
            // string_bill_detail.
            holder.tvBeanChange .setText(mContext.getString(R.string.string_bill_detail, operate, mineBeanModel.getQuantity()));//变化几个豆
            // ctime is in seconds; multiplying by 1000L makes the product a long in milliseconds,
            // so values above 2,147,483 do not wrap as an int product would.
            String date = DateUtils.formatDate(mineBeanModel.getCtime()*1000L,"yyyy-MM-dd HH:mm:ss");
            holder.tvDate.setText(date);
        }

    }

    @Override
    public int getItemCount() {
        return thisList == null ? 0 : thisList.size();
    }


    public static final class Holder extends RecyclerView.ViewHolder {
        TextView tvName,tvDate,tvBeanChange;

        public Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_bean_detail_name);
            tvDate = (TextView) itemView.findViewById(R.id.tv_bean_detail_date);
            tvBeanChange = (TextView) itemView.findViewById(R.id.tv_bean_detail_change);
        }
    }
}
