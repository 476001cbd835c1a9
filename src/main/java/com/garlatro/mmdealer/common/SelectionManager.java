/*
 * Keeps one shared set of lists for publishing a vehicle: media waiting to upload, image and video
 * paths whose upload has started, and ids of server images to delete. All four lists are returned
 * live, not copied, so callers edit them directly, and clearAll empties every one at once.
 * getErrorList returns the same list as getSelectedMedia, and getUploadQueue the same list as
 * getImagePaths.
 */
package com.garlatro.mmdealer.common;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布卖车时选中的图片、视频：待上传（上传失败重试）的媒体、已开始上传的路径、删除的服务器图片
 */
public class SelectionManager {
    private static SelectionManager instance;

    /** 待上传的媒体，上传成功后移除，失败后加回 */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    /** 已开始上传的图片路径 */
    private final List<String> imagePaths = new ArrayList<>();
    /** 已开始上传的视频路径 */
    private final List<String> videoPaths = new ArrayList<>();
    /** 删除的服务器图片 id */
    private final ArrayList<String> deleteList = new ArrayList<>();

    private SelectionManager() {
    }

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public List<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    public void addMedia(LocalMedia media) {
        // Uses contains, so media equal to one already queued is not added twice.
        if (!selectedMedia.contains(media)) {
            selectedMedia.add(media);
        }
    }

    public void removeMedia(LocalMedia media) {
        selectedMedia.remove(media);
    }

    /**
     * 上传失败的媒体
     */
    public List<LocalMedia> getErrorList() {
        // Returns the same list as getSelectedMedia rather than a separate collection of failures.
        return selectedMedia;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public List<String> getUploadQueue() {
        // Same list as getImagePaths, so changes through either accessor are seen by both.
        return imagePaths;
    }

    public List<String> getVideoPaths() {
        return videoPaths;
    }

    /**
     * @param type 0 图片，1 视频
     */
    public void removePathOfType(int type, String path) {
        (type == 0 ? imagePaths : videoPaths).remove(path);
    }

    public void addOtherPath(String picId) {
        // Appends without a duplicate check, so the same id can be listed more than once.
        deleteList.add(picId);
    }

    public ArrayList<String> getDeleteList() {
        return deleteList;
    }

    /**
     * The instance outlives any one screen, so anything not cleared here carries over to the next
     * use.
     */
    public void clearAll() {
        selectedMedia.clear();
        imagePaths.clear();
        videoPaths.clear();
        deleteList.clear();
    }
}
