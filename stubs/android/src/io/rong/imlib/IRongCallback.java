// Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (not the vendor's code): the send callbacks
// the app uses, and the uploader through which the app reports its own upload of a media message.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallbackWithUploader {
        /**
         * The message is stored; the app uploads the file itself and reports through the uploader.
         */
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /**
     * Reports the app's upload of one media message: progress (0-100), the uploaded file's URL, or
     * a failure.
     */
    abstract class MediaMessageUploader {
        public abstract void update(int progress);

        public abstract void success(Uri uri);

        public abstract void error();
    }
}
