/*
 * Shows a device gallery grid, optionally led by a camera tile, and tracks which pictures or
 * videos the user picks, up to a limit. Selection lives in selectedList and is matched to grid
 * items by path, not by object; each selected item carries a 1-based number that renumberSelected
 * keeps in selection order. Tapping a check box toggles selection, while tapping a tile either
 * opens it through onItemSelect or toggles it, depending on media type, view mode and the allow
 * flags. Every selection change is reported through onSelectionChanged so the host can update its
 * counts.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import app.gallery.media.AnimUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_IMAGE = 2;
    private Context context;
    /**
     * When true, adapter position 0 is the camera tile and every media index is the adapter
     * position minus one.
     */
    private boolean showCamera = true;
    private boolean showSelectNumber, allowImageSelect, allowVideoSelect;
    /**
     * Starts from GridImageAdapter's limit and is adjusted in the constructor.
     */
    private int maxCount = GridImageAdapter.maxCount;
    /**
     * viewMode 2 hides the check boxes; mediaType 0 picks images and 1 picks videos, which chooses
     * the camera icon and the limit message.
     */
    private int viewMode, mediaType;

    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private ArrayList<LocalMedia> selectedList = new ArrayList<>();
    private PictureActionListener listener;

    public PictureAdapter(Context context, boolean showCamera, int viewMode, boolean showSelectNumber, int mediaType, int curMediaCount) {
        this.context = context;
        this.viewMode = viewMode;
        this.showCamera = showCamera;
        this.allowImageSelect = true;
        this.allowVideoSelect = true;
        this.showSelectNumber = showSelectNumber;
        this.mediaType = mediaType;

        // Remaining slots are the limit less what is already attached: for videos with
        // MediaGridAdapter.maxCount 4 and curMediaCount 1 the user may pick 3. Without the camera
        // tile the limit is set to 9 whatever the count.
        if (this.mediaType == 1) maxCount = MediaGridAdapter.maxCount;
        maxCount -= curMediaCount;
        if (!showCamera) maxCount = 9;
    }

    public void setMediaList(ArrayList<LocalMedia> mediaList, int gallery) {
        // The list is used as given and the view mode replaced before a full redraw.
        this.mediaList = mediaList;
        this.viewMode = gallery;
        notifyDataSetChanged();
    }

    public void setSelectedList(ArrayList<LocalMedia> selectedList) {
        this.selectedList = selectedList;
        notifyDataSetChanged();
        // Numbers are recomputed after the redraw is queued, then the host is told about the new
        // selection.
        renumberSelected();
        if (listener != null) listener.onSelectionChanged(this.selectedList);
    }

    public ArrayList<LocalMedia> getSelectedList() {
        return selectedList;
    }

    public ArrayList<LocalMedia> getMediaList() {
        return mediaList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only when showCamera is set.
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_camera, parent, false);
            return new CameraViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_image_grid, parent, false);
            return new PictureViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            final CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            // Media types other than 0 and 1 leave the camera icon as the layout defines it.
            switch (mediaType) {
                case 0:
                    cameraViewHolder.cameraImage.setImageResource(R.mipmap.img_galler_image);
                    break;
                case 1:
                    cameraViewHolder.cameraImage.setImageResource(R.mipmap.img_galler_video);
                    break;
            }
            cameraViewHolder.cameraImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onCameraClick();
                }
            });
        } else {
            final PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            final LocalMedia media = mediaList.get(showCamera ? position - 1 : position);
            // Stores the row's adapter position; it is only updated when the row is bound.
            media.position = pictureViewHolder.getAdapterPosition();
            final String path = media.getPath();

            final int type = media.getType();

            // View mode 2 shows tiles without a check box.
            if (viewMode == 2) {
                pictureViewHolder.checkContainer.setVisibility(View.GONE);
            } else {
                pictureViewHolder.checkContainer.setVisibility(View.VISIBLE);
            }

            // Bound before the selected state so the number text belongs to this item and not to
            // one the recycled holder showed earlier.
            if (showSelectNumber) bindNumber(pictureViewHolder, media);
            // isSelected also copies a server id from the matching selected entry onto this item,
            // which the check-box tap below relies on.
            setItemSelected(pictureViewHolder, isSelected(media), false);

            Glide.with(context).load(path)
                    .placeholder(R.mipmap.ic_device_image_default)
                    .error(R.mipmap.ic_device_image_default)
                    .centerCrop()
                    .into(pictureViewHolder.picture);

            // Type 1 is video and gets the duration badge in mm:ss; other types hide it, which is
            // needed because holders are recycled.
            if (type == 1) {
                long duration = media.getDuration();
                if (pictureViewHolder.durationContainer.getVisibility() == View.GONE) {
                    pictureViewHolder.durationContainer.setVisibility(View.VISIBLE);
                }
                pictureViewHolder.durationText.setText(formatDuration(duration));
            } else {
                if (pictureViewHolder.durationContainer.getVisibility() == View.VISIBLE) {
                    pictureViewHolder.durationContainer.setVisibility(View.GONE);
                }
            }
            // Both allow flags are set true in the constructor and not changed elsewhere, so this
            // listener is attached on each bind.
            if (allowImageSelect || allowVideoSelect) {
                pictureViewHolder.checkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Items that already have a server id are not toggled here; a toast points
                        // the user to the photo manager instead.
                        if (!StringUtils.isBlank(media.getPic_id())) {
                            ToastUtils.showToast("文件已经上传成功,请在管理照片中删除");
                        } else {
                            toggleSelection(pictureViewHolder, media);
                        }
                    }
                });
            }

            pictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Videos and images open through onItemSelect when the view mode is 2 or their
                    // type may be selected; with no listener, or any other type, the tap toggles
                    // selection instead.
                    if (type == 1 && (viewMode == 2 || allowVideoSelect) && listener != null) {
                        int index = showCamera ? position - 1 : position;
                        listener.onItemSelect(media, index, pictureViewHolder.picture);
                    } else if (type == 0 && (viewMode == 2 || allowImageSelect) && listener != null) {
                        int index = showCamera ? position - 1 : position;
                        listener.onItemSelect(media, index, pictureViewHolder.picture);
                    } else {
                        toggleSelection(pictureViewHolder, media);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile.
        return showCamera ? mediaList.size() + 1 : mediaList.size();
    }

    public boolean isSelected(LocalMedia media) {
        // Matching by path means a different LocalMedia object for the same file counts as
        // selected; on a match a non-blank server id is copied onto the grid item.
        for (LocalMedia selectedMedia : selectedList) {

            if (selectedMedia.getPath().equals(media.getPath())) {
                if(!StringUtils.isBlank(selectedMedia.getPic_id())) media.setPic_id(selectedMedia.getPic_id());
                return true;
            }
        }
        return false;
    }

    private void bindNumber(PictureViewHolder holder, LocalMedia media) {
        // Cleared first so an unselected item shows no number; if several selected entries share
        // the path the last one's number is shown.
        holder.checkText.setText("");
        for (LocalMedia selectedMedia : selectedList) {
            if (selectedMedia.getPath().equals(media.getPath())) {
                media.setNum(selectedMedia.getNum());
                holder.checkText.setText(String.valueOf(media.getNum()));
            }
        }
    }

    private void toggleSelection(PictureViewHolder pictureViewHolder, LocalMedia media) {
        // The check text's selected flag is this row's current state, set by setItemSelected
        // during bind.
        boolean isChecked = pictureViewHolder.checkText.isSelected();
        // Unselecting is always allowed, adding only below maxCount; at the limit a toast names
        // the limit for images or videos and nothing changes.
        if (selectedList.size() < maxCount || isChecked) {
            if (isChecked) {
                // Removes the first selected entry with the same path; the loop breaks right after
                // the removal so the for-each iterator is not advanced over the changed list.
                for (LocalMedia selectedMedia : selectedList) {
                    if (selectedMedia.getPath().equals(media.getPath())) {
                        selectedList.remove(selectedMedia);
                        renumberSelected();
                        break;
                    }
                }
            } else {
                selectedList.add(media);
                // A new pick takes the next number, so the third selection gets 3; removals
                // renumber the remaining entries through renumberSelected.
                media.setNum(selectedList.size());
            }
            // Redraws this row and also sets its state at once, so the check mark changes before
            // the rebind runs.
            notifyItemChanged(pictureViewHolder.getAdapterPosition());
            setItemSelected(pictureViewHolder, !isChecked, false);
            if (listener != null) listener.onSelectionChanged(selectedList);

        } else {
            switch (mediaType) {
                case 0:
                    Toast.makeText(context, context.getString(R.string.message_max_num, maxCount), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(context, context.getString(R.string.message_video_max_num, maxCount), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Numbers run 1..n in selection order. Each row is refreshed at its grid position, found by path.
     * Nothing happens when numbers are hidden.
     */
    private void renumberSelected() {
        if (showSelectNumber) {
            int size = selectedList.size();
            for (int i = 0; i < size; i++) {
                LocalMedia media = selectedList.get(i);
                media.setNum(i + 1);
                int pos = adapterPositionOf(media);
                if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos);
            }
        }
    }

    /**
     * Linear search by path, adding one for the camera tile; returns NO_POSITION when no grid item
     * has that path.
     */
    private int adapterPositionOf(LocalMedia media) {
        for (int j = 0; j < mediaList.size(); j++) {
            if (mediaList.get(j).getPath().equals(media.getPath())) return showCamera ? j + 1 : j;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 选择按钮颜色变化
     *
     * @param pictureViewHolder
     */
    public void setItemSelected(PictureViewHolder pictureViewHolder, boolean isChecked, boolean animate) {
        // The selected flag set here is what toggleSelection later reads as the row's state;
        // selected and unselected rows get different overlay colors, and the pop-in animation runs
        // only when animate is true.
        pictureViewHolder.checkText.setSelected(isChecked);
        if (isChecked) {
            if (animate) {
                Animation animation = AnimUtils.loadAnimation(context, R.anim.modal_in);
                pictureViewHolder.checkText.startAnimation(animation);
            }
            pictureViewHolder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay2), PorterDuff.Mode.SRC_ATOP);
        } else {
            pictureViewHolder.picture.setColorFilter(ContextCompat.getColor(context, R.color.image_overlay), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setOnItemActionListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public static final class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView checkText;
        TextView durationText;
        LinearLayout checkContainer;
        LinearLayout durationContainer;
        /**
         * Shadows ViewHolder's own itemView field; both refer to the view passed to the
         * constructor.
         */
        View itemView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picture = (ImageView) itemView.findViewById(R.id.picture);
            checkText = (TextView) itemView.findViewById(R.id.check);
            checkContainer = (LinearLayout) itemView.findViewById(R.id.ll_check);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            durationContainer = (LinearLayout) itemView.findViewById(R.id.rl_duration);
        }

    }

    public static final class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView cameraImage;

        public CameraViewHolder(View itemView) {
            super(itemView);
            cameraImage = (ImageView) itemView.findViewById(R.id.camera);

        }

    }

    /**
     * onItemSelect receives the index into the media list, not the adapter position.
     */
    public interface PictureActionListener {
        void onCameraClick();

        void onItemSelect(LocalMedia media, int index, View itemView);

        void onSelectionChanged(ArrayList<LocalMedia> media);
    }

    public String formatDuration(long duration) {
        // Rounds to whole seconds, then pads minutes and seconds to two digits: 65400 ms rounds to
        // 65 s and gives "01:05", while 59500 ms rounds to 60 s and gives "01:00"; minutes past 99
        // simply use more digits.
        long seconds = Math.round(duration / 1000.0);
        String minute = seconds / 60 + "";
        String second = seconds % 60 + "";
        if (Integer.parseInt(minute) < 10) {
            minute = "0" + minute;
        }
        minute += ":";
        if (Integer.parseInt(second) < 10) {
            minute += "0";
        }
        minute += second;
        return minute;
    }
}
