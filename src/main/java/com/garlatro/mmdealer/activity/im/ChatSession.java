/*
 * Holds one chat's state: a weak reference to the context, the target id, the conversation type
 * and a list of messages that starts empty. The constructor calls init once all fields are set,
 * and release clears the list and then drops it.
 */
package com.garlatro.mmdealer.activity.im;

import android.content.Context;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatSession {
    /**
     * Held weakly so that a long-lived session does not keep an activity context from being
     * collected.
     */
    private WeakReference<Context> contextRef;
    private String targetId;
    //会话类型 type
    public ConversationType conversationType;
    private List<Message> messages;

    public ChatSession(Context context, String targetId, ConversationType type) {
        contextRef = new WeakReference<>(context);
        this.targetId = targetId;
        this.conversationType = type;
        messages = new ArrayList<>();
        init();
    }


    public void init() {

    }

    public void onMessageSent(String content) {

    }

    public void onMessageRecalled(String content) {

    }

    public void onMessageRead(String content) {

    }

    public void onMessageDeleted(String content) {
    }

    /**
     * A second call does nothing, because the first one sets messages to null and the check fails
     * after that.
     */
    public void release() {
        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }
}
