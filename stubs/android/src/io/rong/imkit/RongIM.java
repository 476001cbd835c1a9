// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (not the vendor's code), written from the app's
// calls. There is no IM server: connect accepts any non-empty token and reports success, a message is
// sent only while connected, and a private chat opens the app's conversation screen through the
// rong://<package>/conversation/private URI. Conversations and their messages live in memory, one
// store for the process kept per pair of users: a sent message is stored in the sender's conversation
// and, unread, in the receiver's, whom it reaches when that user connects; the chat and the list show
// the conversations of the user now connected. deliver() plays the IM server for a sender outside the
// app.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.MediaMessageContent;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appKey;
    private String currentUserId;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    // 会话消息：key 为 "本方用户/类型/targetId"，按存入先后
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final List<MessageObserver> observers = new ArrayList<>();
    // 免打扰：开始时间与分钟数，null 表示未设置
    private String quietStartTime;
    private int quietSpanMinutes;

    private RongIM() {
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    /**
     * Stand-in only: told on the main thread when a stored message is added or changes (progress is
     * the upload progress, or -1); message is null when only unread counts changed.
     */
    public interface MessageObserver {
        void onMessageChanged(Message message, int progress);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey) {
        instance.context = context.getApplicationContext();
        instance.appKey = appKey;
    }

    /**
     * Maps the provider to the message class named in its @ProviderTag.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (instance.templates) {
            instance.templates.put(tag.messageContent(), provider);
        }
    }

    /**
     * The provider registered for the message class, or null (the chat screens draw with it).
     */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (instance.templates) {
            return instance.templates.get(type);
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Reports on the main thread: onTokenIncorrect for an empty token, else onSuccess. With no IM
     * server to name the user, the token names it: its part before the first ':' (the backend
     * stand-in issues "uid:..."), or the whole token when it has none.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    instance.currentUserId = null;
                    if (callback != null) callback.onTokenIncorrect();
                } else {
                    instance.currentUserId = token.split(":")[0];
                    if (callback != null) callback.onSuccess(instance.currentUserId);
                }
            }
        });
        return instance;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : userInfoCache.get(userId);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserId == null ? null : userInfoCache.get(currentUserId);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    /**
     * Keeps the user's name and portrait for the chat screens.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * Disconnects: no current user until the next connect.
     */
    public void logout() {
        currentUserId = null;
    }

    /**
     * Opens the conversation screen registered for rong://&lt;package&gt;/conversation/private.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Marks the message sent when connected, failed otherwise; the callback runs on the main thread.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        prepareSend(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                store(message.getSenderUserId(), message, false);
                if (callback != null) callback.onAttached(message);
                if (currentUserId != null) {
                    message.setSentStatus(Message.SentStatus.SENT);
                    storeForReceiver(message);
                    if (callback != null) callback.onSuccess(message);
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
                changed(message, -1);
            }
        });
    }

    /** A message on its way out from the user now connected. */
    private void prepareSend(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSenderUserId(currentUserId);
    }

    /**
     * Sends a picture like sendMessage: with no file server the picture stays at its local URI.
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }
        });
    }

    /**
     * Stores the message and hands the app an uploader: the message is sent once the app reports the
     * uploaded file's URL, and fails on an upload error or when not connected.
     */
    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        prepareSend(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                store(message.getSenderUserId(), message, false);
                if (currentUserId == null) {
                    finish(message, Message.SentStatus.FAILED, callback);
                    return;
                }
                callback.onAttached(message, new IRongCallback.MediaMessageUploader() {
                    @Override
                    public void update(final int progress) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(message, progress);
                                changed(message, progress);
                            }
                        });
                    }

                    @Override
                    public void success(final Uri uri) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((MediaMessageContent) message.getContent()).setMediaUrl(uri);
                                finish(message, Message.SentStatus.SENT, callback);
                            }
                        });
                    }

                    @Override
                    public void error() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish(message, Message.SentStatus.FAILED, callback);
                            }
                        });
                    }
                });
            }
        });
    }

    private void finish(Message message, Message.SentStatus status,
                        IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        if (message.getSentStatus() != Message.SentStatus.SENDING) return;
        message.setSentStatus(status);
        if (status == Message.SentStatus.SENT) {
            storeForReceiver(message);
            callback.onSuccess(message);
        } else {
            callback.onError(message, currentUserId == null ? RongIMClient.ErrorCode.NOT_CONNECTED
                    : RongIMClient.ErrorCode.UPLOAD_FAILED);
        }
        changed(message, -1);
    }

    /**
     * Stores a message as received from senderUserId in the conversation (read, and not passed to the
     * receive listener).
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      final RongIMClient.ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                store(currentUserId, message, false);
                changed(message, -1);
                if (callback != null) callback.onSuccess(message);
            }
        });
    }

    /**
     * Stand-in only (the IM server's part): a message from message.getTargetId() arrives. It is
     * stored as unread and passed to the receive listener, on the main thread.
     */
    public void deliver(final Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
        message.setSentStatus(Message.SentStatus.SENT);
        if (message.getSentTime() == 0) message.setSentTime(System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                store(currentUserId, message, true);
                changed(message, -1);
                RongIMClient.OnReceiveMessageListener listener = receiveMessageListener;
                if (listener != null) listener.onReceived(message, 0);
            }
        });
    }

    private static String key(String userId, Conversation.ConversationType type, String targetId) {
        return userId + "/" + type.getName() + "/" + targetId;
    }

    /**
     * The receiver's copy of a sent message: unread in the receiver's conversation with the sender.
     */
    private void storeForReceiver(Message sent) {
        Message message = Message.obtain(sent.getSenderUserId(), sent.getConversationType(), sent.getContent());
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(sent.getSenderUserId());
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(sent.getSentTime());
        store(sent.getTargetId(), message, true);
    }

    private void store(String userId, Message message, boolean unread) {
        String key = key(userId, message.getConversationType(), message.getTargetId());
        synchronized (conversations) {
            List<Message> messages = conversations.get(key);
            if (messages == null) {
                messages = new ArrayList<>();
                conversations.put(key, messages);
            }
            messages.add(message);
            if (unread) {
                Integer count = unreadCounts.get(key);
                unreadCounts.put(key, count == null ? 1 : count + 1);
            }
        }
    }

    private void changed(Message message, int progress) {
        for (MessageObserver observer : new ArrayList<>(observers)) {
            observer.onMessageChanged(message, progress);
        }
    }

    public void addMessageObserver(MessageObserver observer) {
        observers.add(observer);
    }

    public void removeMessageObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * The current user's conversations, the latest first.
     */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (conversations) {
            for (Map.Entry<String, List<Message>> entry : conversations.entrySet()) {
                if (!entry.getKey().startsWith(currentUserId + "/")) continue;
                List<Message> messages = entry.getValue();
                Message latest = messages.get(messages.size() - 1);
                Conversation conversation = new Conversation();
                conversation.setConversationType(latest.getConversationType());
                conversation.setTargetId(latest.getTargetId());
                conversation.setLatestMessage(latest.getContent());
                conversation.setSentTime(latest.getSentTime());
                Integer unread = unreadCounts.get(entry.getKey());
                conversation.setUnreadMessageCount(unread == null ? 0 : unread);
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    /**
     * The last count messages of the current user's conversation, oldest first.
     */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  final RongIMClient.ResultCallback<List<Message>> callback) {
        final List<Message> list = new ArrayList<>();
        synchronized (conversations) {
            List<Message> messages = conversations.get(key(currentUserId, type, targetId));
            if (messages != null) list.addAll(messages.subList(Math.max(0, messages.size() - count), messages.size()));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final RongIMClient.ResultCallback<Boolean> callback) {
        final boolean hadUnread;
        synchronized (conversations) {
            hadUnread = unreadCounts.remove(key(currentUserId, type, targetId)) != null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hadUnread) changed(null, -1);
                if (callback != null) callback.onSuccess(true);
            }
        });
    }

    /**
     * Mutes message notifications for spanMinutes from startTime ("HH:mm:ss") each day.
     */
    public void setNotificationQuietHours(String startTime, int spanMinutes) {
        quietStartTime = startTime;
        quietSpanMinutes = spanMinutes;
    }

    public void removeNotificationQuietHours() {
        quietStartTime = null;
        quietSpanMinutes = 0;
    }
}
