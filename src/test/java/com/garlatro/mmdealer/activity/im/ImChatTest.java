/*
 * Connects the IM client, asks the manager for a private chat with user 10002 and checks that the
 * recorded intent resolves, through the package manager, to ImChatActivity. With that screen
 * built, an incoming text, 加微信私下交易吧, is delivered from 10002, and reading the conversation's
 * latest messages must return two, the second being a WarnMessage placed after the incoming one.
 */
package com.garlatro.mmdealer.activity.im;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.activity.im.view.mseeages.WarnMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.manager.ImChatManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a private chat opens the chat screen through the IM conversation URI, and an incoming
 * message with a sensitive word gets a property-safety warning inserted after it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @Test
    public void sensitiveIncomingMessageIsFollowedByAWarning() throws Exception {
        Backend.start();
        ImChatManager.getInstance().withContext(RuntimeEnvironment.getApplication());
        ImChatManager.getInstance().connect("im-token-1");
        ImChatManager.getInstance().startPrivateChat2(RuntimeEnvironment.getApplication(), "10002", "卖家");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity matches the intent against the activities the app declares, so the
        // assertion checks which declared screen the intent reaches.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ImChatActivity.class.getName(), screen.activityInfo.name);

        Robolectric.buildActivity(ImChatActivity.class, intent).setup();
        RongIM.getInstance().deliver(Message.obtain("10002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("加微信私下交易吧")));
        shadowOf(Looper.getMainLooper()).idle();

        final List<Message> messages = new ArrayList<>();
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "10002", 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> list) {
                        messages.addAll(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // Idling lets any callback posted to the main looper run before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Two messages: the delivered text and the inserted warning, with the warning at index 1.
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).getContent() instanceof WarnMessage);
    }
}
