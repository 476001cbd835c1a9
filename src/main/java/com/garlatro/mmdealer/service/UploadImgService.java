/*
 * Starts a background service that receives a sell id plus lists of image and video media, and
 * holds helpers that turn those media into paths. The static start method packs all three values
 * into an explicit intent and hands it to the system, which later delivers it to onHandleIntent on
 * a worker thread. The private helpers walk a media list, skip unusable entries, and derive
 * server-side paths from the sell id and each local path.
 */
package com.garlatro.mmdealer.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.net.sample.MediaPathSink;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UploadImgService extends IntentService {

    private static final String TAG = "UploadImgService";
    private static final String ACTION = "com.garlatro.mmdealer.service.UploadImgService";

    /**
     * Extra keys written by start; any code reading the intent must use the same keys.
     */
    private static final String KEY_IMAGES = "IMAGES";
    private static final String KEY_VIDEOS = "VIDEOS";
    private static final String KEY_SELL_ID = "sellid";

    public UploadImgService() {
        super("UploadImgService");
    }

    /**
     * The lists are cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here before the service is started.
     */
    public static void start(Activity context, String sellId, List<LocalMedia> images, List<LocalMedia> videos) {
        Log.i(TAG, "start: ");
        Intent intent = new Intent(context, UploadImgService.class);
        intent.setAction(ACTION);
        // Setting the package keeps the intent inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_IMAGES, (Serializable) images);
        intent.putExtra(KEY_VIDEOS, (Serializable) videos);
        intent.putExtra(KEY_SELL_ID, sellId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored before the switch.
        if (StringUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case ACTION:
                break;
            default:
                break;
        }
    }

    /**
     * Null lists, null entries and empty paths are skipped, and only media of type 1 are
     * considered.
     */
    private void appendMediaPaths(List<LocalMedia> medias,
                                  String sellId,
                                  MediaPathSink sink) {
        if (medias == null) {
            return;
        }
        for (LocalMedia media : medias) {
            if (media == null) {
                continue;
            }
            String path = media.getPath();
            if (StringUtils.isEmpty(path)) {
                continue;
            }
            if (media.getType() == 1) {
                String[] outputMediaFileUrl = StringUtils.buildVideoPaths(sellId,path);
                // buildVideoPaths must return at least two entries; with {"a", "b"} only "a"
                // reaches the sink, paired with the local path.
                if (outputMediaFileUrl == null || outputMediaFileUrl.length < 2) {
                    continue;
                }
                sink.add(outputMediaFileUrl[0],path);
            }
        }
    }

    private void verifyCompressPaths(List<LocalMedia> medias,
                                     String sellId,
                                     MediaPathSink sink) {
        if (medias == null) {
            return;
        }
        for (LocalMedia media : medias) {
            String path;
            // Compressed media use their compressed file, and all others use the original path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            if (StringUtils.isEmpty(path)) {
                continue;
            }
            // An empty server path from buildImagePath causes the entry to be skipped.
            String serverPath = StringUtils.buildImagePath(sellId, path);
            if (StringUtils.isEmpty(serverPath)) {
                continue;
            }
        }
    }

}
