// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (not the vendor's code), written from the app's
// calls. There is no IM server: connect accepts any non-empty token and reports success, a message is
// sent only while connected (and goes nowhere), and a private chat opens the app's conversation screen
// through the rong://<package>/conversation/private URI.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appKey;
    private String currentUserId;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    // 免打扰：开始时间与分钟数，null 表示未设置
    private String quietStartTime;
    private int quietSpanMinutes;

    private RongIM() {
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
     * Reports on the main thread: onTokenIncorrect for an empty token, else onSuccess. With no IM
     * server to name the user, the token itself stands as the current user id.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    instance.currentUserId = null;
                    if (callback != null) callback.onTokenIncorrect();
                } else {
                    instance.currentUserId = token;
                    if (callback != null) callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public String getCurrentUserId() {
        return currentUserId;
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
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAttached(message);
                if (currentUserId != null) {
                    message.setSentStatus(Message.SentStatus.SENT);
                    if (callback != null) callback.onSuccess(message);
                } else {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
                }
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
