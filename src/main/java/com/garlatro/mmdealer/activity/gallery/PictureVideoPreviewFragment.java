/*
 * Shows one video as a preview page. On lazy load it reads the path passed in through
 * newInstance's arguments, shows a thumbnail and a play icon, and attaches completion and prepared
 * listeners to the video view. The first tap on the icon sets the path and shows a loading image,
 * and the prepared listener then starts playback and hides the thumbnail and icon. Later taps
 * pause or resume playback, and completion shows the icon again. Playback stops when the page
 * becomes invisible or its view is destroyed. Missing arguments, a blank path or any exception
 * while handling a tap finish the hosting activity.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.LazyLoadFragment;
import com.garlatro.mmdealer.common.ServerConfig;

import app.util.GlideImageLoader;
import app.util.StringUtils;
import app.util.Logger;

/**
 * 图片选择 预览界面的Fragment
 *
 */

public class PictureVideoPreviewFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Set in onLazyLoad; onClick passes it to the video view on the first tap.
     */
    private String videoPath;
    @BindView(R.id.nice_video_player)
    TextureVideoView mVideoView;
    @BindView(R.id.img_show_fps)
    ImageView imgShowFps;
    @BindView(R.id.img_play_icon)
    ImageView imgPlayIcon;

    private PreparedListener preparedListener;
    private CompletionListener completionListener;

    private static final String TAG = "PictureVideoPreviewFrag";

    /**
     * The path travels in the arguments under the key "path", which onLazyLoad reads back.
     */
    public static PictureVideoPreviewFragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        PictureVideoPreviewFragment vpf = new PictureVideoPreviewFragment();
        vpf.setArguments(bundle);
        return vpf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    protected void onLazyLoad() {
        // Without arguments there is no video to show, so the whole activity is closed instead of
        // showing an empty page.
        if (null == getArguments()) {
            getActivity().finish();
            return;
        }
        videoPath = getArguments().getString("path");
        if (StringUtils.isBlank(videoPath)) {
            getActivity().finish();
        } else {
            imgShowFps.setVisibility(View.VISIBLE);
            imgPlayIcon.setVisibility(View.VISIBLE);
            //获取每个视频的截图
            if (videoPath.startsWith(ServerConfig.ossMediaBaseUrl)) {//后台返回链接时
                // For links under ServerConfig.ossMediaBaseUrl the thumbnail is read from the same
                // address with .mp4 replaced by .png, e.g. .../clip.mp4 becomes .../clip.png;
                // replace changes every occurrence, not only the ending.
                String thumbnailPath = videoPath.replace(".mp4", ".png");
                GlideImageLoader.getInstance().loadThumbnail(getContext(),imgShowFps,thumbnailPath,R.mipmap.img_car_big_perch);
            } else {
                // Any other path goes to Glide as is, with the default device image shown while it
                // loads and if it fails.
                Glide.with(this.getContext()).load(videoPath).placeholder(R.mipmap.ic_device_image_default).error(R.mipmap.ic_device_image_default).into(imgShowFps);
            }
            imgPlayIcon.setOnClickListener(this);
            // Listeners are attached before any tap, so the first setVideoPath ends in
            // PreparedListener starting playback.
            setCompletionListener();
            setPreparedListener();
        }
    }

    private void setCompletionListener() {
        // The listener is created once and reused if this runs again.
        if (null == completionListener){
            completionListener = new CompletionListener();
        }
        mVideoView.setOnCompletionListener(completionListener);
    }

    private class CompletionListener implements MediaPlayer.OnCompletionListener{
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onCompletion: 播放完成");
            imgPlayIcon.setVisibility(View.VISIBLE);
        }
    }



    private void setPreparedListener() {
        if (null == preparedListener){
            preparedListener = new PreparedListener();
        }
        mVideoView.setOnPreparedListener(preparedListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_play_icon:
                try {
                    // Order of checks: playing leads to pause, paused leads to resume, and
                    // anything else is treated as not yet loaded, so the path is set.
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                        imgPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (mVideoView.isPaused()) {
                            /**
                             * 暂停时才需要刷新
                             */
                            imgPlayIcon.setVisibility(View.INVISIBLE);
                            mVideoView.start();
                        } else {
                            // The loading drawable replaces the play glyph until PreparedListener
                            // puts R.mipmap.video_play back.
                            imgPlayIcon.setImageResource(R.drawable.progress_loding_bj);
                            /**
                             * 第一次点击时播放视频
                             */
                            mVideoView.setVideoPath(videoPath);
                        }
                    }
                } catch (Exception e) {
                    // Any failure closes the activity; getActivity can return null once the
                    // fragment is detached, hence the check.
                    Logger.error(e);
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }



                break;
        }
    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener{
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onPrepared: 准备完成");
            // Playback starts as soon as the path set on the first tap is ready; the thumbnail and
            // icon are then hidden and the play glyph restored for later pauses.
            mVideoView.start();
            imgShowFps.setVisibility(View.INVISIBLE);
            imgPlayIcon.setVisibility(View.INVISIBLE);
            imgPlayIcon.setImageResource(R.mipmap.video_play);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The null check covers the case where the views are not bound when the page is hidden.
        if (null != mVideoView) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped before the base class's onDestroyView runs.
        if (null != mVideoView) {
            mVideoView.stopPlayback();
        }
        super.onDestroyView();
    }
}
