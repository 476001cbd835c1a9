/*
 * Declares the listener that a batch compression reports to: success with the whole list, or
 * failure with the list and a message.
 */
package com.garlatro.mmdealer.activity.gallery.compress;

import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.List;

/**
 * 批量压缩的回调
 */
public interface CompressCallbacks {

    interface CompressListener {
        void onCompressSuccess(List<LocalMedia> sources);

        void onCompressFailed(List<LocalMedia> sources, String message);
    }
}
