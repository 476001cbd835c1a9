/*
 * Binds a list of LocalMedia to grid cells, starts uploads for local images and keeps the list
 * order in step with drag moves. When the host is not MediaManagerActivity and the list holds
 * fewer than maxCount items, adapter position 0 is an add tile and each media item sits one
 * position later. Taps go to the OnMediaClickListener: viewType 0 for the add tile, -1 for a
 * delete icon, and onMediaSelect with the list index for an image. Paths whose upload has started
 * are tracked, so rebinding a cell does not start the same upload twice.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.MediaManagerActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import app.gallery.listener.OnItemActionListener;
import app.gallery.listener.OnMediaClickListener;

import app.oss.ObjectManager;

import app.util.GlideImageLoader;
import app.util.StringUtils;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可拖拽移动的图片集*/
public class GridImageAdapter extends RecyclerView.Adapter<MediaViewHolder> implements OnItemActionListener {
    private static final String TAG = "GridImageAdapter";

    protected OnMediaClickListener listener;
    private Activity activity;
    private ArrayList<LocalMedia> mediaList;
    /**
     * False when the host is MediaManagerActivity. In that case no add tile is shown, cells are
     * larger and delete icons are visible.
     */
    private boolean showAddItem = true;
    private LayoutInflater inflater;
    private List<String> uploadedUrls;
    /**
     * Upper limit on items; once mediaList holds this many, the add tile disappears. The field is
     * public and static, so a change applies to every instance.
     */
    public static int maxCount = 30;
    private LoginInfo loginInfo;


    public GridImageAdapter(Activity context, OnMediaClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.activity = context;
        this.listener = listener;
        this.mediaList = new ArrayList<>();
        if (context instanceof MediaManagerActivity) {
            showAddItem = false;
        }
        // Paths whose upload has started; onBindViewHolder checks this list and adds to it before
        // calling uploadMedia.
        uploadedUrls = SelectionManager.getInstance().getImagePaths();
        loginInfo = MainApp.getInstance().getLoginInfo();
    }



    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_grid_image_layout, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Cells use dimension pt90 when the add tile is shown and pt118 when it is not.
        layoutParams.width = (int)activity.getResources().getDimension(showAddItem ? R.dimen.pt90 : R.dimen.pt118);
        layoutParams.height = (int) activity.getResources().getDimension(showAddItem ? R.dimen.pt90 : R.dimen.pt118);
        itemView.setLayoutParams(layoutParams);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {
        // The add tile occupies position 0 while showAddItem is true and the list is not at the
        // limit. Tapping it calls onMediaClick with viewType 0 and a null media.
        if (position == 0 && mediaList.size() != maxCount && showAddItem) {
            holder.imgMediaPic.setShow(false);
            holder.imgMediaPic.setImageResource(R.mipmap.img_add_image);
            holder.imgMediaPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMediaClick(0, holder.getAdapterPosition(), mediaList, null);
                    }
                }
            });
            holder.imgMediaDel.setVisibility(View.INVISIBLE);
            holder.tvMediaFirstItem.setVisibility(View.GONE);
        }else{
            int realPosition = position;
            if (showAddItem) {
                // With the add tile in front, list indexes are one less than adapter positions;
                // for example, with 5 items, position 3 shows mediaList[2]. At 30 items there is
                // no tile, so the position is used unchanged.
                realPosition = mediaList.size() >= maxCount ? realPosition : realPosition - 1;
                //不显示编辑时不能删除图片
                holder.imgMediaDel.setVisibility(View.GONE);
            }else{
                holder.imgMediaDel.setVisibility(View.VISIBLE);
            }
            // The first-item label is shown only on the cell that holds list index 0.
            if (realPosition == 0) {
                holder.tvMediaFirstItem.setVisibility(View.VISIBLE);
            }else{
                holder.tvMediaFirstItem.setVisibility(View.GONE);
            }
            final LocalMedia media = mediaList.get(realPosition);
            if (media != null) {
                holder.imgMediaDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            listener.onMediaClick(-1, holder.getAdapterPosition(), mediaList, media);

                    }
                });
                // The list index is captured for onMediaSelect, while the delete tap passes the
                // holder's adapter position at the time of the tap.
                final int currentPosition = realPosition;
                holder.imgMediaPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMediaSelect(currentPosition, mediaList, showAddItem, holder);
                        }
                    }
                });
                String path =StringUtils.getMediaPath(media);
                if (!StringUtils.isBlank(path)) {
                    // Remote paths starting with sell or distribution become full OSS URLs with a
                    // resize to 200 px width, but only for items that have a pic_id. Other paths
                    // are loaded as given.
                    if ((path.startsWith("sell") || path.startsWith("distribution")) && !StringUtils.isBlank(media.getPic_id())) {
                        path = ServerConfig.ossMediaBaseUrl+path+"?x-oss-process=image/resize,w_200";
                    }
                    holder.imgMediaPic.setRetryMode(showAddItem).setProgress(media.getProgs());

                    // Only images (type 0) without a pic_id are uploaded here, and only once per
                    // path. Items with a pic_id get setShow(false) instead.
                    if (StringUtils.isBlank(media.getPic_id())) {
                        if (media.getType() == 0 && !uploadedUrls.contains(path)) {
                            uploadedUrls.add(path);
                            String photoSecret = StringUtils.buildImagePath(loginInfo.getUid(), path);
                            ObjectManager.getInstance().uploadMedia(0, photoSecret, path, media, holder);
                        }
                    }else {
                        holder.imgMediaPic.setShow(false);
                    }
                    GlideImageLoader.getInstance().loadWithPlaceholderBoth(activity, holder.imgMediaPic, path, R.mipmap.ic_device_image_default);

                }
            }
        }

    }

    @Override
    public int getItemCount() {
            // Adds one slot for the add tile while below the limit: 5 items give 6, and 30 items
            // give 30.
            int size = getMediaList().size();
            return size < maxCount && showAddItem ? size+1 : size;
    }

    /**
     * Always returns true, which makes the offset in onItemMoved 0.
     */
    public boolean hasHeaderItem() {
        return true;
    }

    public List<LocalMedia> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    /**
     * With withCurrentList true, items from the given list that are not already present (by
     * equals) are appended in order. With false, the given list replaces the current one; a null
     * list is replaced by an empty one on the next getMediaList call.
     */
    public void updateMedia(ArrayList<LocalMedia> list, boolean withCurrentList) {
        if (withCurrentList) {
            if (list != null && !list.isEmpty()) {
                for (LocalMedia media : list) {
                    if (!mediaList.contains(media)) {
                        mediaList.add(media);
                    }
                }
            }
        }else{
            mediaList = list;
        }

    }

    public List<String> getUploadedUrls() {
        return uploadedUrls;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        try {
            int offset = hasHeaderItem() ? 0 : 1;
            // Swaps the two list entries, using adapter positions as list indexes because the
            // offset is 0. The two notify calls together describe a swap: moving from 4 to 2 first
            // notifies 4→2, which shifts items 2 and 3 down by one, then notifies 3→4, which puts
            // the shifted item into slot 4. Errors such as an out-of-range index are logged and
            // the move is dropped.
            Collections.swap(mediaList, fromPosition - offset, toPosition - offset);
            if (fromPosition > toPosition) {
                notifyItemMoved(fromPosition, toPosition);
                notifyItemMoved(toPosition + 1, fromPosition);
            } else {
                notifyItemMoved(toPosition, fromPosition);
                notifyItemMoved(fromPosition + 1, toPosition);
            }
            Log.i(TAG, "onMove: notifyItemMoved, fromPosition= " + fromPosition + ",toPosition= " + toPosition);
        }catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onItemSwiped(int position) {
        // Swipes are only logged; the list is not changed.
        Log.i(TAG, "onSwiped: ");
    }
}
