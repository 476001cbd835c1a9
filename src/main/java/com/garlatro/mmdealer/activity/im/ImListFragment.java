/*
 * Shows the user's conversations. Once the view exists it sets up the list and the adapter and
 * loads conversations from the IM client, and refresh loads them again. A row tap caches that
 * user's info and opens a private chat. Push notifications are cleared whenever the screen
 * resumes.
 */
package com.garlatro.mmdealer.activity.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.util.List;

/**
 * 消息Fragment
 */
public class ImListFragment extends BaseFragment implements ConversationListAdapter.OnConversationClickListener {
    private static final String TAG = "ImListFragment";

    @BindView(R.id.msgRecyclerView)
    RecyclerView recyclerView;

    private ConversationListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_list_child;
    }

    /**
     * The load is asynchronous, and errors are ignored. A null result is skipped, so the adapter
     * keeps its current rows.
     */
    private void loadConversations() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                onConversationsLoaded(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

            public void onConversationsLoaded(List<Conversation> conversations) {
                if (conversations != null) adapter.setConversations(conversations);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_1px));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is assigned before loading because the result callback uses it.
        recyclerView.setAdapter(adapter = new ConversationListAdapter(getContext(), this));
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears all push notifications each time the list becomes visible.
        RongPushClient.clearAllPushNotifications(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refresh() {
        loadConversations();
    }

    @Override
    public void onConversationClick(UserInfo userInfo) {
        Log.i(TAG, "onMessageListClickListener: " + (userInfo == null));
        if (userInfo != null) {
            // The user info is cached before the chat opens so that the chat screen can show the
            // name and avatar. A row without user info opens nothing.
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
            RongIM.getInstance().startPrivateChat(getContext(), userInfo.getUserId(), userInfo.getName());
        }
    }
}
