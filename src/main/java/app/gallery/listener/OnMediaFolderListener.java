package app.gallery.listener;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 相册文件夹面板的回调：选中文件夹、切换到某文件夹的媒体、关闭面板
 */
public interface OnMediaFolderListener {
    void onFolderSelected(String title);

    void onFolderMediaChanged(String title, ArrayList<LocalMedia> images);

    void onDataCleared();
}
