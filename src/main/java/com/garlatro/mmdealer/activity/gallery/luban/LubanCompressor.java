/*
 * Builder-style wrapper around ImageCompressor that uses the default settings. It turns
 * ImageCompressor's string path and message callbacks into a File or an IOException for the
 * listener.
 */
package com.garlatro.mmdealer.activity.gallery.luban;

import android.content.Context;

import com.garlatro.mmdealer.activity.gallery.compress.ImageCompressor;

import java.io.File;
import java.io.IOException;

/**
 * 单张图片压缩的链式入口：with(context).load(path).setCompressListener(listener).launch()
 */
public class LubanCompressor {
    private final Context context;
    private String path;
    /**
     * Must be set before launch, because launch calls it directly.
     */
    private CompressListener listener;

    private LubanCompressor(Context context) {
        this.context = context;
    }

    public static LubanCompressor with(Context context) {
        return new LubanCompressor(context);
    }

    public LubanCompressor load(String path) {
        this.path = path;
        return this;
    }

    public LubanCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // onCompressStart runs on the calling thread before any work begins; success or error
        // arrives later on the main thread.
        listener.onCompressStart();
        // A null config makes ImageCompressor use the CompressConfig defaults, and each launch
        // creates a fresh compressor and thread.
        new ImageCompressor(context, null).compress(path, new ImageCompressor.CompressListener() {
            @Override
            public void onSuccess(String compressPath) {
                listener.onCompressSuccess(new File(compressPath));
            }

            @Override
            public void onFailure(String originalPath, String error) {
                listener.onCompressError(new IOException(error));
            }
        });
    }
}
