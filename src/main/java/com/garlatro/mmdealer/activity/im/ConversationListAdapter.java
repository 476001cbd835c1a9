/*
 * Shows one row per conversation, with a preview of the latest message and the sender's avatar and
 * name. setConversations adopts the first list as it is. Each later list is diffed against the
 * current one by sent time, so only the changed rows are notified. A row tap passes the sender's
 * user info to the listener given at construction. The listener may get null.
 */
package com.garlatro.mmdealer.activity.im;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.view.mseeages.SellInfoMessage;
import com.garlatro.mmdealer.activity.im.view.mseeages.VideoMessage;
import com.garlatro.mmdealer.activity.im.view.mseeages.WarnMessage;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the first setConversations call, and getItemCount reports 0 until then.
     */
    private List<Conversation> conversations;
    private LayoutInflater inflater;
    private Context context;
    private OnConversationClickListener listener;

    public ConversationListAdapter(Context context, OnConversationClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewType is ignored, since every row uses the same item layout.
     */
    public app.adapter.base.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new app.adapter.base.BaseViewHolder(context, inflater.inflate(R.layout.item_message_list_layout, parent, false));
    }

    public void bindItemHolder(app.adapter.base.BaseViewHolder holder, int position) {
        final Conversation entity = conversations.get(position);

        // Text messages show their own content. Each other known type gets a fixed label, for
        // example an ImageMessage shows "[图片]". Any other type falls to the last branch, and so
        // does a null latest message, because instanceof is false for null.
        MessageContent messageContent = entity.getLatestMessage();
        if (messageContent instanceof TextMessage) {
            holder.setText(R.id.tv_item_msg_countent, ((TextMessage) messageContent).getContent());
        } else if (messageContent instanceof ImageMessage) {
            holder.setText(R.id.tv_item_msg_countent, "[图片]");
        } else if (messageContent instanceof VoiceMessage) {
            holder.setText(R.id.tv_item_msg_countent, "[语音]");
        } else if (messageContent instanceof VideoMessage) {
            holder.setText(R.id.tv_item_msg_countent, "[小视频]");
        } else if (messageContent instanceof WarnMessage) {
            holder.setText(R.id.tv_item_msg_countent, "警告");
        } else if (messageContent instanceof SellInfoMessage) {
            holder.setText(R.id.tv_item_msg_countent, "[买卖信息]");
        } else {
            holder.setText(R.id.tv_item_msg_countent, "不支持的消息类型");
        }

        // The name and avatar come from the user info attached to the message content, not from
        // the conversation itself.
        final io.rong.imlib.model.UserInfo userInfo = messageContent == null ? null : messageContent.getUserInfo();
        AsyncImageView ivAvatar = (AsyncImageView) holder.getView(R.id.rc_img_left);
        // With no user info, the avatar and name views are reset to their defaults.
        if (userInfo != null) {
            // Without a portrait URI the default portrait drawable is shown, so a recycled row
            // never keeps another user's image.
            if (userInfo.getPortraitUri() != null)
                ivAvatar.setAvatar(userInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
            else
                ivAvatar.setImageResource(R.drawable.rc_default_portrait);
            holder.setText(R.id.tv_item_msg_name, userInfo.getName());
        } else {
            ivAvatar.setImageResource(R.drawable.rc_default_portrait);
            holder.setText(R.id.tv_item_msg_name, "");
        }
        // The listener is set again on every bind, so a recycled view reports the user info of the
        // position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConversationClick(userInfo);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    public void setConversations(final List<Conversation> conversations) {
        // The first call takes the list directly and announces every row as inserted. For example,
        // five conversations give notifyItemRangeInserted(0, 5).
        if (this.conversations == null) {
            this.conversations = conversations;
            notifyItemRangeInserted(0, conversations.size());
            return;
        }
        // The diff is calculated before the field is replaced. Inside the callback,
        // ConversationListAdapter.this.conversations is the old list and the parameter is the new
        // one.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return ConversationListAdapter.this.conversations.size();
            }

            @Override
            public int getNewListSize() {
                return conversations.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows count as the same item when their sent times are equal. Two conversations
                // whose last messages share a timestamp are matched as one item.
                return ConversationListAdapter.this.conversations.get(oldItemPosition).getSentTime() ==
                       conversations.get(newItemPosition).getSentTime();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                Conversation oldItem = ConversationListAdapter.this.conversations.get(oldItemPosition);
                Conversation newItem = conversations.get(newItemPosition);
                // Content equality uses the same sent-time test. Any pair matched as the same item
                // is therefore also reported unchanged and is not rebound.
                return newItem.getSentTime() == oldItem.getSentTime();
            }
        });
        // The field is swapped before dispatching, so any bind the dispatch triggers reads the new
        // list.
        this.conversations = conversations;
        diffResult.dispatchUpdatesTo(ConversationListAdapter.this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder, which returns
        // BaseViewHolder.
        bindItemHolder((app.adapter.base.BaseViewHolder) holder, position);
    }

    public interface OnConversationClickListener {
        /**
         * userInfo is whatever the tapped row captured, and it is null when that row's latest
         * message had no user info.
         */
        void onConversationClick(UserInfo userInfo);
    }


}
