// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (not the vendor's code): keeps the
// registered message types and the callback and error types the app uses. There is no IM server.
package io.rong.imlib;

import java.util.HashMap;
import java.util.Map;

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
        NOT_CONNECTED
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
}
