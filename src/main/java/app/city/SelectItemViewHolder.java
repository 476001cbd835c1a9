/*
 * Holds the checkable text view of a selectable row, which CityAdapter binds and toggles on tap.
 */
package app.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;

public final class SelectItemViewHolder extends RecyclerView.ViewHolder {

    public CheckedTextView checkedTextView;

    public SelectItemViewHolder(View itemView) {
        super(itemView);
        checkedTextView = (CheckedTextView) itemView.findViewById(R.id.tv_select_item_buy);
    }
}
