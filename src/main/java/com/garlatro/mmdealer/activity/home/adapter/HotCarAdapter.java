/*
 * Binds HomeHotBean items into rows supplied by BaseRecyclerAdapter. Each row shows the item name
 * and its icon, loaded by Glide with fitCenter. A tap opens SearchCarDealActivity with the item's
 * name and id and mode 1.
 */
package com.garlatro.mmdealer.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.home.SearchCarDealActivity;
import com.garlatro.mmdealer.activity.home.entity.HomeHotBean;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;

import java.util.List;

public class HotCarAdapter extends BaseRecyclerAdapter<HomeHotBean> {

    public HotCarAdapter(Context context, int layoutResId, List<HomeHotBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final HomeHotBean item, int position) {
        // Glide is given the context of the row's own view, so the image request is tied to that
        // view's context.
        Context context = viewHolder.getRootView().getContext();
        viewHolder.setText(R.id.tv_home_car_type, item.getName());
        ImageView imageView = (ImageView) viewHolder.getView(R.id.tv_home_car_image);
        Glide.with(context)
                .load(item.getIcon())
                .fitCenter()
                .into(imageView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the mContext field inherited from the base adapter, not the row
                // context taken above.
                SearchCarDealActivity.start(mContext, item.getName(), item.getId(), 1);
            }
        });
    }

}
