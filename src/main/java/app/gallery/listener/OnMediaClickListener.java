package app.gallery.listener;

import com.garlatro.mmdealer.activity.gallery.adapter.MediaViewHolder;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 媒体网格的点击回调：onMediaClick 的 type 为 0（添加）、1（拍摄）或 -1（删除 media）；
 * onMediaSelect 为点击某一项
 */
public interface OnMediaClickListener {
    void onMediaClick(int type, int position, ArrayList<LocalMedia> mediaList, LocalMedia media);

    void onMediaSelect(int position, ArrayList<LocalMedia> mediaList, boolean showAddItem, MediaViewHolder holder);
}
