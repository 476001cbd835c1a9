/*
 * Lays out a grid of the user's picked videos, optionally led by an add tile, and starts uploading
 * a video the first time its tile is bound without a server id. Taps go to an
 * OnMediaClickListener: a numeric code for the add tile, pick buttons and delete button, and
 * onMediaSelect for opening a tile. The add tile and the size limit depend on addEnabled, which is
 * off when hosted by MediaManagerActivity; there tiles are larger and show a delete button. Items
 * arrive through updateMediaList, and paths already sent for upload are tracked in a list from
 * SelectionManager.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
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

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemActionListener {
	private static final int VIEW_TYPE_MEDIA = 378, VIEW_TYPE_FOOTER = 379;
	/**
	 * Public static and mutable, so a change affects every instance and also PictureAdapter, which
	 * reads it as its video limit.
	 */
	public static int maxCount = 4;
	private static final String logTag = "GridVideoAdapter";

	/**
	 * Paths already sent for upload; taken from SelectionManager in the constructor and checked
	 * before each upload so rebinding a tile does not start it again.
	 */
	private List<String> pendingPaths;
	private Activity activity;
	private ArrayList<LocalMedia> mediaList;
	private OnMediaClickListener listener;
	private LayoutInflater inflater;
	private LoginInfo loginInfo;
	private boolean editMode;
	private boolean addEnabled = true;

	public MediaGridAdapter(Activity activity, OnMediaClickListener listener) {
		inflater = LayoutInflater.from(activity);
		mediaList = new ArrayList<>();
		this.activity = activity;
		this.listener = listener;
		// In the manager screen no add tile is shown, tiles use the larger size and the delete
		// button is visible.
		if (activity instanceof MediaManagerActivity) addEnabled = false;
		pendingPaths = SelectionManager.getInstance().getVideoPaths();
		loginInfo = MainApp.getInstance().getLoginInfo();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The footer type uses the layout with separate image and video pick buttons; every other
		// type gets a media tile sized 90 or 118 pt by addEnabled.
		if (viewType == VIEW_TYPE_FOOTER) {
			View itemView = inflater.inflate(R.layout.item_img_video_layout, parent, false);
			return new SelectViewHolder(itemView);
		} else {
			View itemView = inflater.inflate(R.layout.item_grid_image_layout, parent, false);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			layoutParams.width = (int) activity.getResources().getDimension(addEnabled ? R.dimen.pt90 : R.dimen.pt118);
			layoutParams.height = (int) activity.getResources().getDimension(addEnabled ? R.dimen.pt90 : R.dimen.pt118);
			itemView.setLayoutParams(layoutParams);
			return new MediaViewHolder(itemView);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MediaViewHolder) {
			bindMedia((MediaViewHolder) holder, position);
		} else if (holder instanceof SelectViewHolder) {
			bindButtons((SelectViewHolder) holder);
		}
	}

	private void bindButtons(final SelectViewHolder holder) {
		holder.imgSelectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 0 is sent for the image button and 1 for the video button; the media
				// argument is null since no item is involved.
				listener.onMediaClick(0, holder.getAdapterPosition(), mediaList, null);
			}
		});
		holder.imgSelectVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMediaClick(1, holder.getAdapterPosition(), mediaList, null);
			}
		});
	}

	public void bindMedia(final MediaViewHolder holder, int position) {

		// The add tile occupies position 0 only while adding is enabled and the list is not at the
		// limit.
		if (position == 0 && (mediaList.size() != maxCount) && addEnabled) {
			holder.tvMediaFirstItem.setVisibility(View.GONE);
			holder.imgMediaPic.setImageResource(R.mipmap.img_add_video);
			holder.imgVideoPlay.setVisibility(View.GONE);
			holder.imgMediaPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onMediaClick(1, holder.getAdapterPosition(), mediaList, null);
				}
			});
			holder.imgMediaPic.setShow(false);
			holder.imgMediaDel.setVisibility(View.INVISIBLE);
		} else {
			if (addEnabled) {
				// Shifts past the add tile: with maxCount 4 and two items, getItemCount is 3 and
				// position 1 maps to index 0; at the limit there is no add tile and no shift.
				position -= mediaList.size() >= maxCount ? 0 : 1;
				holder.imgMediaDel.setVisibility(View.GONE);
			} else {
				holder.imgMediaDel.setVisibility(View.VISIBLE);
			}
			final LocalMedia media = mediaList.get(position);
			// Captured so the open-tap callback reports the list index rather than the adapter
			// position.
			final int itemPosition = position;
			holder.imgMediaDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(logTag, "onClick: " + media.getProgs() + "----" + holder.imgMediaPic.getProgress() + "----" + media.getPic_id());
					listener.onMediaClick(-1, holder.getAdapterPosition(), mediaList, media);
				}
			});
			holder.imgMediaPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onMediaSelect(itemPosition, mediaList, addEnabled, holder);
				}
			});

			final String path = media.getPath();

			if (!StringUtils.isBlank(path)) {

				// Progress is read from the media item so a recycled tile shows the upload state
				// of the item it now displays.
				holder.imgMediaPic.setRetryMode(addEnabled).setProgress(media.getProgs());
				holder.imgVideoPlay.setVisibility(View.VISIBLE);

				if (StringUtils.isBlank(media.getPic_id())) {
					// The path is recorded before the upload starts, so later binds of the same
					// item skip the upload.
					if (!pendingPaths.contains(path)) {
						pendingPaths.add(path);

						String[] uploadVideoPath = StringUtils.buildVideoPaths(loginInfo.getUid(), path);
						// When two upload paths cannot be built the method returns here and the
						// thumbnail load below is skipped.
						if (uploadVideoPath == null || uploadVideoPath.length < 2) return;

						ObjectManager objectManager = ObjectManager.getInstance();
						// Element 1 is the video upload target and element 0 the first-frame
						// target; the holder is passed with the video upload.
						objectManager.uploadMedia(1, uploadVideoPath[1], path, media, holder);
						objectManager.uploadFirstFrame(uploadVideoPath[0], path);
					}

					//! 主动加载缩略图
					Glide.with(activity).load(path)
							.placeholder(R.mipmap.ic_device_image_default)
							.error(R.mipmap.ic_device_image_default)
							.into(holder.imgMediaPic);
				} else {

					// The server id is set in this branch, so the test reduces to the prefix:
					// paths starting with "sell" or "distribution" get
					// ServerConfig.ossMediaBaseUrl prepended and others are used as they are;
					// "sell/a.mp4" becomes the base URL followed by "sell/a.mp4".
					String imagePath = !path.startsWith("sell") && !path.startsWith("distribution") || StringUtils.isBlank(media.getPic_id()) ? path : ServerConfig.ossMediaBaseUrl + path;
					holder.imgMediaPic.setShow(false);
					// Every ".mp4" in the path becomes ".png" to form the thumbnail path.
					String thumbPath = imagePath.replace(".mp4", ".png");
					GlideImageLoader.getInstance().loadFixed(activity, holder.imgMediaPic, thumbPath, R.mipmap.ic_device_image_default);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the add tile while under the limit with adding enabled: 3 items with
		// maxCount 4 give 4 slots, 4 items also give 4.
		return mediaList.size() < maxCount && addEnabled ? mediaList.size() + 1 : mediaList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Outside edit mode every position uses the footer type and is bound by bindButtons; in
		// edit mode every position is a media tile.
		return !editMode ? VIEW_TYPE_FOOTER : VIEW_TYPE_MEDIA;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Changing the type of all positions needs a full refresh; setEditModeQuiet skips it for
		// callers that refresh on their own.
		notifyDataSetChanged();
	}

	public void setEditModeQuiet(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public void onItemMoved(int fromPosition, int toPosition) {
		try {
			// hasHeaderOffset returns true, so the offset is 0 and adapter positions are used as
			// list indexes unchanged. A swap outside the list throws and is logged rather than
			// ending the drag with a crash.
			int offset = hasHeaderOffset() ? 0 : 1;
			Collections.swap(mediaList, fromPosition - offset, toPosition - offset);
			notifyItemMoved(fromPosition, toPosition);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onItemSwiped(int position) {

	}

	public boolean hasHeaderOffset() {
		return true;
	}

	public List<LocalMedia> getMediaList() {
		return mediaList;
	}

	/**
	 * Appending skips items already present by equals and ignores null or empty input; otherwise
	 * the adapter takes the given list itself. Neither branch notifies the adapter, so the caller
	 * must refresh the grid.
	 */
	public void updateMediaList(ArrayList<LocalMedia> mediaList, boolean append) {
		if (append) {
			if (mediaList != null && !mediaList.isEmpty()) {
				for (LocalMedia media : mediaList) {
					if (!this.mediaList.contains(media)) this.mediaList.add(media);
				}
			}
		} else {
			this.mediaList = mediaList;
		}
	}
}
