/*
 * Shows a flat device list in which entries with parent id 0 become group header rows and all
 * others become checkable child rows. Only one child can be selected at a time. The selection is
 * kept both as an id, which can be set from outside, and as a position, which is resolved while
 * rows are bound. A tap on a child refreshes the old and new rows and reports the device to the
 * listener. Layout mode 2 makes child rows narrower.
 */
package app.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.entity.DeviceEntity;

import app.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {


    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;
    private static final String TAG = "DeviceChildAdapter";
    private static final int GROUP_VIEW_TYPE = 156;
    /**
     * -1 means no row has been resolved as selected yet. It is updated during binds and by taps.
     */
    private int selectedPosition = -1;
    private List<DeviceEntity> devices;
    private LayoutInflater inflater;
    private Context context;
    private OnDeviceSelectListener listener;
    /**
     * Compared with each child's id as it is bound. A match moves selectedPosition to that row.
     */
    private String selectedId;
    private int layoutMode;

    public DeviceAdapter(Context context, int layoutMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutMode = layoutMode;
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    /**
     * Does not call any notify method, so the caller has to refresh the list after replacing it.
     */
    public void setDevices(List<DeviceEntity> devices) {
        this.devices = devices;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // viewType comes from getItemViewType: 156 for groups, and the default 0 for every other
        // row.
        if (viewType == GROUP_VIEW_TYPE) {
            viewHolder = new BaseViewHolder(context, inflater.inflate(R.layout.item_device_group_layout, parent, false));
        } else {
            View itemView = inflater.inflate(R.layout.item_device_child_layout, parent, false);
            // Mode 2 sets child rows to a fixed pt80 width with no padding. Any other mode keeps
            // the inflated layout unchanged.
            if (layoutMode == 2) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = (int) context.getResources().getDimension(R.dimen.pt80);
                itemView.setLayoutParams(params);
                itemView.setPadding(0, 0, 0, 0);
            }
            viewHolder = new BaseViewHolder(context, itemView);
        }

        return viewHolder;
    }

    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        final DeviceEntity device = devices.get(position);
        if (device == null) {
            return;
        }

        if (itemType == GROUP_VIEW_TYPE) {
            holder.setText(R.id.tv_device_group_name, device.getName());

        } else {
            final CheckedTextView textView = (CheckedTextView) holder.getView(R.id.device_checkedTextView);
            // The position is found lazily. For example, with selectedId "7", the child with id 7
            // at position 3 sets selectedPosition to 3 only when that row is bound.
            if (String.valueOf(device.getId()).equals(selectedId)) {
                selectedPosition = position;
            }
            textView.setText(device.getName());
            if (position == selectedPosition) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previously selected row is refreshed before selectedPosition moves, so
                    // its rebind clears its check mark. The new row is then refreshed so it shows
                    // as checked.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    // Keeping the id in step means a later rebind through the id match resolves to
                    // the same row.
                    selectedId = String.valueOf(device.getId());

                    notifyItemChanged(selectedPosition);
                    if (listener != null) {
                        listener.onDeviceSelected(device);
                    }
                }
            });
        }
    }

    public boolean isGroup(int position) {
        DeviceEntity deviceEntity = devices.get(position);
        // A parent id of 0 marks a top-level group entry. Any other value is a child.
        return deviceEntity.getParentid() == 0 ? true : false;
    }

    @Override
    public int getItemViewType(int position) {
        if (isGroup(position)) {
            return GROUP_VIEW_TYPE;
        }
        // The default view type is 0, so every non-group row falls to the child branch in
        // createItemViewHolder.
        return super.getItemViewType(position);
    }

    public interface OnDeviceSelectListener {
        void onDeviceSelected(DeviceEntity device);
    }

}
