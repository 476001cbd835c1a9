/*
 * Adds a picture button to the IM extension panel that opens the app's GalleryActivity and sends
 * each selected item to the conversation recorded at click time. Images are sent directly as image
 * messages. Videos are handed to ImChatActivity through an EventBus event carrying the path and
 * length. An item counts as a video when its path ends in ".mp4".
 */
package com.garlatro.mmdealer.activity.im.view.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.GalleryActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.im.ImChatActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import app.util.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GalleryPlugin implements IPluginModule {

    private static final String TAG = "VideoPlugin";
    /**
     * Only results carrying this code are handled by onActivityResult.
     */
    private static final int REQUEST_CODE = 120;
    private Conversation.ConversationType conversationType;
    private String targetId;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.im_extra_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Kept for sendImage, which runs later from onActivityResult.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.getActivity(), GalleryActivity.class);
        intent.putExtra("SELECT_TYPE", 0);
        intent.putExtra("is_img_video_mixture", true);
        intent.putExtra("select_mode", 2);
        extension.startActivityForPluginResult(intent, REQUEST_CODE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + resultCode + "----" + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // The selection is read from the "select_result" extra. A null or empty list sends
            // nothing.
            List<LocalMedia> selectList = data.getParcelableArrayListExtra("select_result");
            if (selectList == null || selectList.isEmpty())
                return;
            for (LocalMedia media : selectList) {
                String path = StringUtils.getMediaPath(media);
                // Items with a blank path are skipped without stopping the rest of the loop.
                if (StringUtils.isBlank(path))
                    continue;
                Log.i(TAG, "onActivityResult: " + path);
                //如果是video
                if (path.endsWith(".mp4")) {
                    sendVideo(path, media.getDuration());
                } else {
                    sendImage(path);
                }
            }
        }
    }

    /**
     * The video is not sent here. The path and length are posted for ImChatActivity to handle.
     */
    private void sendVideo(String videoPath, Long duration) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("videoPath", videoPath);
        // duration is in milliseconds, sent as seconds
        paramsMap.put("videoTime", String.valueOf(duration / 1000));

        // Posts an EventBusModel addressed to ImChatActivity with code 0, carrying the "videoPath"
        // and "videoTime" entries.
        EventBus.getDefault().post(new EventBusModel(ImChatActivity.class, 0, paramsMap));
    }


    /**
     * Unlike CameraPlugin, the file is sent as it is, without being saved again first.
     */
    private void sendImage(String path) {
        if (StringUtils.isBlank(path))
            return;
        ImageMessage imgMsg = ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path));
        Message message = Message.obtain(targetId, conversationType, imgMsg);
        // All callbacks are empty, so the outcome of the send is not observed here.
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onProgress(Message message, int i) {
            }
        });
    }


}
