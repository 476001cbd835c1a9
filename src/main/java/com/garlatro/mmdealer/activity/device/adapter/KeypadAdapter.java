/*
 * Drives a fixed 12-key numeric keypad for a RecyclerView. Positions 0–11 map, in order, to 7 8 9,
 * 4 5 6, 1 2 3, then 0, "." and delete. Every cell inflates the same item layout, which holds a
 * TextView and an ImageView; binding shows the text for digit keys and swaps to the icon for the
 * delete key. One shared click listener tells the two apart by view class. A TextView click
 * reports its displayed text through onKeyPressed, and an ImageView click calls onDelete. No
 * listener needs to be set; while it is null, presses are ignored.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

public class KeypadAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * May stay null; the click listener checks it on every press.
     */
    private KeypadListener listener;

    private View.OnClickListener keyClickListener;

    private Typeface typeface;

    public KeypadAdapter(Context context) {
        this.context = context;
        initListeners();
    }

    public void setListener(KeypadListener listener) {
        this.listener = listener;
    }

    /**
     * onKeyPressed receives the label text itself, such as "7" or ".", so the label and the
     * reported value are the same string.
     */
    public interface KeypadListener {
        void onKeyPressed(String key);

        void onDelete();
    }

    private void initListeners() {
        keyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's class decides the action, so a label on the delete key never reaches
                // onKeyPressed: its TextView is hidden, and clicks land on the ImageView.
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (null != listener) {
                        listener.onKeyPressed(textView.getText().toString());
                    }
                } else if (view instanceof ImageView) {
                    if (null != listener) {
                        listener.onDelete();
                    }
                }
            }
        };
        // Fetched once at construction; if it is null, labels keep the layout's default font.
        typeface = MainApp.getInstance().getTypeface_Roboto();
    }

    class KeyViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ImageView deleteIcon;

        public KeyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.textView);
            deleteIcon = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * viewType is ignored because every cell uses the same layout.
     */
    public KeyViewHolder createKeyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.shop_manage_change_price_item, parent, false);
        KeyViewHolder holder = new KeyViewHolder(view);
        return holder;
    }

    public void bindHolder(KeyViewHolder holder, int position) {
        // Visibility is reset on every bind because holders are recycled. Without the reset, a
        // holder last used for position 11 would keep its hidden text and visible icon if reused
        // for, say, position 3.
        holder.text.setVisibility(View.VISIBLE);
        if (null != typeface) {
            holder.text.setTypeface(typeface);
        }
        holder.deleteIcon.setVisibility(View.GONE);
        switch (position) {
            case 0:
                holder.text.setText("7");
                break;
            case 1:
                holder.text.setText("8");
                break;
            case 2:
                holder.text.setText("9");
                break;
            case 3:
                holder.text.setText("4");
                break;
            case 4:
                holder.text.setText("5");
                break;
            case 5:
                holder.text.setText("6");
                break;
            case 6:
                holder.text.setText("1");
                break;
            case 7:
                holder.text.setText("2");
                break;
            case 8:
                holder.text.setText("3");
                break;
            case 9:
                holder.text.setText("0");
                break;
            case 10:
                holder.text.setText(".");
                break;
            case 11:
                // The "x" label is set but immediately hidden; the visible delete icon handles the
                // press.
                holder.text.setText("x");
                holder.text.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                break;
            // Not reached while getItemCount returns 12, since positions 0–11 all have cases.
            default:break;

        }
        // Listeners go on the two child views rather than itemView, because the listener decides
        // the action by the clicked view's class.
        holder.text.setOnClickListener(keyClickListener);
        holder.deleteIcon.setOnClickListener(keyClickListener);
    }

    @Override
    public int getItemCount() {
        // Fixed at 12 to match the cases in bindHolder; adding a key needs a new case there as
        // well.
        return 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createKeyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((KeyViewHolder) holder, position);
    }
}
