// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment (not the vendor's
// code): the stored conversations, the latest first, each with the other user's name (or id), the
// latest message's text and the unread count; a tap opens the private chat.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Reloads the whole list from the in-memory store on resume and after each stored change. A tap
 * always opens a private chat, whatever the conversation's type, where IMKit opens the
 * conversation in its own type. A row shows only the name with the unread count in brackets and
 * the latest message's text, without IMKit's portrait and time.
 */
public class ConversationListFragment extends Fragment implements RongIM.MessageObserver {
    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    /**
     * rong://<package>/conversationlist?private=false: the stand-in lists every conversation on its
     * own, so the grouping flags change nothing.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startPrivateChat(getContext(), conversation.getTargetId(), nameOf(conversation));
            }
        });
        RongIM.getInstance().addMessageObserver(this);
        load();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeMessageObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onMessageChanged(Message message, int progress) {
        if (progress < 0) load();
    }

    private void load() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private static String nameOf(Conversation conversation) {
        UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Conversation conversation = conversations.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView name = new TextView(parent.getContext());
            int unread = conversation.getUnreadMessageCount();
            name.setText(unread > 0 ? nameOf(conversation) + " (" + unread + ")" : nameOf(conversation));
            row.addView(name);
            TextView summary = new TextView(parent.getContext());
            summary.setSingleLine(true);
            summary.setText(MessageSummary.of(conversation.getLatestMessage()));
            row.addView(summary);
            return row;
        }
    }
}
