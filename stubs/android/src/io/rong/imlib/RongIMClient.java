// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (not the vendor's code): keeps the
// registered message types and the callback and error types the app uses. There is no IM server
// (messages are kept by io.rong.imkit.RongIM).
package io.rong.imlib;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * Disconnects the current user (see RongIM.logout).
     */
    public void logout() {
        io.rong.imkit.RongIM.getInstance().logout();
    }

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    public enum ErrorCode {
        /** 未连接时发送 */
        NOT_CONNECTED,
        /** 媒体文件上传失败 */
        UPLOAD_FAILED
    }

    /**
     * Registers a custom message class under its @MessageTag value.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        synchronized (messageTypes) {
            messageTypes.put(tag.value(), type);
        }
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still to come in this batch
         */
        boolean onReceived(Message message, int left);
    }
}
