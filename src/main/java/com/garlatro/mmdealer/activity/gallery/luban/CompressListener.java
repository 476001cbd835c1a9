/*
 * Callback set for LubanCompressor.launch: onCompressStart fires first, then either success with
 * the file or an error.
 */
package com.garlatro.mmdealer.activity.gallery.luban;

import java.io.File;

/**
 * LubanCompressor 的回调
 */
public interface CompressListener {
    void onCompressStart();

    void onCompressSuccess(File file);

    void onCompressError(Throwable e);
}
