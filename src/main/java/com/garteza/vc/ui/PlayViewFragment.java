/*
 * Hosts a scaled video view with a play overlay image in a support fragment. onViewCreated looks
 * up both views and routes their taps to onClick, so prepareVideo, releasePlayer and any tap need
 * the view to have been created first. prepareVideo sets the source and listeners, while onClick
 * and the completion listener switch the overlay's visibility. releasePlayer and onDestroy both
 * drop the video view reference.
 */
package com.garteza.vc.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bm.Logger;

import com.yqritc.scalablevideoview.ScalableVideoView;

import en.Res;

import java.io.IOException;

public class PlayViewFragment extends Fragment implements View.OnClickListener {
    private ScalableVideoView videoView;
    private final static String TAG = "PlayViewFragment";
    private ImageView playImage;

    public static PlayViewFragment newInstance() {
        return new PlayViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Res.Layout.activity_play_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = (ScalableVideoView) view.findViewById(Res.Id.video_view);
        playImage = (ImageView) view.findViewById(Res.Id.playImageView);
        // Both views share this fragment as their click listener, and onClick tells them apart by
        // view id.
        playImage.setOnClickListener(this);
        videoView.setOnClickListener(this);
    }

    /**
     * 准备一个视频
     *
     * @param videoPath 视频路径
     */
    public void prepareVideo(String videoPath) {
        try {
            videoView.setDataSource(videoPath);
            videoView.setLooping(false);
            // Starting and then pausing at once on prepare leaves the player paused at its
            // beginning rather than playing until the user taps.
            videoView.b(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.pause();
                }
            });

            // Once playback ends, the overlay becomes visible again so it can be tapped to play
            // once more.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "onCompletion: 播放完成");
                    playImage.setVisibility(View.VISIBLE);
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, the looping flag and both listeners are never set, and the
            // error is only logged.
            Logger.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        if (null != videoView) {
            // Only the reference is dropped here; unlike releasePlayer, no calls are made on the
            // view.
            videoView = null;
        }
        super.onDestroy();
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.g();
            videoView.i();
            videoView = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the video branches on the boolean from d(): one branch shows the overlay, the
        // other hides it.
        if (id == Res.Id.video_view) {
            if (videoView.d()) {
                videoView.e();
                playImage.setVisibility(View.VISIBLE);
            } else {
                videoView.f();
                playImage.setVisibility(View.GONE);
            }
        } else if (id == Res.Id.playImageView) {
            // Tapping the overlay makes the same f() call as the hiding branch above and hides the
            // overlay itself.
            videoView.f();
            playImage.setVisibility(View.GONE);
        }
    }
}
