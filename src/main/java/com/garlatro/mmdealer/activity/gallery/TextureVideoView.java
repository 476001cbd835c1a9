/*
 * Extends VideoView to record whether playback was last paused. pause sets the flag, and start and
 * stopPlayback clear it, so isPaused can tell a paused video apart from one that is playing or
 * stopped.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 预览页的视频播放控件：在 VideoView 上记录是否处于暂停状态
 */
public class TextureVideoView extends VideoView {
    /**
     * Changes only through the three overrides below and stays false until pause is first called.
     */
    private boolean paused;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        super.start();
        paused = false;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
