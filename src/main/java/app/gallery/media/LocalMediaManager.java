package app.gallery.media;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMediaFolder;

import java.util.ArrayList;

/**
 * 相册页面之间共享的媒体数据：文件夹列表、当前浏览的全部媒体和已选媒体
 */
public class LocalMediaManager {

    private static LocalMediaManager instance;

    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    private ArrayList<LocalMedia> allMedia = new ArrayList<>();
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    private LocalMediaManager() {
    }

    public static synchronized LocalMediaManager getInstance() {
        if (instance == null) {
            instance = new LocalMediaManager();
        }
        return instance;
    }

    public ArrayList<LocalMediaFolder> getFolders() {
        return folders;
    }

    public void addFolders(ArrayList<LocalMediaFolder> newFolders) {
        if (newFolders != null) {
            folders.addAll(newFolders);
        }
    }

    public void clearFolders() {
        folders.clear();
    }

    public ArrayList<LocalMedia> getAllMedia() {
        return allMedia;
    }

    public void setAllMedia(ArrayList<LocalMedia> media) {
        allMedia = media == null ? new ArrayList<LocalMedia>() : media;
    }

    public void clearAllMedia() {
        allMedia = new ArrayList<>();
    }

    /**
     * 记录当前已选的媒体
     */
    public void notifyMediaChanged(ArrayList<LocalMedia> selected) {
        selectedMedia = selected == null ? new ArrayList<LocalMedia>() : selected;
    }

    public void clearSelectedMedia() {
        selectedMedia = new ArrayList<>();
    }

    /**
     * 丢弃全部数据，下次 getInstance 得到新的实例
     */
    public void release() {
        synchronized (LocalMediaManager.class) {
            folders = new ArrayList<>();
            allMedia = new ArrayList<>();
            selectedMedia = new ArrayList<>();
            instance = null;
        }
    }
}
