/*
 * Holds the label text view of a row, looked up once when the holder is created.
 */
package app.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public final class LabelViewHolder extends RecyclerView.ViewHolder {

    public TextView labelTextView;

    public LabelViewHolder(View itemView) {
        super(itemView);
        labelTextView = (TextView) itemView.findViewById(R.id.tv_lable_title);
    }
}
