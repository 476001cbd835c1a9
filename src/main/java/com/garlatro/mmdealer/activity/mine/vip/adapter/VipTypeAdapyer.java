/*
 * Binds a list of VipTypeBean entries to single-choice rows, each inflated from one layout that
 * holds a CheckedTextView. The row text comes from a string resource filled with the bean's data
 * and is then styled by StringUtils.toStyledText. Rows are recycled through a ViewHolder kept in
 * the view's tag, and callers read the entries back through getInfoBeanList.
 */
package com.garlatro.mmdealer.activity.mine.vip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.response.VipTypeBean;

import app.util.StringUtils;

import java.util.List;

public class VipTypeAdapyer extends BaseAdapter {
    private Context  mContext;

    private List<VipTypeBean> infoBeanList;
    private LayoutInflater inflater;


    public VipTypeAdapyer(Context context, List<VipTypeBean> infoBeanList) {
        this.mContext = context;
        this.infoBeanList = infoBeanList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView or getItem for a position.
        return infoBeanList == null ? 0 : infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // parent without adding it, since the list attaches rows itself.
            convertView = inflater.inflate(R.layout.item_sing_checkedtextview_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VipTypeBean infoBean = infoBeanList.get(position);
        // Background and text are set on every bind because a recycled holder may still show
        // another position's content.
        if (infoBean!=null){
            // The arguments fill the resource's format placeholders in order: the name, the
            // discount passed through StringUtils.formatPrice, and the price as stored.
            String stringVipDecription = mContext.getString(R.string.string_vip_price2, infoBean.getName(),  StringUtils.formatPrice(infoBean.getDiscount()),infoBean.getPrice());
            holder.checkedTextView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            if (stringVipDecription != null) {
                holder.checkedTextView.setText(StringUtils.toStyledText(stringVipDecription));
            }
        }
        return convertView;
    }

    /**
     * Returns the same list the adapter renders, so edits to it appear only after
     * notifyDataSetChanged.
     */
    public List<VipTypeBean> getInfoBeanList() {
        return infoBeanList;
    }

    private static class ViewHolder {
        CheckedTextView checkedTextView;

        public ViewHolder(View view) {
            checkedTextView = (CheckedTextView) view.findViewById(R.id.checkSingText);
        }
    }

}
