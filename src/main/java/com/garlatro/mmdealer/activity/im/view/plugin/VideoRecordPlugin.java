/*
 * Adds a video button to the IM extension panel that opens RecorderActivity and forwards the
 * recorded video's path and length to ImChatActivity. The hand-off is an EventBus event using the
 * same "videoPath" and "videoTime" keys that GalleryPlugin posts.
 */
package com.garlatro.mmdealer.activity.im.view.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ImChatActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garteza.vc.ui.RecorderActivity;

import app.util.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoRecordPlugin implements IPluginModule {

    private static final String TAG = "VideoPlugin";
    /**
     * Only results carrying this code are handled by onActivityResult.
     */
    private static final int REQUEST_CODE = 140;
    private Conversation.ConversationType conversationType;
    private String targetId;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.im_extra_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.getActivity(), RecorderActivity.class);
        extension.startActivityForPluginResult(intent, REQUEST_CODE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // The path comes from the "returnvideo_path" extra. The length comes from
            // "video_time", which defaults to 3 when the extra is absent.
            String path = data.getStringExtra("returnvideo_path");
            int duration = data.getIntExtra("video_time", 3);
            Log.i(TAG, "onActivityResult: " + path + "-----" + duration);
            // A blank path sends nothing.
            if (!StringUtils.isBlank(path))
                sendVideo(path, duration);
        }
    }

    /**
     * The length is passed on as given, with no division, whereas GalleryPlugin divides its
     * duration by 1000 before posting.
     */
    private void sendVideo(String videoPath, int duration) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("videoPath", videoPath);
        paramsMap.put("videoTime", String.valueOf(duration));

        // Posts an EventBusModel addressed to ImChatActivity with code 0, the same target and code
        // that GalleryPlugin uses for videos.
        EventBus.getDefault().post(new EventBusModel(ImChatActivity.class, 0, paramsMap));
    }

}
