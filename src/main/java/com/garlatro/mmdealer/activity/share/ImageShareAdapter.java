/*
 * Shows the share candidates in a grid where each cell has an image, a checkbox and a selection
 * mask, and keeps the checked positions in the order they were checked. Every checkbox shares one
 * listener. It reads the cell's position from the checkbox tag, updates the item's selected flag
 * and the position list, and reports the change to the activity. A full bind loads the image and
 * restores the checkbox state, while a payload bind only toggles the mask.
 */
package com.garlatro.mmdealer.activity.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.model.normal.IdNameModel;

import app.util.GlideImageLoader;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@ViewIds(ids = R.layout.share_image_item)
public class ImageShareAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ImageShareAdapter";
    /**
     * Bit flag sent as a change payload; bindItemWithPayloads tests it to update just the mask.
     */
    public static int SELECTION_PAYLOAD = 1;

    private ArrayList<IdNameModel> items;
    private Context context;
    /**
     * Positions in the order they were checked; the same list object is handed to the listener on
     * every change.
     */
    ArrayList<Integer> selectedPositions;
    private OnSelectionChangedListener selectionListener;
    private CompoundButton.OnCheckedChangeListener checkListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ArrayList<IdNameModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<IdNameModel> items) {
        this.items = items;
    }

    public ImageShareAdapter(Context context) {
        this.context = context;
        initCheckListener();
    }

    private void initCheckListener() {
        selectedPositions = new ArrayList<>();
        checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i(TAG, "onCheckedChanged: ");
                // The tag is written in bindItem, so it always holds the position of the cell's
                // latest bind.
                int position = (int) buttonView.getTag();
                // Checking a tenth item is refused. Unchecking the box here calls this listener
                // again with isChecked false, which clears the flag, finds nothing to remove and
                // still reports the change, so the cell's mask is refreshed.
                if (isChecked && selectedPositions.size() >= 9) {
                    buttonView.setChecked(false);
                    ToastUtils.showToast("最多选择9张图片");
                }

                else {
                    items.get(position).setSelected(isChecked);
                    if (isChecked)
                        selectedPositions.add(position);
                    else
                        selectedPositions.remove((Integer) position);

                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(selectedPositions, position);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageItemViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ImageItemViewHolder) holder, position, payloads);
    }

    public ImageItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_image_item, viewGroup, false);
        ImageItemViewHolder holder = new ImageItemViewHolder(view);
        return holder;
    }

    public void bindItemWithPayloads(ImageItemViewHolder holder, int position, List<Object> payloads) {
        // With no payload, as on first display, the cell is fully bound. With a payload only the
        // first one is checked, and a flag without the selection bit leaves the cell as it is.
        if (payloads == null || payloads.size() == 0)
            bindItem(holder, position);
        else {
            int updateFlag = (int) payloads.get(0);
            if ((updateFlag & SELECTION_PAYLOAD) != 0) {
                updateSelectionState(holder, position);
                return;
            }
        }
    }

    private void updateSelectionState(ImageItemViewHolder holder, int position) {
        boolean selected = items.get(position).isSelected();
        if (selected)
            holder.maskView.setVisibility(View.VISIBLE);

        else
            holder.maskView.setVisibility(View.GONE);
    }

    public void bindItem(ImageItemViewHolder holder, int position) {
        IdNameModel model = items.get(position);
        String url = model.getValue();
        // The default image is shown while loading and on failure, per the loader's placeholder
        // call.
        GlideImageLoader.getInstance().loadWithPlaceholderBoth(context, holder.image, url, R.mipmap.ic_device_image_default);

        boolean selected = model.isSelected();
        if (selected)
            holder.maskView.setVisibility(View.VISIBLE);

        else
            holder.maskView.setVisibility(View.GONE);

        // Detaching the listener first keeps setChecked on a recycled cell from firing it and
        // changing the selection; the tag then gives the listener this cell's current position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(checkListener);
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<Integer> selectedPositions, int position);
    }

    public class ImageItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View maskView;
        CheckBox checkBox;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            maskView = itemView.findViewById(R.id.view_mask);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
