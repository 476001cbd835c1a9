// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment (not the vendor's code):
// the messages of the conversation named by its URI (rong://<package>/conversation/<type>?targetId=),
// oldest first, each drawn by its registered message provider or as a line of text, with the input
// bar (RongExtension) below. Showing a conversation marks it read.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Reloads the whole conversation from the in-memory store after each stored change and draws every
 * row anew, whereas IMKit loads older history in pages as the user scrolls up. Only a tap reaches
 * the message provider; nothing calls its long-press handler, so no message menu appears here. A
 * failed message gets a plain line of text under it, where IMKit shows a warning icon that resends
 * the message when tapped.
 */
public class ConversationFragment extends Fragment implements RongIM.MessageObserver {
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private final List<UIMessage> messages = new ArrayList<>();
    // 上传进度按消息保存，重新加载后仍在
    private final Map<Message, UIMessage> uiMessages = new HashMap<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public void setUri(Uri uri) {
        this.uri = uri;
        targetId = uri.getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                View content = ((ViewGroup) view).getChildAt(0);
                if (provider != null) provider.onItemClick(content, position, message.getContent(), message);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getContext(), this, conversationType, targetId);
        root.addView(extension);
        RongIM.getInstance().addMessageObserver(this);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeMessageObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageChanged(Message message, int progress) {
        if (message == null || progress < 0) {
            if (message == null || targetId.equals(message.getTargetId())) load();
            return;
        }
        UIMessage uiMessage = uiMessages.get(message);
        if (uiMessage != null) {
            uiMessage.setProgress(progress);
            adapter.notifyDataSetChanged();
        }
    }

    private void load() {
        RongIM.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.clear();
                for (Message message : list) {
                    UIMessage uiMessage = uiMessages.get(message);
                    if (uiMessage == null) {
                        uiMessage = UIMessage.obtain(message);
                        uiMessages.put(message, uiMessage);
                    }
                    messages.add(uiMessage);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // 显示中的会话没有未读
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(16, 8, 16, 8);
            if (tag != null && tag.centerInHorizontal()) {
                row.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            }
            View content;
            if (provider != null) {
                content = provider.newView(parent.getContext(), row);
                provider.bindView(content, position, message);
            } else {
                TextView text = new TextView(parent.getContext());
                text.setText(MessageSummary.of(message.getContent()));
                content = text;
            }
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (message.getSentStatus() == Message.SentStatus.FAILED && (tag == null || tag.showWarning())) {
                TextView failed = new TextView(parent.getContext());
                failed.setText("发送失败");
                row.addView(failed);
            }
            return row;
        }
    }
}
