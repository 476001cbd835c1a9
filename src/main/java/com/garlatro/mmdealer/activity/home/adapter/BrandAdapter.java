/*
 * Shows a list of car brands in a RecyclerView, one name per row. Tapping a row opens
 * SearchCarDealActivity with the brand's name, its id turned into a string, and mode 2. It then
 * finishes the host activity. setBrands only swaps the list reference and returns the adapter for
 * chaining, so the caller must notify the adapter afterwards.
 */
package com.garlatro.mmdealer.activity.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.home.SearchCarDealActivity;
import com.garlatro.mmdealer.entity.BrandEntity;

import app.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    private ArrayList<BrandEntity> brands;

    private LayoutInflater inflater;

    public BrandAdapter(Activity context, ArrayList<BrandEntity> brands) {
        this.activity = context;
        this.brands = brands;
        this.inflater = LayoutInflater.from(context);
    }

    public BrandAdapter setBrands(ArrayList<BrandEntity> brands) {
        this.brands = brands;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself;
        // BaseViewHolder also receives the activity.
        return new BaseViewHolder(activity, inflater.inflate(R.layout.item_brand_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps its previous name and click
        // listener.
        final BrandEntity brand = brands.get(position);
        if (brand != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setText(R.id.tv_brand_name, brand.getName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 品牌id
                    String brandId = String.valueOf(brand.getId());
                    SearchCarDealActivity.start(activity,
                            brand.getName(),
                            brandId, 2);

                    // The picker activity is closed after the search screen is started, so it no
                    // longer sits on the back stack.
                    activity.finish();

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        return brands == null ? 0 : brands.size();
    }

}
