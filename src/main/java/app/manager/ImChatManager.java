package app.manager;

import android.content.Context;
import android.util.Log;

import com.garlatro.mmdealer.activity.im.view.mseeages.SellInfoMessage;

import app.callback.ConnectListener;
import app.callback.MessageListener;
import app.util.SPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Map;

/**
 * 融云IM管理：连接、连接回调、收到消息的监听、私聊入口、免打扰、未读
 */
public class ImChatManager {
    private static final String TAG = "ImChatManager";
    /**
     * 连接成功的 token 存在这里，下次启动时 StartActivity 直接用它连接
     */
    private static final String KEY_IM_TOKEN = "im_token";

    private static volatile ImChatManager instance;

    private Context context;
    private boolean connected;
    private ConnectListener connectListener;
    private MessageListener messageListener;

    private ImChatManager() {
        // 收到的消息交给当前聊天界面，会话ID即对方ID
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                MessageListener listener = messageListener;
                if (listener != null) listener.onMessage(message, message.getTargetId());
                return false;
            }
        });
    }

    public static ImChatManager getInstance() {
        if (instance == null) {
            synchronized (ImChatManager.class) {
                if (instance == null) {
                    instance = new ImChatManager();
                }
            }
        }
        return instance;
    }

    public ImChatManager withContext(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * 连接IM。成功后保存 token，并回调一次连接监听；token 无效时删除保存的 token，下次重新获取
     */
    public void connect(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connect onSuccess: " + userId);
                connected = true;
                SPUtils.getInstance().putString(KEY_IM_TOKEN, token);
                ConnectListener listener = connectListener;
                connectListener = null;
                if (listener != null) listener.onConnected();
            }

            @Override
            public void onTokenIncorrect() {
                Log.i(TAG, "connect onTokenIncorrect");
                connected = false;
                SPUtils.getInstance().remove(KEY_IM_TOKEN);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 未连接时设置，连接成功后回调一次
     */
    public void setConnectionListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    /**
     * 界面退出时清除它设置的连接监听，别处设置的保留
     */
    public void removeConnectionListener(ConnectListener listener) {
        if (connectListener == listener) connectListener = null;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * 界面退出时清除连接与消息监听
     */
    public void clearListeners() {
        connectListener = null;
        messageListener = null;
    }

    /**
     * 所有会话标为已读
     */
    public void clearAllUnread() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (conversation.getUnreadMessageCount() > 0) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 开关是“接收IM消息提醒”：true 取消免打扰，false 全天免打扰
     */
    public void setQuietHours(boolean notify) {
        if (notify) {
            RongIM.getInstance().removeNotificationQuietHours();
        } else {
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439);
        }
    }

    /**
     * 打开与 targetId 的私聊，title 为会话标题
     */
    public void startPrivateChat2(Context context, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    /**
     * 向 targetId 发送车源/求购信息消息，并打开私聊
     */
    public void sendSellInfo(Context context, String title, String targetId, Map<String, String> info) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, SellInfoMessage.obtain(info));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                Log.i(TAG, "sendSellInfo onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.i(TAG, "sendSellInfo onError: " + errorCode);
            }
        });
        startPrivateChat2(context, targetId, title);
    }
}
