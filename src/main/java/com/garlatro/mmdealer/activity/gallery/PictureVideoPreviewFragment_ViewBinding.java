/*
 * Finds the video view, thumbnail and play icon under the fragment's root view and stores them in
 * the fragment's fields. unbind nulls the same three fields. No click listeners are set here; the
 * fragment attaches its own listener to the play icon in onLazyLoad. Because target is cleared on
 * the first unbind, a second call throws.
 */
package com.garlatro.mmdealer.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.mmdealer.R;

public class PictureVideoPreviewFragment_ViewBinding implements Unbinder {
  private PictureVideoPreviewFragment target;

  @UiThread
  public PictureVideoPreviewFragment_ViewBinding(PictureVideoPreviewFragment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mVideoView'", TextureVideoView.class);
    target.imgShowFps = Utils.findRequiredViewAsType(source, R.id.img_show_fps, "field 'imgShowFps'", ImageView.class);
    target.imgPlayIcon = Utils.findRequiredViewAsType(source, R.id.img_play_icon, "field 'imgPlayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureVideoPreviewFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mVideoView = null;
    target.imgShowFps = null;
    target.imgPlayIcon = null;
  }
}
