package app.gallery.media;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;

import app.util.Logger;

/**
 * 在后台线程从系统媒体库读取图片（selectType 0）或视频（1），按所在目录分组，
 * 在主线程回调；第 0 个文件夹是全部媒体。
 */
public class FolderLoader {

    public interface FolderLoadCallback {
        void onFoldersLoaded(ArrayList<LocalMediaFolder> folders);
    }

    private final Context context;
    private final int selectType;

    public FolderLoader(Context context, int selectType) {
        this.context = context.getApplicationContext();
        this.selectType = selectType;
    }

    public void loadFolders(final FolderLoadCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMediaFolder> folders = queryFolders();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFoldersLoaded(folders);
                    }
                });
            }
        }).start();
    }

    private ArrayList<LocalMediaFolder> queryFolders() {
        ArrayList<LocalMediaFolder> folders = new ArrayList<>();
        ArrayList<LocalMedia> all = new ArrayList<>();
        boolean video = selectType == 1;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                long duration = video ? cursor.getLong(2) : 0;
                LocalMedia media = new LocalMedia(path, cursor.getLong(1), duration, selectType);
                all.add(media);
                LocalMediaFolder folder = folderOf(path, folders);
                folder.getImages().add(media);
                folder.setImageNum(folder.getImages().size());
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!all.isEmpty()) {
            LocalMediaFolder allFolder = new LocalMediaFolder();
            allFolder.setName(context.getString(video ? R.string.lately_video : R.string.lately_image));
            allFolder.setPath("");
            allFolder.setFirstImagePath(all.get(0).getPath());
            allFolder.setType(selectType);
            allFolder.setImages(all);
            allFolder.setImageNum(all.size());
            folders.add(0, allFolder);
        }
        return folders;
    }

    private LocalMediaFolder folderOf(String path, ArrayList<LocalMediaFolder> folders) {
        File dir = new File(path).getParentFile();
        for (LocalMediaFolder folder : folders) {
            if (folder.getPath().equals(dir.getAbsolutePath())) {
                return folder;
            }
        }
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(dir.getName());
        folder.setPath(dir.getAbsolutePath());
        folder.setFirstImagePath(path);
        folder.setType(selectType);
        folder.setImages(new ArrayList<LocalMedia>());
        folders.add(folder);
        return folder;
    }
}
