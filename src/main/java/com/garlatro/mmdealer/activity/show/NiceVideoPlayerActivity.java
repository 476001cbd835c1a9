/*
 * Plays one video with a cover image and a title. start packs both urls and the title into the
 * intent. onCreate reads them back and, only when both urls are non-empty, builds a controller
 * that shows the cover, attaches it to the player and starts playback. Back presses go first to
 * the shared VideoPlayerManager, and the player is released whenever the activity stops.
 */
package com.garlatro.mmdealer.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.example.videoplayer.NiceVideoPlayer;
import com.example.videoplayer.VideoPlayerController;
import com.example.videoplayer.VideoPlayerManager;
import com.garlatro.mmdealer.R;

import app.util.GlideImageLoader;

public class NiceVideoPlayerActivity extends AppCompatActivity {

    private NiceVideoPlayer videoPlayer;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context, String url, String imageUrl, String title) {
        Intent intent = new Intent(context, NiceVideoPlayerActivity.class);
        intent.putExtra("mp4Url", url);
        intent.putExtra("pngUrl",imageUrl);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nice_video_player);
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        String url = getIntent().getStringExtra("mp4Url");
        String imageUrl = getIntent().getStringExtra("pngUrl");
        String title = getIntent().getStringExtra("title");
        // If either url is null or empty, nothing is set up and the player from the layout stays
        // idle.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageUrl)) {
            VideoPlayerController controller = new VideoPlayerController(this);
            GlideImageLoader.getInstance().loadWithPlaceholderBoth(this, controller.getImageView(), imageUrl, R.mipmap.img_car_big_perch);
            videoPlayer.setController(controller);
            controller.setUrl(url);
            controller.setTitle(title);
            // The controller must be attached and given its url and title before initPlayer and
            // start run.
            videoPlayer.initPlayer();
            videoPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the manager consumed the press, so the activity stays open.
        if (!VideoPlayerManager.getInstance().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Since only onCreate starts playback, a video released here does not restart when the
        // activity returns to the foreground.
        VideoPlayerManager.getInstance().releasePlayer();
    }
}
