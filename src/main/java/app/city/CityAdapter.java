/*
 * Shows cities as checkable rows, each checked when the shared selected list contains that city. A
 * tap flips the row's check mark and passes the city to the listener. The adapter never adds to or
 * removes from the selected list itself, so the listener has to keep that list in step. setData
 * must run before any bind, and the count stays 0 until then.
 */
package app.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.CityInfo;

import app.callback.CityListener;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<SelectItemViewHolder> {

    /**
     * Set only through setData; it holds the caller's list itself, not a copy.
     */
    private ArrayList<CityInfo> cities;
    private LayoutInflater inflater;
    private CityListener listener;
    /**
     * Holds the caller's list, read on every bind, so changes made by the listener show up the
     * next time a row is bound.
     */
    private List<CityInfo> selectedCities;
    private Context context;

    public CityAdapter(Context context, CityListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SelectItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(final SelectItemViewHolder holder, int position) {

        final CityInfo city = cities.get(position);
        if (city != null) {
            holder.checkedTextView.setText(city.getArea_name());

            // Membership uses CityInfo's equals, so the selected list must hold objects that
            // compare equal to the entries in cities.
            if (selectedCities.contains(city)) {
                holder.checkedTextView.setChecked(true);
            } else {
                holder.checkedTextView.setChecked(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap changes nothing, not even the check mark.
                    if (CityAdapter.this.listener != null) {
                        if (holder.checkedTextView.isChecked()) {
                            holder.checkedTextView.setChecked(false);
                        } else {
                            // The cap applies only when checking: at six selected, tapping an
                            // unchecked row shows a toast and returns before the check and the
                            // callback. Unchecking a row is still allowed at the cap.
                            if (selectedCities.size() == 6) {
                                ToastUtils.showToast(context.getString(R.string.address_max_5));
                                return;
                            } else {
                                holder.checkedTextView.setChecked(true);
                            }

                        }
                        // Fires for both checking and unchecking, so the listener has to work out
                        // from its own state whether to add or remove the city.
                        CityAdapter.this.listener.onCitySelected(city);
                    }
                }
            });
        }

    }


    @Override
    public SelectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SelectItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectItemViewHolder(inflater.inflate(R.layout.item_buy_select_padding_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Guards against binding or counting before setData has supplied a list.
        return cities == null ? 0 : cities.size();
    }

    public void setData(ArrayList<CityInfo> cities, ArrayList<CityInfo> selectedCity) {
        this.cities = cities;
        this.selectedCities = selectedCity;
        notifyDataSetChanged();
    }

}
