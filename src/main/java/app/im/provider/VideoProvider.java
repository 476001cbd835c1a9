/*
 * Renders chat messages of the VideoMessage type as a bubble that shows the file size, a duration
 * label, a thumbnail and an upload progress bar. newView inflates the layout and stores a
 * VideoHolder in its tag, and bindView reads that tag back. The thumbnail comes from the server
 * when the message has a media URL, and from the local file otherwise. The upload progress bar
 * shows only while the message is still sending.
 */
package app.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.view.mseeages.VideoMessage;
import com.garlatro.mmdealer.common.ServerConfig;

import app.util.GlideImageLoader;
import app.util.StringUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Registers this provider for VideoMessage content. The chat kit's own progress display is off,
 * and the read state is shown.
 */
@ProviderTag(messageContent = VideoMessage.class, showProgress = false, showReadState = true)
public class VideoProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = "VideoProvider";

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildVideoSummary((VideoMessage) data);
    }

    /**
     * Ignores its argument and always returns the same fixed text.
     */
    public Spannable buildVideoSummary(VideoMessage videoMessage) {
        return new SpannableString("视频");
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindVideoView(v, position, (VideoMessage) content, message);
    }

    public void bindVideoView(View v, int position, VideoMessage content, UIMessage message) {
        VideoHolder holder = (VideoHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            // Outgoing messages use the right-side bubble and incoming ones the left. Both
            // branches set it, because views are recycled.
            holder.root.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            holder.root.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        long size = content.getSize();

        // FileTypeUtils turns the byte count into a readable size label.
        holder.sizeText.setText(FileTypeUtils.formatFileSize(size));
        Log.i(TAG, "getFileUrl: " + content.getFileUrl());
        Uri localPath = null;


        Uri mediaUrl = content.getMediaUrl();

        // A message without a media URL has not been uploaded yet, so its thumbnail is loaded from
        // the local path. If the local path is also null, no image is set, and a recycled view
        // keeps its old thumbnail.
        if (mediaUrl == null) {
            localPath = content.getLocalPath();
            Log.i(TAG, "getLocalPath: " + localPath);
            if (localPath != null) {
                // The default image serves as both placeholder and error image. thumbnail(0.5f)
                // shows a half-resolution version first, and centerCrop fills the image view.
                Glide.with(v.getContext())
                        .load(localPath)
                        .placeholder(R.mipmap.ic_device_image_default)
                        .error(R.mipmap.ic_device_image_default)
                        .thumbnail(0.5f)
                        .centerCrop().into(holder.thumbnail);
            }
        } else {
            Log.i(TAG, "bindView: getMediaUrl =" + mediaUrl);
            // getPath keeps only the path of the media URL, so its scheme, host and query are
            // dropped. A blank path loads nothing.
            String url = mediaUrl.getPath();
            if (!StringUtils.isBlank(url)) {
                // The server keeps a still image beside each video under the same path. For
                // example, "/v/a.mp4" becomes "/v/a.png", and ossMediaBaseUrl is prefixed to it.
                // Every ".mp4" in the path is replaced, not only the last one.
                String replace = url.replace(".mp4", ".png");
                Log.i(TAG, "bindView: " + replace);
                GlideImageLoader.getInstance().loadWithPlaceholderBoth(v.getContext(), holder.thumbnail, ServerConfig.ossMediaBaseUrl + replace, R.mipmap.ic_device_image_default);
            }
        }


        // The message's extra field is shown as the duration, followed by the seconds suffix. A
        // null extra shows as "null" followed by the suffix.
        holder.timeText.setText(content.getExtra() + "秒");
        if (message.getSentStatus().equals(Message.SentStatus.SENDING) //消息状态，消息正在发送中
                && message.getProgress() < 100) {
            //进度小于100显示进度条，大于100隐藏
            holder.uploadProgress.setVisibility(View.VISIBLE);
            // Progress is shown only while the status is SENDING and below 100. For example, 40
            // shows the bar at 40, while 100 or any other status hides it.
            holder.uploadProgress.setProgress(message.getProgress());
        } else {
            // INVISIBLE keeps the bar's space in the layout, so the bubble does not resize when an
            // upload finishes.
            holder.uploadProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_im_video, null);
        v.setTag(new VideoHolder(v));
        return v;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleVideoClick(view, position, (VideoMessage) content, message);
    }

    public void handleVideoClick(View view, int position, VideoMessage data, UIMessage message) {

    }

    /**
     * Holds the view lookups made once in newView.
     */
    private static class VideoHolder {
        RelativeLayout root;
        TextView sizeText;
        TextView timeText;
        ImageView thumbnail;
        ProgressBar uploadProgress;

        private VideoHolder(View itemView) {
            root = itemView.findViewById(R.id.rc_message_root);
            sizeText = itemView.findViewById(R.id.rc_msg_tv_video_size);
            timeText = itemView.findViewById(R.id.rc_msg_tv_video_time);
            uploadProgress = itemView.findViewById(R.id.rc_msg_pb_video_upload_progress);
            thumbnail = itemView.findViewById(R.id.rc_video_img);
        }
    }

}
