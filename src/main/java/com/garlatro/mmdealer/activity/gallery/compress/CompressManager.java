/*
 * Compresses a list of media one item at a time. compress starts at index 0, and compressNext
 * either skips an item or hands it to ImageCompressor, then moves on to the next index from the
 * success callback. Each result is written back into its LocalMedia. The listener hears success
 * once the end of the list is reached, or failure at the first error.
 */
package com.garlatro.mmdealer.activity.gallery.compress;

import android.content.Context;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.List;

/**
 * 依次压缩选中的图片（视频跳过），压缩路径写回 LocalMedia
 */
public class CompressManager {
    private final ImageCompressor compressor;
    private final List<LocalMedia> sources;
    private final CompressCallbacks.CompressListener listener;

    private CompressManager(Context context, CompressConfig config, List<LocalMedia> sources,
                            CompressCallbacks.CompressListener listener) {
        this.compressor = new ImageCompressor(context, config);
        this.sources = sources;
        this.listener = listener;
    }

    public static CompressManager create(Context context, CompressConfig config, List<LocalMedia> sources,
                                         CompressCallbacks.CompressListener listener) {
        return new CompressManager(context, config, sources, listener);
    }

    /**
     * A null or empty list is reported as a failure, not as a success.
     */
    public void compress() {
        if (sources == null || sources.isEmpty()) {
            listener.onCompressFailed(sources, "没有需要压缩的图片");
            return;
        }
        compressNext(0);
    }

    /**
     * The first step runs on the caller's thread, and each later step runs from ImageCompressor's
     * callback on the main thread, so items are processed in sequence, never in parallel.
     */
    private void compressNext(final int index) {
        if (index >= sources.size()) {
            listener.onCompressSuccess(sources);
            return;
        }
        final LocalMedia media = sources.get(index);
        // Skips anything not of type 0 and any item already marked compressed, so calling compress
        // again does not redo images that are finished.
        if (media.getType() != 0 || media.isCompressed()) {
            compressNext(index + 1);
            return;
        }
        compressor.compress(media.getPath(), new ImageCompressor.CompressListener() {
            @Override
            public void onSuccess(String compressPath) {
                media.setCompressPath(compressPath);
                media.setCompressed(true);
                compressNext(index + 1);
            }

            @Override
            public void onFailure(String originalPath, String error) {
                // Ends the batch here: later items are left untouched, and items already done keep
                // their compressed path.
                listener.onCompressFailed(sources, error);
            }
        });
    }
}
