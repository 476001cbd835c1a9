/*
 * Logs a registered user in, connects the IM client, and delivers two private messages from
 * conversation 20031 before the main screen exists. The main screen's message tab must then show
 * the later text, 明天去看车, and not the earlier 挖机还在吗, so the row shows only the conversation's
 * latest message.
 */
package com.garlatro.mmdealer.activity.im;

import android.os.Looper;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.manager.ImChatManager;
import app.util.LoginUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list on the message tab: a conversation whose messages were delivered shows its latest text.
 */
@RunWith(RobolectricTestRunner.class)
// The notice rows above the list fill Robolectric's default 470dp-high screen.
@Config(qualifiers = "h800dp")
public class ChatListTest {

    @Test
    public void conversationShowsItsLatestMessage() throws Exception {
        Backend.start();
        LoginInfo info = Backend.register("13200000005", "pass5").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        ImChatManager.getInstance().withContext(RuntimeEnvironment.getApplication());
        ImChatManager.getInstance().connect("im-token-5");
        RongIM.getInstance().deliver(Message.obtain("20031", Conversation.ConversationType.PRIVATE, TextMessage.obtain("挖机还在吗")));
        Message latest = Message.obtain("20031", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天去看车"));
        // Setting the second message's sent time one second ahead makes it the latest even if both
        // deliveries get the same clock reading.
        latest.setSentTime(System.currentTimeMillis() + 1000);
        RongIM.getInstance().deliver(latest);
        // Runs the delivery work queued on the main looper before the main screen reads the
        // conversations.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_message).performClick();
        View root = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(root, "明天去看车"));
        // Checked once after the wait, since by then the row already shows its latest text.
        assertFalse(Backend.hasText(root, "挖机还在吗"));
    }
}
