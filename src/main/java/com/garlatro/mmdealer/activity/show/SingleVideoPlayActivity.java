/*
 * Plays one video full screen by hosting a PictureVideoPreviewFragment: start passes the file path
 * in an extra, onCreate adds the fragment, and onDestroy removes it again.
 */
package com.garlatro.mmdealer.activity.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.PictureVideoPreviewFragment;

public class SingleVideoPlayActivity extends BaseActivity {

    /**
     * Serves both as the Intent extra key for the video path and as the fragment's tag.
     */
    private static final String TAG = "SingleVideoPlayActivity";

    public static void start(Context context, String filePath) {
        Intent intent =new Intent(context, SingleVideoPlayActivity.class);
        intent.putExtra(TAG, filePath);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_single_play;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTintResource(R.color.transparent);

        String videoPath = getIntent().getStringExtra(TAG);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // After the activity is recreated, the fragment manager restores the fragment under this
        // tag, so adding only when none is found avoids a second player.
        if (fm.findFragmentByTag(TAG) == null) {
            Fragment fragment = PictureVideoPreviewFragment.newInstance(videoPath);
            fragmentTransaction.add(R.id.fragment_video_play, fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * 销毁时移除播放视频的 fragment
     */
     @Override
     protected void onDestroy() {
        super.onDestroy();
         try {
             // Any failure here, such as finding no fragment under the tag, is ignored.
             getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(TAG)).commitAllowingStateLoss();
         } catch (Exception e) {}
     }
}
