/*
 * Shows local media folders as a list, one row per folder with a cover image, name and image
 * count, and hands the tapped folder's name and images to a registered listener. The owner
 * supplies the folders through setFolders, which redraws the whole list. onCreateViewHolder and
 * onBindViewHolder only delegate to createFolderViewHolder and bindFolderViewHolder. A null folder
 * list counts as empty.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMediaFolder;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setFolders is called, and getItemCount then reports zero rows.
     */
    private List<LocalMediaFolder> folders;
    private OnFolderClickListener folderClickListener;

    public FolderAdapter(Context context) {
        this.context = context;

    }

    public void setFolders(List<LocalMediaFolder> folders) {
        // The list is stored as given and every row is redrawn, so later changes to the caller's
        // list only appear after another notify.
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolders() {
        return folders;
    }

    public FolderAdapter.FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_picture_album_folder, parent, false);
        return new FolderViewHolder(v);
    }

    public void bindFolderViewHolder(final FolderViewHolder viewHolder, int position) {
        // Position indexes the folder list directly because there is no header row.
        final LocalMediaFolder folder = folders.get(position);
        String name = folder.getName();
        int imageNum = folder.getImageNum();
        String imagePath = folder.getFirstImagePath();
        // Checked folders get a grey background and unchecked ones white; both branches must set
        // it because holders are recycled and a reused row would otherwise keep the previous row's
        // color.
        if (folder.isChecked()) {
            viewHolder.checkedCountText.setVisibility(View.INVISIBLE);
            viewHolder.checkedCountText.setText(folder.getCheckedNum()+"");
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F3f3f3));
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.checkedCountText.setVisibility(View.INVISIBLE);
        }
        // The folder's first image path is used as the cover, with the folder placeholder resource
        // passed to the loader.
        GlideImageLoader.getInstance().loadWithPlaceholderBoth(this.context, viewHolder.cover, imagePath, R.mipmap.pick_picture_bg_picture_dir);
        viewHolder.countText.setText(String.valueOf(imageNum));
        viewHolder.nameText.setText(name);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set a tap does nothing; otherwise all rows are redrawn before
                // the listener receives the folder name and its image list.
                if (folderClickListener != null) {
                    notifyDataSetChanged();
                    folderClickListener.onFolderClick(folder.getName(), folder.getImages());
                }

            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolderViewHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Keeps the list renderable before setFolders has supplied any data.
        return folders == null ? 0 : folders.size();
    }

    public void setOnFolderClickListener(OnFolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    public interface OnFolderClickListener {
        void onFolderClick(String folder, ArrayList<LocalMedia> images);
    }

    /**
     * Holds the four row views looked up once per inflated row, so binding does no view lookups.
     */
    static final class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameText, checkedCountText;
        TextView countText;

        public FolderViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.first_image);
            nameText = (TextView) view.findViewById(R.id.tv_folder_name);
            countText = (TextView) view.findViewById(R.id.image_num);
            checkedCountText = (TextView) view.findViewById(R.id.tv_img_num);
        }

    }
}
